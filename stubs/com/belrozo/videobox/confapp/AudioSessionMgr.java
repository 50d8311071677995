/*
 * Stand-in for the native engine's audio session of the running meeting: the local user's voice
 * audio, the playout, the microphone and the route (loudspeaker, wired or Bluetooth headset), kept
 * in memory. Starting or stopping the voice audio changes the local user's audio status and is
 * reported back as a user status change; each route the session comes to is reported to
 * AudioStatusMgr.onAudioRouteChanged.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;

public class AudioSessionMgr {
    @NonNull
    private final CmmUser myself;
    /** -1: no preference, 0: earpiece, 1: loudspeaker. */
    private int preferedLoudSpeakerStatus = -1;
    private boolean loudSpeakerOn = false;
    private boolean playoutOn = true;
    private boolean microphoneSelected = true;
    private boolean audioSessionOn = true;
    private boolean bluetoothHeadsetStarted = false;
    private boolean wiredHeadsetStarted = false;
    private boolean startingSco = false;
    private boolean useA2dpMode = false;
    private int scoUnexpectedDisconnectTimes = 0;
    private boolean headsetPlugged = false;
    private boolean bluetoothConnected = false;
    private boolean bluetoothScoAudioOn = false;
    /** The route last reported, -1 before any: 0 loudspeaker, 1 earpiece, 2 wired headset, 3 Bluetooth. */
    private int reportedRoute = -1;

    AudioSessionMgr(@NonNull CmmUser myself) {
        this.myself = myself;
    }

    public boolean startAudio() {
        if (!microphoneSelected) {
            return false;
        }
        setMuted(false);
        return true;
    }

    public boolean stopAudio() {
        setMuted(true);
        return true;
    }

    private void setMuted(boolean muted) {
        myself.getAudioStatusObj().muted = muted;
        ConfMgr.getInstance().reportUserStatus(ConfMgr.CMD_USER_AUDIO_STATUS, myself.getNodeId(), muted ? 1 : 0);
    }

    public void startPlayout() {
        playoutOn = true;
    }

    public void stopPlayout() {
        playoutOn = false;
    }

    public int getPreferedLoudSpeakerStatus() {
        return preferedLoudSpeakerStatus;
    }

    public void setPreferedLoudSpeakerStatus(int status) {
        preferedLoudSpeakerStatus = status;
    }

    public boolean getLoudSpeakerStatus() {
        return loudSpeakerOn;
    }

    public void setLoudSpeakerStatus(boolean on) {
        loudSpeakerOn = on;
        reportRoute();
    }

    /** The audio goes to a started Bluetooth headset, else the loudspeaker, else a plugged headset. */
    private void reportRoute() {
        int route = bluetoothHeadsetStarted ? 3 : loudSpeakerOn ? 0 : headsetPlugged ? 2 : 1;
        if (route != reportedRoute) {
            reportedRoute = route;
            ConfMgr.getInstance().reportAudioRoute(this, route);
        }
    }

    public boolean isUseA2dpMode() {
        return useA2dpMode;
    }

    public boolean isStartingSco() {
        return startingSco;
    }

    public boolean isBluetoothHeadsetStarted() {
        return bluetoothHeadsetStarted;
    }

    /**
     * Routes the audio to the Bluetooth headset, off the loudspeaker, and asks for the SCO link: it
     * is starting until the system reports the SCO audio on.
     */
    public void startBluetoothHeadset() {
        if (!bluetoothHeadsetStarted) {
            startingSco = !bluetoothScoAudioOn;
        }
        bluetoothHeadsetStarted = true;
        wiredHeadsetStarted = false;
        loudSpeakerOn = false;
        reportRoute();
    }

    public void stopBluetoothHeadset() {
        bluetoothHeadsetStarted = false;
        startingSco = false;
        reportRoute();
    }

    public void startWiredHeadset() {
        wiredHeadsetStarted = true;
        reportRoute();
    }

    public void resetScoUnexpectedDisconnectTimes() {
        scoUnexpectedDisconnectTimes = 0;
    }

    public void unSelectMicrophone() {
        microphoneSelected = false;
    }

    public boolean selectDefaultMicrophone() {
        microphoneSelected = true;
        return true;
    }

    public void turnOnOffAudioSession(boolean on) {
        audioSessionOn = on;
    }

    public void notifyHeadsetStatusChanged(boolean headsetPlugged, boolean bluetoothConnected) {
        this.headsetPlugged = headsetPlugged;
        this.bluetoothConnected = bluetoothConnected;
        reportRoute();
    }

    public void notifyBluetoothScoAudioStatus(boolean scoAudioOn, boolean inCall) {
        bluetoothScoAudioOn = scoAudioOn;
        startingSco = false;
        if (!scoAudioOn && bluetoothHeadsetStarted && !inCall) {
            scoUnexpectedDisconnectTimes++;
        }
    }

    boolean isPlayoutOn() {
        return playoutOn;
    }

    boolean isMicrophoneSelected() {
        return microphoneSelected;
    }

    boolean isAudioSessionOn() {
        return audioSessionOn;
    }

    /**
     * The headsets the app last told the engine about: wired plugged, Bluetooth connected.
     */
    boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    boolean isBluetoothConnected() {
        return bluetoothConnected;
    }
}
