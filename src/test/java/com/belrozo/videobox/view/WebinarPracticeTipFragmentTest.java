/*
 * Exercises the webinar practice tip in a test webinar. It checks the tip's position under its
 * toolbar anchor, and the start button's busy and failure states while the test engine's server is
 * unreachable. A successful start must dismiss the tip and show the toolbar for five seconds; the
 * static isShown and dismiss pair is checked last.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.R;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.TestConfEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebinarPracticeTipFragmentTest {
    private final ActivityController<ConfActivityNormal> meeting = TestMeetings.openWebinar();

    @After
    public void closeWebinar() {
        TestMeetings.closeWebinar(meeting);
    }

    /**
     * getLocationInWindow fills x then y, so the second element is the view's top in window
     * coordinates.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void tipUnderItsAnchorStartsTheBroadcastKeepsTheButtonWhilePracticeGoesOnThenShowsTheToolbarFor5s() {
        ConfActivityNormal activity = meeting.get();
        FragmentManager fm = activity.getSupportFragmentManager();
        View toolbar = activity.findViewById(R.id.panelToolbar);
        WebinarPracticeTipFragment.showForAnchor(fm, R.id.panelToolbar);
        ShadowLooper.idleMainLooper();
        assertTrue(WebinarPracticeTipFragment.isShown(fm));
        View tip = fm.findFragmentByTag(WebinarPracticeTipFragment.TAG).requireView();
        // The tip's top must equal the toolbar's bottom, so it sits directly below its anchor.
        assertEquals(top(toolbar) + toolbar.getHeight(), top(tip));
        View start = tip.findViewById(R.id.zmBtnStartWebinar);
        View progress = tip.findViewById(R.id.progressBarBroadcasting);

        // With the server unreachable the click swaps the button for the progress bar at once, and
        // once the queued work runs the button returns and the progress bar hides again.
        TestConfEngine.setWebinarServerReachable(false);
        start.performClick();
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        TestConfEngine.setWebinarServerReachable(true);
        // The toolbar is hidden first so the checks that follow show that a successful start is
        // what makes it visible.
        activity.showToolbar(false, false);
        start.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(WebinarPracticeTipFragment.isShown(fm));
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // Still visible at 4900 ms and gone by 5000 ms, so the auto-hide falls within that last
        // 100 ms.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, toolbar.getVisibility());

        // An anchor id of 0 is still accepted; dismiss returns true when it removed a shown tip
        // and false once none is left.
        WebinarPracticeTipFragment.showForAnchor(fm, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(WebinarPracticeTipFragment.dismiss(fm));
        ShadowLooper.idleMainLooper();
        assertFalse(WebinarPracticeTipFragment.isShown(fm) || WebinarPracticeTipFragment.dismiss(fm));
    }
}
