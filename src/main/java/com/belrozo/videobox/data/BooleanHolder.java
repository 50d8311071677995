/*
 * Immutable boolean carrier: set once in the constructor, read through isFlag, with no setter.
 */
package com.belrozo.videobox.data;

public class BooleanHolder {
    private boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
