/*
 * Mutable label with an int kind and an optional subtitle. The two-argument constructor leaves
 * subtitle null, and the three-argument one takes label, subtitle and kind in that order. kind is
 * a plain int, so setKind accepts values beyond the TYPE constants 1 to 3.
 */
package com.belrozo.videobox.data;

public class TypedLabel {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private String label;
    private int kind;
    private String subtitle;

    public int getKind() {
        return kind;
    }

    public TypedLabel(String label, int kind) {
        this.label = label;
        this.kind = kind;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getLabel() {
        return label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public TypedLabel(String label, String subtitle, int kind) {
        this.label = label;
        this.subtitle = subtitle;
        this.kind = kind;
    }
}
