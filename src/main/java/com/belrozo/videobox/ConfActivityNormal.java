package com.belrozo.videobox;

import com.belrozo.videobox.fragment.PListDialog;

/**
 * The in-meeting screen of a normal (not minimized) meeting.
 */
public class ConfActivityNormal extends ConfActivity {

    /**
     * Shows the participant list.
     */
    public void showPList() {
        PListDialog.show(getSupportFragmentManager());
    }
}
