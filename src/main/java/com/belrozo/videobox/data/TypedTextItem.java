/*
 * Mutable text, label and int kind, all set by the single constructor (text first, then label) and
 * each replaceable through its own setter. The TYPE constants 1 to 3 are declared alongside, but
 * kind accepts any int.
 */
package com.belrozo.videobox.data;

public class TypedTextItem {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private String text;
    private String label;
    private int kind;

    public TypedTextItem(String text, String label, int kind) {
        this.text = text;
        this.label = label;
        this.kind = kind;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
