/*
 * Checks how user events and status changes travel from ConfControllerMgr to a listener registered
 * on the dialog session's UI event chain. The listener writes each callback as a string into seen.
 * The test feeds calls in and compares seen before and after 300 ms of main-looper time. It then
 * unregisters one type and checks that a later event does not arrive.
 */
package com.belrozo.videobox.conference.context;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.listener.ConfControllerMgr;
import com.belrozo.videobox.conference.model.chain.UIEventsChain;
import com.belrozo.videobox.conference.model.listener.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfContextMgrTest {

    @Test
    public void userEventsAndStatusChangesReachListenersInBatches() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        List<String> seen = new ArrayList<>();
        // Each override records its call and returns true; onUserEvents keeps only the user ids,
        // in list order.
        WeakConfEventHandler<List<String>> listener = new WeakConfEventHandler<List<String>>(seen) {
            @Override
            public boolean onUserEvents(boolean added, int eventType, @NonNull List<UserEventInfo> list) {
                List<Long> userIds = new ArrayList<>();
                for (UserEventInfo info : list) {
                    userIds.add(info.getUserId());
                }
                seen.add("events " + eventType + " " + userIds);
                return true;
            }

            @Override
            public boolean onUserStatusChanged(int status, long userId, int userStatus) {
                seen.add("status " + status + " " + userId);
                return true;
            }

            @Override
            public boolean onUsersStatusChanged(boolean added, int status, @NonNull List<Long> list) {
                seen.add("statuses " + status + " " + list);
                return true;
            }
        };
        UIEventsChain chain = ConfContextMgr.getInstance().getUIEventsChain(controller.get(), ZmUISessionType.Dialog);
        // Registered for three command types; the unregister call later removes only USER_EVENTS.
        chain.register(listener, EnumSet.of(ZmConfUICmdType.USER_EVENTS, ZmConfUICmdType.USER_STATUS_CHANGED,
                ZmConfUICmdType.USERS_STATUS_CHANGED));

        ConfControllerMgr controllerMgr = ConfControllerMgr.getInstance();
        // The two type-0 events arrive as one list and the type-1 event as another, so events are
        // grouped by their first argument.
        controllerMgr.onUserEvent(0, 11, 1011, 0);
        controllerMgr.onUserEvent(0, 12, 1012, 0);
        controllerMgr.onUserEvent(1, 13, 1013, 0);
        // Status 10 changes are held the same way and come out as a single list.
        controllerMgr.onUserStatusChanged(10, 11, 0);
        controllerMgr.onUserStatusChanged(10, 12, 0);
        // 7 is no command the cache keeps: it is passed on at once
        controllerMgr.onUserStatusChanged(7, 13, 0);
        // Before the looper runs, the status-7 call is the only one delivered.
        assertEquals(Arrays.asList("status 7 13"), seen);

        // After 300 ms the held calls arrive: events before statuses, and call order kept within
        // each group.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("status 7 13", "events 0 [11, 12]", "events 1 [13]", "statuses 10 [11, 12]"), seen);

        // once unregistered, the listener gets nothing more
        chain.unregister(listener, ZmConfUICmdType.USER_EVENTS);
        controllerMgr.onUserEvent(0, 14, 1014, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Still four entries: the event for user 14 was not delivered.
        assertEquals(4, seen.size());
        TestMeetings.close(controller);
    }
}
