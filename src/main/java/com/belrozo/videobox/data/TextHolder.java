/*
 * Mutable single-string holder, stored as given, null included.
 */
package com.belrozo.videobox.data;

public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
