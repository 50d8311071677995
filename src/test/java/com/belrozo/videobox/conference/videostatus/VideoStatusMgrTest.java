/*
 * Tests the VideoStatusMgr singleton in a meeting that was joined without video. The first test
 * puts an audio-only meeting on a connected camera mount with the earpiece chosen. It starts and
 * then stops my video, checking the ids and flags the manager keeps, the MY_VIDEO_STATUS_CHANGED
 * commands on the Tip session, the engine's and mount's state and the audio route. The second test
 * checks that the manager's state from one meeting is gone when the next one is joined. ConfMgr,
 * VideoStatusMgr, AudioStatusMgr and KubiDevice are all reached through getInstance, so their
 * state outlives a single meeting.
 */
package com.belrozo.videobox.conference.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.kubi.KubiDevice;
import com.belrozo.videobox.kubi.TestKubi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoStatusMgrTest {

    @Test
    public void startingMyCameraUpdatesTheVideoIdsTheListenersAndTheCameraMount() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.joinWithoutVideo();
        // Records each MY_VIDEO_STATUS_CHANGED command on the Tip session; starting the video adds
        // one, for 1, and stopping adds another, for 2.
        List<ConfUICmd<?>> received = TestMeetings.recordUICmds(controller.get(), ZmUISessionType.Tip,
                ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED);
        ConfMgr confMgr = ConfMgr.getInstance();
        // My own node id is the value later expected as both the sending user and the active user.
        long me = confMgr.getMyself().getNodeId();
        VideoSessionMgr video = confMgr.getVideoObj();
        AudioSessionMgr audio = confMgr.getAudioObj();
        VideoStatusMgr status = VideoStatusMgr.getInstance();
        // Before any video has started, the manager has not marked an auto start; it reads true
        // only after the first start below.
        assertFalse(status.isAutoStarted());
        // an audio-only meeting on a camera mount; the user chose the earpiece
        TestConfEngine.setKubiEnabled(confMgr.getConfContext(), true);
        TestConfEngine.setAudioOnlyMeeting(confMgr.getConfContext(), true);
        TestKubi.connect();
        // A preference of 0 followed by re-routing gives a known starting point with the
        // loudspeaker off; starting the video later changes both the preference and the route.
        audio.setPreferedLoudSpeakerStatus(0);
        AudioStatusMgr.getInstance().updateAudioRoute();
        assertFalse(audio.getLoudSpeakerStatus());

        // device run, status commands 7, 11 and 5, command status 18
        assertTrue(video.startMyVideo(42));
        // The status updates are posted, so the looper must run before the ids and flags are read.
        ShadowLooper.idleMainLooper();
        assertEquals(42, TestConfEngine.getMyVideoWindow(video));
        assertEquals(me, status.getSendingUserId());
        assertEquals(me, status.getActiveUserId());
        assertTrue(status.isSending());
        assertEquals(1, received.size());
        assertTrue(TestConfEngine.isMyVideoStarted(video));
        assertTrue(TestConfEngine.isKubiDeviceOn(video));
        assertTrue(KubiDevice.getInstance().isOn());
        // the first video of the meeting resets the audio preference and routes again
        assertTrue(status.isAutoStarted());
        // The preference goes from 0 to -1, and the route switches to the loudspeaker.
        assertEquals(-1, audio.getPreferedLoudSpeakerStatus());
        assertTrue(audio.getLoudSpeakerStatus());

        assertTrue(TestConfEngine.stopMyVideo(video));
        ShadowLooper.idleMainLooper();
        // Stopping clears the sending flag but keeps me as the active user, and it adds one more
        // status command.
        assertFalse(status.isSending());
        assertEquals(2, received.size());
        assertEquals(me, status.getActiveUserId());

        // KubiDevice is a singleton, so the mount is disconnected before closing to stop its
        // connected state from reaching other tests.
        TestKubi.disconnect();
        TestMeetings.close(controller);
    }

    @Test
    public void theNextMeetingStartsWithoutTheVideoStatusOfTheLastOne() {
        ActivityController<ConfActivityNormal> first = TestMeetings.open();
        // Opening a meeting this way leaves video sending with a non-zero active user, which is
        // the state the second meeting must not inherit.
        assertTrue(VideoStatusMgr.getInstance().isSending());
        assertTrue(VideoStatusMgr.getInstance().getActiveUserId() != 0);
        TestMeetings.close(first);

        ActivityController<ConfActivityNormal> second = TestMeetings.joinWithoutVideo();
        VideoStatusMgr status = VideoStatusMgr.getInstance();
        // Both flags must be false, and both user ids must go back to 0.
        assertFalse(status.isSending() || status.isAutoStarted());
        assertEquals(0, status.getActiveUserId());
        assertEquals(0, status.getSendingUserId());
        TestMeetings.close(second);
    }
}
