/*
 * Public mutable name, timestamp and count, set together by the constructor. It also declares
 * three int constants, 0 to 2.
 */
package com.belrozo.videobox.data;

public class TimedEntry {
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public String name;
    public long timestamp;
    public int count;

    public TimedEntry(String name, long timestamp, int count) {
        this.name = name;
        this.timestamp = timestamp;
        this.count = count;
    }
}
