/*
 * Single-method contract taking a command and an event type and returning a boolean decision.
 */
package com.belrozo.videobox.conference.listener;

public interface EventFilter {
    boolean filterEvent(int cmd, int eventType);
}
