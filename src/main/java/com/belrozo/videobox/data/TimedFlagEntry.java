/*
 * Public mutable name, timestamp and enabled flag, all set together by the constructor.
 */
package com.belrozo.videobox.data;

public class TimedFlagEntry {
    public String name;
    public long timestamp;
    public boolean enabled;

    public TimedFlagEntry(String name, long timestamp, boolean enabled) {
        this.name = name;
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
