package com.belrozo.videobox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.listener.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.TestAccounts;
import com.belrozo.videobox.ptapp.TestEngine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a meeting the way the app does and opens its screen; closes both after a test.
 */
public final class TestMeetings {
    private static long lastNumber = 100000000L;

    private TestMeetings() {
    }

    public static ActivityController<ConfActivityNormal> open() {
        Application app = RuntimeEnvironment.getApplication();
        if (!ConfActivity.startMeeting(app, ++lastNumber, "room-" + lastNumber)) {
            throw new IllegalStateException("the engine refused the meeting");
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<ConfActivityNormal> controller = Robolectric.buildActivity(ConfActivityNormal.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Joins a meeting by number with the camera off, the way the join screen does, and opens its
     * screen.
     */
    public static ActivityController<ConfActivityNormal> joinWithoutVideo() {
        Application app = RuntimeEnvironment.getApplication();
        ConfActivity.joinById(app, ++lastNumber, "Tester", null, null, false, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException("the engine refused the meeting");
        }
        ActivityController<ConfActivityNormal> controller = Robolectric.buildActivity(ConfActivityNormal.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    public static void close(ActivityController<ConfActivityNormal> controller) {
        ConfMgr.getInstance().leaveConference();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Registers with a session of the activity and keeps the UI commands it gets.
     */
    public static List<ConfUICmd<?>> recordUICmds(ConfActivity activity, ZmUISessionType sessionType, ZmConfUICmdType... types) {
        List<ConfUICmd<?>> received = new ArrayList<>();
        WeakConfEventHandler<List<ConfUICmd<?>>> handler = new WeakConfEventHandler<List<ConfUICmd<?>>>(received) {
            @Override
            public <T> boolean handleUICommand(ConfUICmd<T> cmd) {
                received.add(cmd);
                return true;
            }
        };
        for (ZmConfUICmdType type : types) {
            ConfContextMgr.getInstance().getUIEventsChain(activity, sessionType).register(handler, type);
        }
        return received;
    }

    // ---- webinars ----

    /**
     * Signs a host in, starts a webinar the meeting server lists for it and opens its screen; the
     * server's listing and the host go when the webinar is closed with closeWebinar.
     */
    public static ActivityController<ConfActivityNormal> openWebinar() {
        TestAccounts.signIn("webinar-" + (lastNumber + 1) + "@example.com", String.format("137%08d", (lastNumber + 1) % 100000000));
        TestEngine.schedule(lastNumber + 1, "https://localhost/webinar/" + (lastNumber + 1));
        return open();
    }

    public static void closeWebinar(ActivityController<ConfActivityNormal> controller) {
        TestEngine.unschedule(ConfMgr.getInstance().getConfContext().getMeetingItem());
        close(controller);
        TestAccounts.signOut();
    }
}
