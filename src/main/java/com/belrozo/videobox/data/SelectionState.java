/*
 * Mutable selection summary made of a status code and a count, both 0 until set. SelectStatus
 * names four codes from 0 to 3, but the setters accept any int.
 */
package com.belrozo.videobox.data;

import androidx.annotation.NonNull;

public class SelectionState {
    private int selectStatus;
    private int selectedCount;

    public SelectionState() {
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    @NonNull
    public String toString() {
        // Appends a CRLF and both fields to Object's default text; status 2 with count 5 ends in
        // ";\r\nmSelectStatus=2, mSelectedCount=5".
        return super.toString() + ";\r\n" + "mSelectStatus=" + selectStatus + ", mSelectedCount=" + selectedCount;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public interface SelectStatus {
        int STATUS_NONE = 0;
        int STATUS_SOME = 1;
        int STATUS_ALL = 2;
        int STATUS_MIXED = 3;
    }
}
