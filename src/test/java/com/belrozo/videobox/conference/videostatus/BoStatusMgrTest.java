/*
 * Checks that breakout-room events on the conference engine turn into status broadcasts on
 * ZmPtBroadCastReceiver.ACTION. A receiver registered on the application collects every such
 * intent into one list. TestConfEngine then drives the BOMgr of a meeting opened through
 * TestMeetings. Each step idles the main looper so that posted and delayed work runs before the
 * assertions. The list grows across the steps, so every size and index checked depends on the
 * order of the steps above it.
 */
package com.belrozo.videobox.conference.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.ipc.status.BoStatusParam;
import com.belrozo.videobox.confapp.BOMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;
import com.belrozo.videobox.confapp.bo.BOUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoStatusMgrTest {

    @Test
    public void breakoutRoomEventsBecomeStatusBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        // Collects every intent the receiver gets, in arrival order; later steps read it by index.
        List<Intent> broadcasts = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        // Registered before the meeting opens, so a broadcast sent while joining would also be
        // recorded; the size of 1 checked after the first join shows that opening sent none.
        app.registerReceiver(receiver, new IntentFilter(ZmPtBroadCastReceiver.ACTION), Context.RECEIVER_NOT_EXPORTED);
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        BOMgr bo = ConfMgr.getInstance().getBOMgr();

        // 21: joined, with the reason and the room's name
        TestConfEngine.assignMe(bo, "Room 2");
        // The 3 passed here comes back both as the broadcast's type extra and as the join reason
        // in its payload.
        assertTrue(TestConfEngine.joinAssignedRoom(bo, 3));
        // Runs the tasks already posted to the main looper without moving the clock forward.
        ShadowLooper.idleMainLooper();
        assertTrue(BOUtil.isInBOMeeting());
        assertEquals(1, broadcasts.size());
        assertEquals(3, broadcasts.get(0).getIntExtra(ZmPtBroadCastReceiver.EXTRA_TYPE, -1));
        BoStatusParam joined = broadcasts.get(0).getParcelableExtra(ZmPtBroadCastReceiver.EXTRA_DATA);
        assertTrue(joined.isJoin());
        assertEquals(3, joined.getJoinReason());
        assertEquals("Room 2", joined.getBoMeetingName());

        // 12 is ignored while in a room
        TestConfEngine.stopRooms(bo);
        // Three seconds is longer than the two-second delay seen below, so a delayed broadcast
        // would have fired by now; the size stays 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, broadcasts.size());

        // 22: left, no reason, no room
        assertTrue(TestConfEngine.leaveRoom(bo));
        ShadowLooper.idleMainLooper();
        // The second intent is the leave; its payload has join false, reason 0 and a null room
        // name.
        BoStatusParam left = broadcasts.get(1).getParcelableExtra(ZmPtBroadCastReceiver.EXTRA_DATA);
        assertFalse(left.isJoin());
        assertEquals(0, left.getJoinReason());
        assertNull(left.getBoMeetingName());

        // 12 out of a room: ended, 2 s later
        TestConfEngine.stopRooms(bo);
        // After 1900 ms there are still only two intents; the next 100 ms brings the total to 2000
        // ms and produces the third, of type 4.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(2, broadcasts.size());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(4, broadcasts.get(2).getIntExtra(ZmPtBroadCastReceiver.EXTRA_TYPE, -1));

        // 14: ended at once, from within a room too
        TestConfEngine.assignMe(bo, "Room 1");
        // This join adds the fourth intent, at index 3, so the ending below is the fifth.
        TestConfEngine.joinAssignedRoom(bo, 1);
        ShadowLooper.idleMainLooper();
        TestConfEngine.endRooms(bo);
        // No clock advance is needed here, unlike the delayed ending above: the type-4 intent
        // arrives right away, and the user is out of the room afterwards.
        ShadowLooper.idleMainLooper();
        assertEquals(5, broadcasts.size());
        assertEquals(4, broadcasts.get(4).getIntExtra(ZmPtBroadCastReceiver.EXTRA_TYPE, -1));
        assertFalse(BOUtil.isInBOMeeting());

        // Unregistering before the close keeps the broadcasts sent while closing out of the list.
        app.unregisterReceiver(receiver);
        TestMeetings.close(controller);
    }
}
