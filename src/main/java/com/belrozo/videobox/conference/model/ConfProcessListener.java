package com.belrozo.videobox.conference.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.belrozo.videobox.common.lifecycle.ProcessStatusAdapter;
import com.belrozo.videobox.conference.context.ConfContextMgr;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Hands the start, resume and stop of the process's activities to ConfContextMgr, which runs the
 * sessions of the in-meeting ones and ignores the rest.
 */
public class ConfProcessListener extends ProcessStatusAdapter {

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (activity instanceof ZMActivity) {
            ConfContextMgr.getInstance().onActivityStart((ZMActivity) activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (activity instanceof ZMActivity) {
            ConfContextMgr.getInstance().onActivityResume((ZMActivity) activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (activity instanceof ZMActivity) {
            ConfContextMgr.getInstance().onActivityStop((ZMActivity) activity);
        }
    }
}
