/*
 * Mutable int state with idle (0) and active (1) constants; the setter accepts any int, not only
 * these two.
 */
package com.belrozo.videobox.data;

public class IntStateHolder {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;

    private int state;

    public IntStateHolder(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
