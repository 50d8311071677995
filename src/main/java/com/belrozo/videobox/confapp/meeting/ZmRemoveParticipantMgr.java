package com.belrozo.videobox.confapp.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.fragment.PListDialog;

/**
 * Removal of a participant by the host: it starts on the participant list, where the host finds
 * whom to remove.
 */
public class ZmRemoveParticipantMgr {
    private static final ZmRemoveParticipantMgr instance = new ZmRemoveParticipantMgr();

    @NonNull
    public static ZmRemoveParticipantMgr getInstance() {
        return instance;
    }

    /**
     * Shows the participant list on the activity; nothing without one.
     */
    public void startRemove(@Nullable FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        PListDialog.show(activity.getSupportFragmentManager());
    }
}
