/*
 * Drives the meeting screen in Robolectric. It starts a meeting through the app entry point and
 * opens the activity from the intent that start fires. It then checks that the screen installs its
 * dialog and tip sessions, that listeners sit on both event chains and that lifecycle events reach
 * the process monitor. A second test feeds a leave request in as an engine message and checks that
 * the call, the screen and the in-meeting audio state all end.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.common.lifecycle.ProcessStatusAdapter;
import com.belrozo.videobox.common.lifecycle.ProcessStatusMonitor;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.tip.MainDialogSession;
import com.belrozo.videobox.conference.context.tip.TipSession;
import com.belrozo.videobox.conference.listener.ConfControllerMgr;
import com.belrozo.videobox.conference.model.chain.UIEventsChainNode;
import com.belrozo.videobox.conference.model.message.ConfMessage;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.videostatus.AudioStatusMgr;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfActivityTest {

    /**
     * Casts the chain for a session type to the node type, so the tests can ask whether anything
     * listens on it.
     */
    private static UIEventsChainNode nodeOf(ConfActivity activity, ZmUISessionType type) {
        return (UIEventsChainNode) ConfContextMgr.getInstance().getUIEventsChain(activity, type);
    }

    @Test
    public void startMeetingOpensTheMeetingAndRunsItsSessions() {
        List<String> seen = new ArrayList<>();
        // Records three callbacks by name in order of arrival, so the final check pins both which
        // ones fired and their sequence.
        ProcessStatusMonitor.Listener watcher = new ProcessStatusAdapter() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                seen.add("started");
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                seen.add("resumed");
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                seen.add("stopped");
            }
        };
        ProcessStatusMonitor.getInstance().addListener(watcher);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ConfActivity.startMeeting(app, 123456789L, "team-sync"));
        assertTrue(PTApp.getInstance().hasActiveCall());
        // A second start while a call is active returns false.
        assertFalse(ConfActivity.startMeeting(app, 987654321L, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfActivityNormal.class.getName(), intent.getComponent().getClassName());

        ActivityController<ConfActivityNormal> controller = Robolectric.buildActivity(ConfActivityNormal.class, intent).setup();
        // Lets work posted during setup run before the sessions are queried.
        ShadowLooper.idleMainLooper();
        ConfActivityNormal activity = controller.get();
        assertTrue(ConfContextMgr.getInstance().getUISession(activity, ZmUISessionType.Dialog) instanceof MainDialogSession);
        assertTrue(ConfContextMgr.getInstance().getUISession(activity, ZmUISessionType.Tip) instanceof TipSession);
        assertTrue(nodeOf(activity, ZmUISessionType.Dialog).hasListeners());
        assertTrue(nodeOf(activity, ZmUISessionType.Tip).hasListeners());
        assertTrue(AudioStatusMgr.getInstance().isInMeeting());

        controller.pause().stop();
        // After stop the tip chain has no listeners left.
        assertFalse(nodeOf(activity, ZmUISessionType.Tip).hasListeners());
        assertEquals(Arrays.asList("started", "resumed", "stopped"), seen);
        // The monitor comes from a shared instance, so the watcher is removed to keep it from
        // recording in later tests.
        ProcessStatusMonitor.getInstance().removeListener(watcher);
        TestMeetings.close(controller);
    }

    @Test
    public void leaveRequestFromTheEngineEndsTheMeetingAndClosesItsScreen() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        // A PT_ASK_TO_LEAVE message with argument 1 goes straight to the controller manager, as if
        // from the engine, and must be reported as handled.
        assertTrue(ConfControllerMgr.getInstance().onConfNativeMsg(new ConfMessage<>(ZmConfNativeMsgType.PT_ASK_TO_LEAVE, 1)));
        ShadowLooper.idleMainLooper();
        assertFalse(PTApp.getInstance().hasActiveCall());
        assertTrue(controller.get().isFinishing());
        assertFalse(AudioStatusMgr.getInstance().isInMeeting());
        // Still runs after the screen finished, so the conference is left and the controller
        // destroyed before the next test.
        TestMeetings.close(controller);
    }
}
