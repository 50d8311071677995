/*
 * Keeps the meeting's audio in step with the phone, headsets and audio focus, through one shared
 * instance. start registers a call-state listener and a headset listener and requests audio focus;
 * stop undoes them. Call-state, headset, SCO, focus and conference callbacks all lead into
 * updateAudioRoute or onAudioRouteChanged, which choose speaker, wired or Bluetooth routing, and
 * both end in updateAudioSourceType, which reports source-type changes to the conference context.
 * The inCall, inMeeting, audioPausedByCall and resumeAudioAfterCall flags are shared across these
 * paths, so a phone call pauses meeting audio once and a later idle state resumes it.
 */
package com.belrozo.videobox.conference.videostatus;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.ipc.IpcData;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfMessage;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.MeetingActions;

import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.utils.AudioHelper;
import us.zoom.androidlib.utils.CallUtils;
import us.zoom.androidlib.utils.DeviceUtils;
import us.zoom.androidlib.utils.ZmOsUtils;

public class AudioStatusMgr implements HeadsetUtil.IHeadsetConnectionListener {
    /**
     * Created when the class loads; all callers share this instance and its flags.
     */
    private static AudioStatusMgr instance = new AudioStatusMgr();

    private static final String TAG = "ZmAudioStatusMgr";

    /**
     * Set by onConfStatusChanged or setInMeeting. Most audio actions are skipped while it is
     * false, but headset and SCO callbacks still reroute.
     */
    private boolean inMeeting = false;
    /**
     * Seeded from the telephony call state when the listener is registered, then kept by
     * onCallStarted and onCallIdle. While it is true, routing pauses meeting audio instead of
     * choosing a device.
     */
    private boolean inCall = false;

    // true while the meeting audio is paused by a phone call
    private boolean audioPausedByCall = false;
    // true if the VoIP audio was stopped by a phone call and is restarted after the call
    private boolean resumeAudioAfterCall = false;

    // true if the ringer mode was switched to vibrate here and has to be restored
    private boolean ringerSilenced = false;

    /**
     * Only stored and returned here; no routing decision in this class reads it.
     */
    private boolean speakerPreferred = false;

    /**
     * Starts true, and again for each meeting, so Bluetooth can be chosen before any focus
     * callback has arrived.
     */
    private boolean audioFocused = true;
    /**
     * Last route passed to onAudioRouteChanged, and -1 until the first one arrives.
     * updateAudioRoute allows Bluetooth when this is 3 or still -1, even with a wired headset on.
     */
    private int audioRouteType = -1;
    /**
     * Takes values 0 to 3 and is recomputed by updateAudioSourceType. Only a change of this value
     * is dispatched, not a change of the subtype.
     */
    private int audioSourceType = 0;
    // -1 when there is no telephony or during a voice call
    private int audioSourceSubtype = 0;

    /**
     * Created when the class loads with no looper argument, so delayed reroutes run on the looper
     * of the thread that loaded the class.
     */
    @NonNull
    private Handler handler = new Handler();

    /**
     * Replaced by each requestAudioFocus and released by abandonAudioFocus; abandoning focus needs
     * this same object.
     */
    @Nullable
    private AudioManager.OnAudioFocusChangeListener focusChangeListener = null;

    private AudioStatusMgr() {

    }

    public static AudioStatusMgr getInstance() {
        return instance;
    }

