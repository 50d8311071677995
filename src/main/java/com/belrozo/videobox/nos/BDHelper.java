/*
 * Keeps a single process-wide bridge between BDPushHelper and the app's notification handling.
 * Construction installs a listener whose callbacks track registration state, store the channel and
 * user ids, and send device info to PTApp. Incoming JSON pushes are converted to a Bundle and pass
 * through a chain of filters (mainboard state, target device, login, message age) before PTApp is
 * notified. setBdKey must be given a non-empty key before register or unRegister do anything.
 */
package com.belrozo.videobox.nos;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belrozo.videobox.AutoRecoveryUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.SystemInfoHelper;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PreferenceUtil;

import org.json.JSONObject;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.psotoolkit.BDPushHelper;

public class BDHelper {
    private static final String TAG = "BDHelper";
    
    /**
     * Created lazily by getInstance and never cleared, so the listener set in the constructor is
     * installed once per process.
     */
    private static BDHelper instance = null;
    /**
     * Set only by the push callbacks: true after a successful registration with non-empty ids,
     * false after a failure or unregistration.
     */
    private boolean mbBDPushRegister = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, and
     * the delayed retry below runs on that thread.
     */
    private Handler mHandler = new Handler();
    private String bdKey = "";

    private BDHelper() {
        BDPushHelper.getInstance().setPushListener(new BDPushHelper.PushListener() {

            @Override
            public void onRegisterSuccess(String userId, String channelId) {
                onRegisterSuccessImpl(userId, channelId);
            }

            @Override
            public void onRegisterFailed() {
                onRegisterFailedImpl();
            }

            @Override
            public void onReceivePushMessage(String json) {
                onReceivePushMessageImpl(json);
            }

            @Override
            public void onUnRegister() {
                onUnRegisterimpl();
            }
        });
    }

    public void setBdKey(String bdKey) {
        this.bdKey = bdKey;
    }

    public static synchronized BDHelper getInstance() {
        if (instance == null) {
            instance = new BDHelper();
        }
        return instance;
    }

    public void register() {
        if (!canRegister())
            return;
        
        BDPushHelper.getInstance().register(VideoBoxApplication.getInstance(), bdKey);
    }
    
    public void unRegister() {
        if (!canRegister())
            return;
        
        if (isRegistered()) {
            BDPushHelper.getInstance().unRegister(VideoBoxApplication.getInstance());
        }
    }
    
    public boolean isRegistered() {
        return mbBDPushRegister;
    }
    
    private boolean canRegister() {
        return !TextUtils.isEmpty(bdKey);
    }

    /**
     * Both ids must be non-empty; otherwise the state flag stays unchanged and nothing is saved or
     * sent.
     */
    public void onRegisterSuccessImpl(String userId, String channelId) {
        if (StringUtil.isEmptyOrNull(channelId) || StringUtil.isEmptyOrNull(userId)) {
            return;
        }
        PreferenceUtil.saveStringValue("gcm_bd_channel_id", channelId);
        PreferenceUtil.saveStringValue("gcm_bd_user_id", userId);
        mbBDPushRegister = true;
        PTAppProtos.DeviceInfo.Builder builder = PTAppProtos.DeviceInfo.newBuilder();
        builder.setBdChannelId(channelId);
        builder.setBdUid(userId);
        builder.setDeviceType(4);
        PTApp.getInstance().nos_SetDeviceInfo(builder.build().toByteArray());
    }
    
    /**
     * Requires a "data" object; a missing one throws and the push is dropped. xmppmt is always
     * "1", so a push without a body takes the message path, and mb, senderid and sendername stay
     * null.
     */
    private void onReceivePushMessageImpl(String json) {
        Log.e("TAG",json);
        try {
            JSONObject rootObject = new JSONObject(json);
            JSONObject dataJson =  rootObject.getJSONObject("data");

            Bundle args = new Bundle();
            args.putString("targetDeviceID", dataJson.optString("targetDeviceID", null));
            args.putString("caption", dataJson.optString("caption", null));
            args.putString("body", dataJson.optString("body", null));
            args.putString("time", dataJson.optString("time", null));
            args.putString("xmppmt", "1");

            onReceivePushMessage(args, true, 4);
        } catch (Exception e) {

        }
    }

    private void onRegisterFailedImpl() {
        mbBDPushRegister = false;
    }
    
    /**
     * Registration is restarted right away while the user is still web-signed-on.
     */
    private void onUnRegisterimpl() {
        mbBDPushRegister = false;
        PTApp ptApp = PTApp.getInstance();
        if(ptApp.isWebSignedOn()){
            register();
        }
    }

    /**
     * If the mainboard is not initialized, one auto-recovery attempt is made, and the push is
     * dropped when that does not initialize it.
     */
    private void onReceivePushMessage(final Bundle args, final boolean reconnectedIfXMPPFailed, final int deviceType) {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null)
            return;
        if (!mainboard.isInitialized()) {
            AutoRecoveryUtil.getInstance().autoRecovery(VideoBoxApplication.getInstance());
        }
        if (!mainboard.isInitialized()) {
            return;
        }
        if (args == null)
            return;
        String targetDeviceID = args.getString("targetDeviceID");
        String caption = args.getString("caption");
        String body = args.getString("body");
        String timeStamp = args.getString("time");
        String xmppmt = args.getString("xmppmt");
        String mb = args.getString("mb");
        String senderId = args.getString("senderid");
        String senderName = args.getString("sendername");
        if (caption == null && body == null && xmppmt == null && mb == null && senderId == null
                && senderName != null) {
            return;
        }
        
        // The pushes created in this class pass device type 4, so this preference only affects
        // calls made with type 2.
        if (PreferenceUtil.readBooleanValue("forceDisableGCM", false) && deviceType == 2) {
            return;
        }
        
        String selfDeviceID = SystemInfoHelper.getDeviceId();
        // An empty or missing target accepts the push on any device; a non-empty one must match
        // this device's id.
        if (!StringUtil.isEmptyOrNull(targetDeviceID) && !targetDeviceID.equals(selfDeviceID)) {
            return;
        }
        PTApp ptApp = PTApp.getInstance();
        if (!ptApp.isWebSignedOn() && ptApp.getPTLoginType() == 102) {
            return;
        }
        if (body != null) {
            // The timestamp is in epoch seconds; one 700 seconds old gives 700 > 600 and is
            // dropped, one 300 seconds old is delivered. An unparsable timestamp skips the age
            // check.
            if (!TextUtils.isEmpty(timeStamp)) {
                try {
                    int time = Integer.parseInt(timeStamp);
                    time = (int) (System.currentTimeMillis() / 1000) - time;
                    // drop notifications older than ten minutes
                    if (time > 60 * 10) {
                        return;
                    }
                } catch (Exception e) {
                }
            }
            ptApp.nos_NotificationReceived(caption, body);
        } else if (xmppmt != null) {
            int ncmt = 0;
            try {
                ncmt = Integer.valueOf(xmppmt);
            } catch (Exception e) {
                return;
            }
            ptApp.nos_MessageNotificationReceived(ncmt, mb, senderId, senderName);
            // After ten seconds, if the messenger connection is not good, the whole method runs
            // again with reconnectedIfXMPPFailed false. That second pass's runnable returns
            // immediately, so there is at most one retry.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!reconnectedIfXMPPFailed)
                        return;
                    
                    PTApp ptApp = PTApp.getInstance();
                    ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
                    if (zoomMessenger != null && !zoomMessenger.isConnectionGood()) {
                        onReceivePushMessage(args, false, deviceType);
                    }
                }
            }, 10*1000);
        }
    }

}
