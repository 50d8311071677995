/*
 * Exercises AudioStatusMgr in an open meeting by changing Android state through Robolectric
 * shadows. The telephony shadow sets the call state, and the audio manager shadow sets output
 * devices and focus. Headset broadcasts and the vibrator flag are changed the same way. Each
 * change is followed by idling the main looper, and the reaction is then read back. AudioStatusMgr
 * supplies the route, source type and subtype, while AudioSessionMgr and TestConfEngine supply
 * speaker, playout, mute, Bluetooth and session state. In these tests the source type reads 2 with
 * a wired headset, 3 with Bluetooth, and 0 when the speaker is preferred or the mode is
 * MODE_IN_COMMUNICATION. Vibrator and device setup happen before TestMeetings.open wherever the
 * meeting must start with them.
 */
package com.belrozo.videobox.conference.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.R;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioStatusMgrTest {

    /**
     * Builds a device of only the given type, for filling the shadow's output device list.
     */
    private static AudioDeviceInfo device(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }

    /**
     * Keeps the data of MY_AUDIO_SOURCE_TYPE_CHANGED commands in arrival order and skips the
     * status commands recorded with them.
     */
    private static List<Object> sourceTypes(List<ConfUICmd<?>> received) {
        List<Object> types = new ArrayList<>();
        for (ConfUICmd<?> cmd : received) {
            if (cmd.getType() == ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED) {
                types.add(cmd.getData());
            }
        }
        return types;
    }

    @Test
    public void callsHeadsetsSpeakerAndFocusSteerTheMeetingAudio() {
        Application app = RuntimeEnvironment.getApplication();
        // a phone that vibrates: its ringer is turned to vibrate while a call rings
        shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(true);
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager shadowAm = shadowOf(am);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        // Records source type and audio status commands on the tip session for the checks below.
        List<ConfUICmd<?>> received = TestMeetings.recordUICmds(controller.get(), ZmUISessionType.Tip,
                ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED, ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED);
        AudioStatusMgr status = AudioStatusMgr.getInstance();
        AudioSessionMgr audio = ConfMgr.getInstance().getAudioObj();
        // The meeting opens on the loudspeaker; the call below turns it off, and the end of the
        // call brings it back.
        assertTrue(audio.getLoudSpeakerStatus());

        // an incoming call: the ringer vibrates, answering it pauses the voice audio, hanging up resumes it
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        // Ringing only switches the ringer; going off-hook restores it and pauses the meeting
        // audio, then shows a toast and sends a status command.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550100");
        ShadowLooper.idleMainLooper();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
        assertTrue(status.isInCall());
        assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
        assertFalse(TestConfEngine.isPlayoutOn(audio));
        assertFalse(audio.getLoudSpeakerStatus());
        assertEquals(app.getString(R.string.zm_msg_audio_stopped_by_call_offhook), ShadowToast.getTextOfLatestToast());
        assertEquals(ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED, received.get(received.size() - 1).getType());
        // Going idle restarts playout and unmutes at once, but the loudspeaker returns only after
        // the 2 s of looper time below.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(TestConfEngine.isPlayoutOn(audio));
        assertFalse(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(audio.getLoudSpeakerStatus());

        // a wired headset is plugged: the loudspeaker goes off
        shadowAm.setOutputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_WIRED_HEADSET)));
        // The device list is set before the broadcast so it already holds the headset when the
        // broadcast is handled; state 1 marks the plug-in.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ShadowLooper.idleMainLooper();
        assertFalse(audio.getLoudSpeakerStatus());
        assertTrue(TestConfEngine.isHeadsetPlugged(audio));
        assertEquals(2, status.getAudioSourceType());

        // the speaker is preferred over the headset
        audio.setPreferedLoudSpeakerStatus(1);
        status.updateAudioRoute();
        assertTrue(audio.getLoudSpeakerStatus());
        assertEquals(0, status.getAudioSourceType());
        assertEquals(2, status.getAudioSourceSubtype());

        // the wired headset goes and a Bluetooth headset connects: the preference is dropped and
        // Bluetooth takes the audio
        shadowAm.setOutputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)));
        // The -1 read after this broadcast shows the stored speaker preference was reset.
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(-1, audio.getPreferedLoudSpeakerStatus());
        assertTrue(audio.isBluetoothHeadsetStarted());
        assertTrue(TestConfEngine.isBluetoothConnected(audio));
        assertEquals(3, status.getAudioSourceType());
        // One source type command per route change above, in order.
        assertEquals(Arrays.asList(2, 0, 3), sourceTypes(received));

        // losing the audio focus stops Bluetooth; it comes back 2 s after the focus does
        AudioManager.OnAudioFocusChangeListener focus = shadowAm.getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(status.isAudioFocused());
        assertFalse(audio.isBluetoothHeadsetStarted());
        // Bluetooth starts again only once 2 s of looper time follow the regained focus.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(audio.isBluetoothHeadsetStarted());

        // the microphone is picked again with the voice audio running; the audio session is turned on
        assertTrue(status.reselectMicrophone());
        assertTrue(TestConfEngine.isMicrophoneSelected(audio));
        assertFalse(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
        // The session is turned off directly so turnOnAudioSession can be seen turning it back on.
        audio.turnOnOffAudioSession(false);
        status.turnOnAudioSession();
        assertTrue(TestConfEngine.isAudioSessionOn(audio));

        TestMeetings.close(controller);
    }

    @Test
    public void theRouteInUseKeepsTheAudioWhenASecondHeadsetComes() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAudioManager shadowAm = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        AudioSessionMgr audio = ConfMgr.getInstance().getAudioObj();
        AudioStatusMgr status = AudioStatusMgr.getInstance();

        // on the wired headset, a Bluetooth headset connects: the wired one keeps the audio
        shadowAm.setOutputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_WIRED_HEADSET)));
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ShadowLooper.idleMainLooper();
        // With both devices listed, the Bluetooth broadcast leaves Bluetooth stopped and the type
        // at 2.
        shadowAm.setOutputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_WIRED_HEADSET),
                device(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)));
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertFalse(audio.isBluetoothHeadsetStarted());
        assertEquals(2, status.getAudioSourceType());

        // the wired headset is pulled: Bluetooth takes the audio and keeps it when it comes back
        shadowAm.setOutputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)));
        // An unplug broadcast with only Bluetooth listed moves the audio to Bluetooth.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0));
        ShadowLooper.idleMainLooper();
        shadowAm.setOutputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_WIRED_HEADSET),
                device(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)));
        // The wired headset is listed again, yet Bluetooth stays started with type 3.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ShadowLooper.idleMainLooper();
        assertTrue(audio.isBluetoothHeadsetStarted());
        assertEquals(3, status.getAudioSourceType());
        TestMeetings.close(controller);
    }

    @Test
    public void inVoiceCallModeTheSourceIsTheVoiceCallWhateverHeadsetIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Set before the meeting opens, so it starts on the wired headset with type 2.
        shadowOf(am).setOutputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_WIRED_HEADSET)));
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        AudioStatusMgr status = AudioStatusMgr.getInstance();
        assertEquals(2, status.getAudioSourceType());
        // MODE_IN_COMMUNICATION with a direct updateAudioRoute gives type 0 and subtype -1
        // although the headset is still listed.
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        status.updateAudioRoute();
        assertEquals(0, status.getAudioSourceType());
        assertEquals(-1, status.getAudioSourceSubtype());
        // Normal mode is restored before the meeting closes.
        am.setMode(AudioManager.MODE_NORMAL);
        TestMeetings.close(controller);
    }

    @Test
    public void withoutVibratorRingingPausesAtOnceAndOnlyAudioTheCallStoppedComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Without a vibrator, ringing leaves the ringer normal and pauses the audio at once
        // instead of waiting for off-hook.
        shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(false);
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        AudioSessionMgr audio = ConfMgr.getInstance().getAudioObj();
        // the user muted before the call
        audio.stopAudio();
        ShadowLooper.idleMainLooper();

        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550101");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
        assertTrue(AudioStatusMgr.getInstance().isInCall());
        assertFalse(TestConfEngine.isPlayoutOn(audio));
        assertFalse(audio.getLoudSpeakerStatus());
        // After idle and 2 s, playout and the loudspeaker return, but the mute set before the call
        // stays.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(TestConfEngine.isPlayoutOn(audio));
        assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
        assertTrue(audio.getLoudSpeakerStatus());

        TestMeetings.close(controller);
    }

    @Test
    public void aMeetingThatEndsDuringACallLeavesNeitherTheVibratingRingerNorTheCallsPauseBehind() {
        Application app = RuntimeEnvironment.getApplication();
        // With a vibrator, as in the first test, ringing switches the ringer to vibrate.
        shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(true);
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // the meeting ends while a call rings: the ringer rings again
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550102");
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        // Closing the meeting while the phone rings puts the ringer back to normal.
        TestMeetings.close(controller);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
        // The call ends so the next meeting starts with the phone idle.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);

        // the meeting ends during a call that stopped the voice audio and took the audio focus
        controller = TestMeetings.open();
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550103");
        ShadowLooper.idleMainLooper();
        // Off-hook has paused the audio, and a transient focus loss follows before the meeting
        // closes; the third meeting below checks that nothing from this is left over.
        shadowOf(am).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        TestMeetings.close(controller);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);

        // the next meeting takes the Bluetooth headset; the user mutes, a call ends and the user stays muted
        shadowOf(am).setOutputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)));
        // Opened after Bluetooth is listed, so this meeting starts with Bluetooth running.
        controller = TestMeetings.open();
        AudioSessionMgr audio = ConfMgr.getInstance().getAudioObj();
        assertTrue(audio.isBluetoothHeadsetStarted());
        audio.stopAudio();
        ShadowLooper.idleMainLooper();
        // Off-hook then idle at once; after 2 s the mute the user set is still in place.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550104");
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
        TestMeetings.close(controller);
    }
}
