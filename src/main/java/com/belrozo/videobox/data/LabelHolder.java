/*
 * Mutable single-string label, stored as given, null included.
 */
package com.belrozo.videobox.data;

public class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