    /**
     * Derives the source type and subtype from the audio mode, telephony support, headsets, SCO
     * and the speaker, checked in that order of priority. For example, with telephony present, the
     * speaker off, no SCO and a wired headset, the last branch gives type 2 and subtype 0. With
     * the speaker on, no SCO and a wired headset, it gives type 0 and subtype 2. Does nothing
     * without an audio session.
     */
    private void updateAudioSourceType() {
        ConfMgr confMgr = ConfMgr.getInstance();
        AudioSessionMgr audioObj = confMgr.getAudioObj();
        if (audioObj == null) {
            return;
        }

        boolean isVoiceCall = VoiceEngineCompat.getAudioMode() == AudioManager.MODE_IN_COMMUNICATION;
        boolean isTelephonyMode = VoiceEngineCompat.isFeatureTelephonySupported(VideoBoxApplication.getInstance());
        boolean isConnectedHeadset = HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                || HeadsetUtil.getInstance().isWiredHeadsetOn();

        // Kept so the conference context is told only when the type actually changes.
        int oldAudioSourceType = audioSourceType;

        // A voice-communication audio mode, or a device without telephony and without a headset,
        // wins over every other check.
        if (isVoiceCall
                || (!isTelephonyMode && !isConnectedHeadset)) {
            // No telephony or during the voice call
            audioSourceType = 0;
            audioSourceSubtype = -1;
        } else if (audioObj.getLoudSpeakerStatus()
                && (!HeadsetUtil.getInstance().isBluetoothScoAudioOn() || !VoiceEngineCompat.isBluetoothScoSupported())) {
            // The speaker is on and SCO is not usable: the type stays 0 and the subtype records
            // which headset, if any, is present.
            audioSourceType = 0;
            if (HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
                audioSourceSubtype = 0;
            } else if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                audioSourceSubtype = 2;
            } else {
                audioSourceSubtype = 1;
            }
        } else {
            // With the speaker off, or SCO active, the order is SCO, then a Bluetooth headset in
            // A2DP mode or SCO start-up, then a wired headset, else the fallback 1.
            if (HeadsetUtil.getInstance().isBluetoothScoAudioOn()
                    && VoiceEngineCompat.isBluetoothScoSupported()) {
                audioSourceType = 3;
            } else if (HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                    && (audioObj.isUseA2dpMode() || audioObj.isStartingSco())) {
                audioSourceType = 3;
            } else if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                audioSourceType = 2;
            } else {
                audioSourceType = 1;
            }
            audioSourceSubtype = 0;
        }

        if (oldAudioSourceType != audioSourceType) {
            ConfMessage confMsg = new ConfMessage(ZmConfNativeMsgType.MY_AUDIO_SOURCE_TYPE_CHANGED, audioSourceType);
            ConfContextMgr.getInstance().dispatchNativeMsg(confMsg);
        }
    }

    /**
     * Resumes meeting audio after a phone call ends, but only if the call paused it, the
     * conference is connected and the user is in the meeting. Playout restarts first. The
     * microphone is restarted only for audio type 0 when the call stopped it and it is still
     * muted, so a user who was muted before the call stays muted.
     */
    private void onCallIdle() {
        // Cleared before any early return, so routing stops treating the device as in a call even
        // when nothing was paused.
        inCall = false;

        // audio has not been paused by the call
        if (!audioPausedByCall) {
            return;
        }

        final ConfMgr confMgr = ConfMgr.getInstance();
        if (!confMgr.isConfConnected()
                || !inMeeting) {
            return;
        }

        AudioSessionMgr audioObj = confMgr.getAudioObj();
        if (audioObj == null) {
            return;
        }

        CmmUser myUser = confMgr.getMyself();
        if (myUser == null) {
            return;
        }

        audioObj.startPlayout();

        ConfAppProtos.CmmAudioStatus audioStatus = myUser.getAudioStatusObj();
        if (audioStatus == null) {
            return;
        }

        if (audioStatus.getAudiotype() == 0L
                && resumeAudioAfterCall) {
            if (audioStatus.getIsMuted()) {
                audioObj.startAudio();
            }
        }

        // Clearing both flags lets the next call pause the audio and mark it for resume again.
        audioPausedByCall = false;
        resumeAudioAfterCall = false;

        // Re-enables Bluetooth SCO in the voice engine and resets its failure count before the
        // delayed reroute below can start the headset again.
        audioObj.resetScoUnexpectedDisconnectTimes();
        VoiceEngineCompat.blacklistBluetoothSco(false);

        // Reroutes 2 seconds later, when inCall is already false, so updateAudioRoute can pick
        // speaker or Bluetooth again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAudioRoute();
            }
        }, 2 * 1000);
    }

    /**
     * Pauses meeting audio for a phone call. For audio type 0 with a live microphone, it stops
     * audio, marks it for resume and shows a toast. Once the user and status are known, it turns
     * the speaker off, stops playout and sets audioPausedByCall. inCall is set first, so even an
     * early return leaves routing in call mode.
     */
    private void onCallStarted() {
        inCall = true;

        final ConfMgr confMgr = ConfMgr.getInstance();
        if (!confMgr.isConfConnected()
                || !inMeeting) {
            return;
        }

        AudioSessionMgr audioObj = confMgr.getAudioObj();
        if (audioObj == null) {
            return;
        }

        if (inMeeting) {
            CmmUser myUser = confMgr.getMyself();
            if (myUser == null) {
                return;
            }

            ConfAppProtos.CmmAudioStatus audioStatus = myUser.getAudioStatusObj();
            if (audioStatus == null) {
                return;
            }

            if (audioStatus.getAudiotype() == 0L
                    && !audioStatus.getIsMuted()) {
                MeetingActions.stopAudio(audioObj);
                resumeAudioAfterCall = true;
                Toast.makeText(VideoBoxApplication.getInstance(), R.string.zm_msg_audio_stopped_by_call_offhook, Toast.LENGTH_LONG).show();
            }

            audioObj.setLoudSpeakerStatus(false);

            audioObj.stopPlayout();

            audioPausedByCall = true;
        }

        // Reached only when the meeting checks pass; the early returns above skip it.
        updateAudioSourceType();
    }

    /**
     * Returns null when no global context is available.
     */
    @Nullable
    private AudioManager getAudioManager() {
        Context ctx = VideoBoxApplication.getGlobalContext();
        if (ctx != null) {
            return (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        }
        return null;
    }

    /**
     * Handles a change of the local user's audio type. It notifies the UI; for type 1 it restarts
     * a microphone that a phone call stopped and sends IPC message 17. Then type 0 gets a full
     * reroute, while any other type resets AudioHelper.
     */
    private void onAudioTypeChanged() {
        CmmUser myInfo = ConfMgr.getInstance().getMyself();
        if (myInfo == null) {
            return;
        }

        ConfAppProtos.CmmAudioStatus audioStatus = myInfo.getAudioStatusObj();
        if (audioStatus == null) {
            return;
        }

        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            return;
        }

        // The UI command is sent before the type checks, so listeners see every change even when
        // nothing else happens.
        ConfUICmd msg = new ConfUICmd(ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED, null);
        ConfContextMgr.getInstance().dispatchUICmd(msg);

        long audioType = audioStatus.getAudiotype();
        if (audioType == 1L) {
            if (resumeAudioAfterCall
                    && audioStatus.getIsMuted()) {
                audioObj.startAudio();

                // Only resume audio once
                resumeAudioAfterCall = false;
            }
            ZmPtBroadCastReceiver.sendBroadcast(
                    VideoBoxApplication.getNonNullInstance(),
                    new IpcData(17, null));
        }

        if (audioType == 0L) {
            updateAudioRoute();
        } else {
            AudioHelper.reset();
        }
    }

    /**
     * Sets the ringer back to normal only if this class switched it to vibrate and it is still on
     * vibrate. If the user changed the ringer in the meantime, nothing is touched and the flag
     * stays set. Errors from AudioManager are swallowed.
     */
    private void restoreRingerMode() {
        if (!ringerSilenced) {
            return;
        }

        try {
            AudioManager am = getAudioManager();
            if (am != null && AudioManager.RINGER_MODE_VIBRATE == am.getRingerMode()) {
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                ringerSilenced = false;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Switches a normal ringer to vibrate while a call rings and records this in ringerSilenced.
     * It is skipped when a wired headset is plugged in, or when the ringer is not in normal mode.
     */
    private void muteRingerForCall() {
        if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
            // Here, the user is using the wired headset
            return;
        }
        try {
            AudioManager am = getAudioManager();
            if (am != null && AudioManager.RINGER_MODE_NORMAL == am.getRingerMode()) {
                ringerSilenced = true;
                am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Requests permanent focus on the voice-call stream with a new listener. Gaining focus sets
     * audioFocused and schedules a reroute after 2 seconds. Losing focus, permanently or
     * transiently, clears audioFocused and stops a started Bluetooth headset, so updateAudioRoute
     * will not restart Bluetooth until focus returns. The flag changes only when an audio session
     * exists, and other focus changes such as ducking are ignored.
     */
    private void requestAudioFocus() {
        focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
                        if (audioObj != null) {
                            audioFocused = true;
                            audioObj.resetScoUnexpectedDisconnectTimes();
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateAudioRoute();
                            }
                        }, 2 * 1000);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        AudioSessionMgr audioObj1 = ConfMgr.getInstance().getAudioObj();
                        if (audioObj1 != null) {
                            audioFocused = false;
                            if (audioObj1.isBluetoothHeadsetStarted()) {
                                audioObj1.stopBluetoothHeadset();
                            }
                        }
                    default:
                        break;
                }
            }
        };

        AudioManager am = (AudioManager) VideoBoxApplication.getNonNullInstance().getSystemService(Context.AUDIO_SERVICE);

        // Request audio focus for playback
        if (am != null) {
            am.requestAudioFocus(focusChangeListener,
                    AudioManager.STREAM_VOICE_CALL,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Uses the ringer-controlling listener only on Android P or later when DeviceUtils reports
     * that ringer control is needed; otherwise it uses the legacy listener.
     */
    private void listenPhoneState() {
        if (ZmOsUtils.isAtLeastP() && DeviceUtils.isRingerModeControlNeeded()) {
            listenPhoneStateP();
        } else {
            listenPhoneStateLegacy();
        }
    }

    /**
     * Kept so stopListenPhoneState can unregister the same listener.
     */
    @Nullable
    private PhoneStateListener phoneStateListener;

    /**
     * Ringing pauses meeting audio, and so does an off-hook call that CallUtils does not count as
     * an in-app call; idle resumes it.
     */
    private void listenPhoneStateLegacy() {
        TelephonyManager telephonyManager = (TelephonyManager) VideoBoxApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Seeds inCall before the listener is registered, so a call that is already off-hook
            // is known at start.
            inCall = telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;

            this.phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);

                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            onCallStarted();
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            if (!CallUtils.isInAppCall(VideoBoxApplication.getGlobalContext())) {
                                onCallStarted();
                            }
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            onCallIdle();
                            break;
                    }
                }

                @Override
                public void onDataConnectionStateChanged(int state, int networkType) {
                }
            };

            // Register listener for LISTEN_CALL_STATE
            try {
                // Registration failures are swallowed, leaving inCall at its seeded value.
                telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE |
                        PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
            } catch (Exception e) {

            }
        }
    }

    /**
     * <pre>
     * Like listenPhoneStateLegacy, but also switches the ringer to vibrate while ringing
     * and restores it when the call goes off-hook or idle.
     * </pre>
     */
    private void listenPhoneStateP() {
        TelephonyManager telephonyManager = (TelephonyManager) VideoBoxApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            inCall = telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;

            this.phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);

                    // Ringing only silences the ringer. Off-hook restores the ringer and then
                    // pauses audio, with no in-app-call check unlike the legacy path. Idle
                    // restores the ringer before resuming.
                    switch (state) {
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            restoreRingerMode();
                            onCallStarted();
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            restoreRingerMode();
                            onCallIdle();
                            break;
                        case TelephonyManager.CALL_STATE_RINGING:
                            muteRingerForCall();
                            break;
                    }
                }

                @Override
                public void onDataConnectionStateChanged(int state, int networkType) {
                }
            };

            // Register listener for LISTEN_CALL_STATE
            try {
                telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE |
                        PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Does nothing if no listener was ever registered. The field is not cleared, so a later start
     * replaces it.
     */
    private void stopListenPhoneState() {
        if (phoneStateListener == null) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) VideoBoxApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Releases the focus held by the current listener and drops it. A second call finds no
     * listener and only clears the field.
     */
    private void abandonAudioFocus() {
        AudioManager am = (AudioManager) VideoBoxApplication.getNonNullInstance().getSystemService(Context.AUDIO_SERVICE);

        if (am != null && focusChangeListener != null) {
            am.abandonAudioFocus(focusChangeListener);
        }

        focusChangeListener = null;
    }

    //-----------------------------------------------------------------------------------------
    // Interfaces
    //-----------------------------------------------------------------------------------------
    public void start() {
        // Listen PhoneState first so that the initial in-call state is known
        listenPhoneState();

        HeadsetUtil.getInstance().addListener(this);

        // Focus is requested last; its gain callback reroutes after 2 seconds.
        requestAudioFocus();
    }

    public boolean isInCall() {
        return inCall;
    }

    public boolean isInMeeting() {
        return inMeeting;
    }

    protected void stop() {
        // Unregisters the phone and headset listeners, gives the ringer back and releases audio
        // focus. A pause by a call ends with the meeting, and the next one starts focused.
        stopListenPhoneState();
        HeadsetUtil.getInstance().removeListener(this);
        restoreRingerMode();
        audioPausedByCall = false;
        resumeAudioAfterCall = false;

        abandonAudioFocus();
        audioFocused = true;
    }

    /**
     * <pre>
     * select correct default microphone
     * </pre>
     */
    public boolean reselectMicrophone() {
        // Returns false when not in a connected meeting or when any session object is missing.
        ConfMgr confMgr = ConfMgr.getInstance();

        if (!confMgr.isConfConnected()
                || !inMeeting) {
            return false;
        }

        AudioSessionMgr audioObj = confMgr.getAudioObj();
        if (audioObj == null) {
            return false;
        }

        CmmUser myUser = confMgr.getMyself();
        if (myUser == null) {
            return false;
        }

        ConfAppProtos.CmmAudioStatus audioStatus = myUser.getAudioStatusObj();
        if (audioStatus == null) {
            return false;
        }

        // For any audio type other than 0, the microphone is reselected without stopping audio,
        // and true is returned whatever selectDefaultMicrophone reports.
        if (audioStatus.getAudiotype() != 0L) {
            audioObj.unSelectMicrophone();
            audioObj.selectDefaultMicrophone();
            return true;
        }

        // For type 0, a live microphone is stopped around the switch and restarted afterwards,
        // while a muted one is only reselected. If selection fails, false is returned and a
        // stopped microphone stays stopped.
        final boolean isOriginMicrophoneMuted = audioStatus.getIsMuted();
        if (!isOriginMicrophoneMuted) {
            audioObj.stopAudio();
        }
        audioObj.unSelectMicrophone();
        if (!audioObj.selectDefaultMicrophone()) {
            return false;
        }

        if (!isOriginMicrophoneMuted) {
            return audioObj.startAudio();
        }

        return true;
    }

    public void turnOnAudioSession() {
        ConfMgr confMgr = ConfMgr.getInstance();

        // Needs a connected conference and inMeeting; otherwise it silently does nothing.
        if (!confMgr.isConfConnected()
                || !inMeeting) {
            return;
        }

        AudioSessionMgr audioObj = confMgr.getAudioObj();
        if (audioObj == null) {
            return;
        }

        audioObj.turnOnOffAudioSession(true);
    }

    public int getAudioSourceType() {
        return audioSourceType;
    }

    public boolean isAudioFocused() {
        return audioFocused;
    }

    public int getAudioSourceSubtype() {
        return audioSourceSubtype;
    }

    public boolean isSpeakerPreferred() {
        return speakerPreferred;
    }

    public void setSpeakerPreferred(boolean speakerPreferred) {
        this.speakerPreferred = speakerPreferred;
    }

    /**
     * <pre>
     * Applies the new audio route. During a phone call the meeting audio is paused instead.
     * </pre>
     *
     * @param audioRouteNew the new audio route
     */
    public void onAudioRouteChanged(int audioRouteNew) {
        ConfMgr confMgr = ConfMgr.getInstance();

        // Stored before any check, so updateAudioRoute later sees the new route even when the call
        // branch below ignores it.
        audioRouteType = audioRouteNew;

        AudioSessionMgr audioObj = confMgr.getAudioObj();
        if (audioObj != null) {
            // This in-call branch matches updateAudioRoute: it pauses once, guarded by
            // audioPausedByCall.
            if (inCall) { // in a phone call, never start bluetooth headset
                // * In meeting, stop audio for only VoIP user
                if (inMeeting && !audioPausedByCall) {
                    audioObj.setLoudSpeakerStatus(false);

                    CmmUser myUser = confMgr.getMyself();
                    if (myUser != null) {
                        ConfAppProtos.CmmAudioStatus audioStatus = myUser.getAudioStatusObj();
                        if (audioStatus != null) {
                            if (audioStatus.getAudiotype() == 0L && !audioStatus.getIsMuted()) {
                                audioObj.stopAudio();
                                resumeAudioAfterCall = true;
                            }
                        }
                    }
                    audioObj.stopPlayout();

                    audioPausedByCall = true;
                }

            } else {
                // A speaker preference of 1 overrides the route: Bluetooth is stopped and the
                // speaker forced on.
                if (audioObj.getPreferedLoudSpeakerStatus() == 1) {
                    audioObj.stopBluetoothHeadset();
                    audioObj.setLoudSpeakerStatus(true);
                } else {
                    // Route 3 starts Bluetooth only while a Bluetooth headset is on; the early
                    // return still updates the source type first.
                    if (audioRouteNew == 3
                            && HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
                        audioObj.startBluetoothHeadset();

                        updateAudioSourceType();

                        return;
                    }

                    audioObj.stopBluetoothHeadset();

                    if (audioRouteNew == 2) {
                        audioObj.startWiredHeadset();
                    }
                    // Preference 0 keeps the speaker off; any other value turns it on only when
                    // neither a Bluetooth nor a wired headset is on. Unlike updateAudioRoute, this
                    // does not check the conference connection.
                    if (audioObj.getPreferedLoudSpeakerStatus() == 0) {
                        audioObj.setLoudSpeakerStatus(false);
                    } else {
                        audioObj.setLoudSpeakerStatus(!HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                                && !HeadsetUtil.getInstance().isWiredHeadsetOn());
                    }
                }
            }
        }

        updateAudioSourceType();
    }

    /**
     * Only sets the flag; no reroute follows, unlike onConfStatusChanged.
     */
    public void setInMeeting(boolean inMeeting) {
        this.inMeeting = inMeeting;
    }

    @Override
    public void onHeadsetPlugged(boolean bluetoothConnected, boolean normalHeadsetPlugged) {
        // Headset changes during a phone call are ignored here; the delayed reroute after the call
        // picks up the current headsets.
        if (inCall) {
            return;
        }

        final ConfMgr confMgr = ConfMgr.getInstance();

        if (!confMgr.isConfConnected()) {
            return;
        }

        AudioSessionMgr audioObj = confMgr.getAudioObj();
        if (audioObj == null) {
            return;
        }

        // Resetting the preference to -1 lets updateAudioRoute choose the headset instead of a
        // forced speaker choice.
        if (bluetoothConnected || normalHeadsetPlugged) {
            // Reset the speaker preference once a headset is plugged
            audioObj.setPreferedLoudSpeakerStatus(-1);
        }

        updateAudioRoute();

        // The session is notified after rerouting; the arguments go wired first, then Bluetooth.
        audioObj.notifyHeadsetStatusChanged(normalHeadsetPlugged, bluetoothConnected);
    }

    /**
     * Picks a route from the current state. During a phone call in a meeting it pauses audio once:
     * speaker off, a live type-0 microphone stopped and marked for resume, playout stopped.
     * Otherwise, a speaker preference of 1 forces the speaker. Failing that, a Bluetooth headset
     * is started when not in A2DP mode and focus is held, provided the last route was 3, was never
     * set, or no wired headset is on. In every other case Bluetooth is stopped and the speaker is
     * set from the preference. Example: preference -1, no headsets and a connected conference give
     * speaker on.
     */
    public void updateAudioRoute() {
        ConfMgr confMgr = ConfMgr.getInstance();
        AudioSessionMgr audioObj = confMgr.getAudioObj();
        if (audioObj != null) {
            if (inCall) { // in a phone call, never start bluetooth headset
                // * In meeting, stop audio for only VoIP user
                if (inMeeting && !audioPausedByCall) {
                    audioObj.setLoudSpeakerStatus(false);

                    CmmUser myUser = confMgr.getMyself();
                    if (myUser != null) {
                        ConfAppProtos.CmmAudioStatus audioStatus = myUser.getAudioStatusObj();
                        if (audioStatus != null) {
                            if (audioStatus.getAudiotype() == 0L && !audioStatus.getIsMuted()) {
                                audioObj.stopAudio();
                                resumeAudioAfterCall = true;
                            }
                        }
                    }
                    audioObj.stopPlayout();

                    audioPausedByCall = true;
                }
            } else {
                // audio preference is speaker, then switch to the speaker
                if (audioObj.getPreferedLoudSpeakerStatus() == 1) {
                    audioObj.stopBluetoothHeadset();
                    audioObj.setLoudSpeakerStatus(true);
                }
                // If bluetooth headset is connected, then change audio route to bluetooth
                else if (HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                        && !audioObj.isUseA2dpMode()
                        && (audioRouteType == 3 || audioRouteType == -1 || !HeadsetUtil.getInstance().isWiredHeadsetOn())
                        && audioFocused) {
                    audioObj.startBluetoothHeadset();
                    updateAudioSourceType();

                    // Returns after its own source-type update, skipping the one at the end.
                    return;
                } else {
                    audioObj.stopBluetoothHeadset();

                    // Preference 0 always keeps the speaker off; otherwise the speaker turns on
                    // only with no headset and a connected conference.
                    if (audioObj.getPreferedLoudSpeakerStatus() == 0) {
                        audioObj.setLoudSpeakerStatus(false);
                    } else {
                        audioObj.setLoudSpeakerStatus(!HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                                && !HeadsetUtil.getInstance().isWiredHeadsetOn()
                                && confMgr.isConfConnected());
                    }
                }
            }

        }

        // Also runs without an audio session, in which case it returns at once.
        updateAudioSourceType();
    }

    @Override
    public void onBluetoothScoChanged(boolean isOn) {
        // When SCO drops, the reroute may fall back to the speaker or restart Bluetooth; when SCO
        // comes up, only the source type is refreshed.
        if (!isOn) {
            updateAudioRoute();
        }

        updateAudioSourceType();

        ConfMgr confMgr = ConfMgr.getInstance();
        AudioSessionMgr audioObj = confMgr.getAudioObj();
        if (audioObj == null) {
            return;
        }

        audioObj.notifyBluetoothScoAudioStatus(isOn, inCall);
    }

    protected boolean onConfCmd(int cmd, boolean myself, int userStatus) {
        // Returns true for these command types even when the change is not the local user's. Only
        // other types return false.
        if (cmd == 10
                || cmd == 82) {
            // Status changes reach the UI only for the local user; audio type changes for the
            // local user go through onAudioTypeChanged.
            if (myself) {
                ConfUICmd msg = new ConfUICmd(ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED, userStatus);
                ConfContextMgr.getInstance().dispatchUICmd(msg);
            }
        } else if (cmd == 23) {
            if (myself) {
                onAudioTypeChanged();
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Handles only command 5, which marks the meeting as joined and picks the initial route;
     * inMeeting is never cleared here.
     */
    protected boolean onConfStatusChanged(@NonNull CmdResult cmdResult) {
        if (cmdResult.getCmd() == 5) {
            inMeeting = true;

            updateAudioRoute();

            return true;
        }

        return false;
    }
}
