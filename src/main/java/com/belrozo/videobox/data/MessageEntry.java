/*
 * Mutable pairing of a text string with an MMMessageItem; each is stored by reference and can be
 * replaced by its own setter.
 */
package com.belrozo.videobox.data;

import com.belrozo.videobox.view.mm.MMMessageItem;

public class MessageEntry {
    private String text;
    private MMMessageItem message;

    public MessageEntry(String text, MMMessageItem message) {
        this.text = text;
        this.message = message;
    }

    public String getText() {
        return text;
    }

    public MMMessageItem getMessage() {
        return message;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMessage(MMMessageItem message) {
        this.message = message;
    }
}
