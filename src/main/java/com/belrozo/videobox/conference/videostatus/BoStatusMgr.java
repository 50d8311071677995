/*
 * Tracks whether the local user is in a BO meeting and broadcasts each change through
 * ZmPtBroadCastReceiver. onBoEvent maps event types either to an end broadcast (IPC 4) or to a
 * status broadcast (IPC 3) that carries the join reason and the current BO meeting name. inBo is
 * updated on both paths and decides whether event 12 schedules an end.
 */
package com.belrozo.videobox.conference.videostatus;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.ipc.IpcData;
import com.belrozo.videobox.broadcast.ipc.status.BoStatusParam;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;

/**
 * bo会议状态管理类
 *
 * 负责bo会议状态的管理
 */
public class BoStatusMgr {
    private static BoStatusMgr instance = new BoStatusMgr();

    private static final String TAG = "ZmBoStatusMgr";

    /**
     * Created when the class loads; it posts the delayed end on that thread's looper.
     */
    @NonNull
    private Handler handler = new Handler();

    /**
     * Set by notifyBoStatus and cleared by onBoEnded.
     */
    private boolean inBo = false;

    private BoStatusMgr() {

    }

    public static BoStatusMgr getInstance() {
        return instance;
    }

    //-----------------------------------------------------------------------
    // Interfaces
    //-----------------------------------------------------------------------
    public boolean onBoEvent(int evtType) {
        // Event 12 ends the BO 2 seconds later, and only when not currently in a BO; inBo is read
        // when posting, not when the delayed end runs.
        if (evtType == 12 && !inBo) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBoEnded();
                }
            }, 2000);

            return true;
        } else if (evtType == 14) {
            onBoEnded();
        } else if (evtType == 21) {
            notifyBoStatus(true);

            return true;
        } else if (evtType == 22) {
            notifyBoStatus(false);

            return true;
        }

        return false;
    }

    //-----------------------------------------------------------------------
    // Events for broadcasting
    //-----------------------------------------------------------------------
    protected void onBoEnded() {
        inBo = false;

        ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                new IpcData(4, null));
    }

    private void notifyBoStatus(boolean inBo) {
        this.inBo = inBo;

        // The join reason is read only when entering; leaving sends 0.
        int boJoinReason = 0;
        if (inBo) {
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmConfContext cmmConfContext = confMgr.getConfContext();
            if (cmmConfContext != null) {
                boJoinReason = cmmConfContext.getBOJoinReason();
            }
        }

        BoStatusParam params = new BoStatusParam(inBo, boJoinReason, BOUtil.getMyBOMeetingName(BOUtil.BO_MEETING_CURRENT));

        ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                new IpcData(3, params));
    }
}
