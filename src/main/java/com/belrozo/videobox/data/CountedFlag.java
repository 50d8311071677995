/*
 * Public mutable count and flag; the constructor always overwrites the field's false default.
 */
package com.belrozo.videobox.data;

public class CountedFlag {
    public boolean flagged = false;
    public int count;

    public CountedFlag(int count, boolean flagged) {
        this.count = count;
        this.flagged = flagged;
    }
}
