/*
 * AbstractEventListener subclass that adds nothing, keeping the no-op lifecycle and the filter
 * that always returns false.
 */
package com.belrozo.videobox.conference.listener;

public class RootEventListener extends AbstractEventListener {

}
