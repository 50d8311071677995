/*
 * Immutable pair of a flag and a string, both fixed at construction and exposed only through
 * getters.
 */
package com.belrozo.videobox.data;

public class FlaggedText {
    private boolean flag;
    private String text;

    public FlaggedText(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isFlag() {
        return flag;
    }
}
