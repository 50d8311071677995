/*
 * Follows immersive mode in a meeting through ImmersiveStatusMgr, the immersive view pager and the
 * scene switch panel. TestConfEngine plays the host: it turns the mode on and off, publishes
 * layouts with a parser version and crop mode, and makes the layout store reachable or not. Layout
 * packages download over main-looper time, so each step idles the looper before the download bar,
 * toasts, status values and pager are checked. The tests cover four cases: a download that fails
 * and one that succeeds, a layout change while the meeting is stopped behind the settings screen,
 * a second meeting after the first, and a layout for another parser version.
 */
package com.belrozo.videobox.conference.context.tip.immersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.R;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveViewPager;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.videostatus.ImmersiveStatusMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import us.zoom.androidlib.widget.ToastHelper2;

@RunWith(RobolectricTestRunner.class)
public class ImmersiveSessionTest {

    /**
     * A layout with one video region, used for every host layout in these tests.
     */
    private static final String LAYOUT_XML = "<layout><video x=\"0\" y=\"0\" w=\"640\" h=\"360\"/></layout>";

    @Test
    public void theHostsLayoutIsDownloadedThenShownOverTheScenesAndTakenOff() {
        // the toast helper keeps its toast for the process; this test starts without one
        ReflectionHelpers.setStaticField(ToastHelper2.class, "toast", null);
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        ConfActivityNormal activity = controller.get();
        // The meeting's immersive UI session is an ImmersiveSession, the session the rest of the
        // test exercises.
        assertTrue(ConfContextMgr.getInstance().getUISession(activity, ZmUISessionType.Immersive) instanceof ImmersiveSession);
        ZmImmersiveViewPager pager = activity.findViewById(R.id.videoViewPager);
        View panel = activity.findViewById(R.id.panelSwitchScene);
        // The download bar is searched for under the decor view, which spans the whole window.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ImmersiveStatusMgr status = ImmersiveStatusMgr.getInstance();
        ConfMgr confMgr = ConfMgr.getInstance();

        // command status 179: the host turns immersive mode on
        TestConfEngine.setImmerseModeOn(confMgr, true);
        ShadowLooper.idleMainLooper();
        assertTrue(status.isImmerseModeOn());

        // user status 84 and 85 with the layout store out of reach: the bar shows, the download fails
        TestConfEngine.setLayoutStoreReachable(confMgr, false);
        // Crop mode 2 reaches both the status manager and the video object.
        TestConfEngine.setHostVideoLayout(confMgr, "stage", ZmImmersiveMgr.PARSER_VERSION, LAYOUT_XML, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("stage", status.getHostVideoLayoutId());
        assertEquals(2, status.getVideoLayoutCropMode());
        assertEquals(2, confMgr.getVideoObj().getVideoLayoutCropMode());
        assertTrue(decor.findViewById(R.id.immersiveDownloadBar) != null);
        // Half a second lets the failed download finish: the bar is removed, a toast reports the
        // failure, progress stays 0 and the pager stays hidden.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(decor.findViewById(R.id.immersiveDownloadBar));
        assertEquals(activity.getString(R.string.zm_msg_immersive_download_failed_206958), ShadowToast.getTextOfLatestToast());
        assertEquals(0, status.getDownloadProgress());
        assertEquals(View.GONE, pager.getVisibility());

        // another layout with the store in reach: progress, then done, and the pager takes the screen
        TestConfEngine.setLayoutStoreReachable(confMgr, true);
        TestConfEngine.setHostVideoLayout(confMgr, "classroom", ZmImmersiveMgr.PARSER_VERSION, LAYOUT_XML, 2);
        ShadowLooper.idleMainLooper();
        TextView progressText = decor.findViewById(R.id.immersiveDownloadBar).findViewById(R.id.txtDownloadProgress);
        // Progress reads 0 right after the download starts.
        assertEquals(activity.getString(R.string.zm_msg_immersive_downloading, 0), progressText.getText().toString());
        // half of the package after 500 ms; the bar reads it at its next refresh
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(50, status.getDownloadProgress());
        // Another 300 ms lets the bar's next refresh show 50.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(activity.getString(R.string.zm_msg_immersive_downloading, 50), progressText.getText().toString());
        // At 1.3 s in all the package is complete, the bar is removed and the custom layout takes
        // the screen with a single page.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(100, status.getDownloadProgress());
        assertNull(decor.findViewById(R.id.immersiveDownloadBar));
        assertTrue(status.isCustomLayoutLoaded());
        assertTrue(status.isEnabledOverride());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, panel.getVisibility());

        // command status 179: the host turns immersive mode off, the scenes come back
        TestConfEngine.setImmerseModeOn(confMgr, false);
        ShadowLooper.idleMainLooper();
        // Turning the mode off unloads the layout, hides the pager and drops its adapter.
        assertFalse(status.isCustomLayoutLoaded());
        assertEquals(View.GONE, pager.getVisibility());
        assertNull(pager.getAdapter());
        assertEquals(View.VISIBLE, panel.getVisibility());

        TestMeetings.close(controller);
    }

    /** Immersive mode on and the host's layout shown, once its package is fetched. */
    private static void showLayout(String layoutId, int cropMode) {
        TestConfEngine.setImmerseModeOn(ConfMgr.getInstance(), true);
        TestConfEngine.setHostVideoLayout(ConfMgr.getInstance(), layoutId, ZmImmersiveMgr.PARSER_VERSION, LAYOUT_XML, cropMode);
        // One second of looper time is allowed for the package download; the callers check the
        // pager straight after.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theHostsNewLayoutAndCropModeReplaceTheOnesShown() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        ZmImmersiveViewPager pager = controller.get().findViewById(R.id.videoViewPager);
        showLayout("stage", 1);
        // The pager's child is tagged "layouts/" plus the layout id.
        assertEquals("layouts/stage", pager.getChildAt(0).getTag());
        assertEquals(1, pager.getCropMode());

        // Same id with a new crop mode: only the crop mode changes.
        showLayout("stage", 2);
        assertEquals(2, pager.getCropMode());
        showLayout("hall", 2);
        assertEquals("layouts/hall", pager.getChildAt(0).getTag());
        assertEquals(View.VISIBLE, pager.getVisibility());
        TestMeetings.close(controller);
    }

    /** The settings screen opens over the meeting, the host acts, and the settings screen closes. */
    private static void whileAway(ActivityController<ConfActivityNormal> meeting, Runnable hostActs) {
        // The steps follow Android's order for moving between two activities: the meeting pauses,
        // settings starts, then the meeting stops. On return, settings pauses, the meeting
        // restarts and resumes, and only then does settings stop and get destroyed.
        meeting.pause();
        ActivityController<InMeetingSettingsActivity> settings = Robolectric.buildActivity(InMeetingSettingsActivity.class).setup();
        meeting.stop();
        // The host acts while the meeting is stopped; a second of looper time lets any download
        // finish before the meeting comes back.
        hostActs.run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.pause();
        meeting.restart().resume();
        settings.stop().destroy();
        // Runs work the meeting posted on resume before the caller checks the pager.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theMeetingScreenShowsTheHostsLayoutAsItIsWhenItComesBack() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        ZmImmersiveViewPager pager = controller.get().findViewById(R.id.videoViewPager);
        View panel = controller.get().findViewById(R.id.panelSwitchScene);
        showLayout("stage", 1);

        // A layout changed while away is shown on return, with its new crop mode.
        whileAway(controller, () -> showLayout("hall", 2));
        assertEquals("layouts/hall", pager.getChildAt(0).getTag());
        assertEquals(2, pager.getCropMode());
        assertEquals(View.GONE, panel.getVisibility());

        // Mode turned off while away: on return the pager is hidden and the scene panel is back.
        whileAway(controller, () -> TestConfEngine.setImmerseModeOn(ConfMgr.getInstance(), false));
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Turned on again while away, the layout shows on return over the scene panel.
        whileAway(controller, () -> showLayout("stage", 1));
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals("layouts/stage", pager.getChildAt(0).getTag());
        assertEquals(View.GONE, panel.getVisibility());
        TestMeetings.close(controller);
    }

    @Test
    public void theNextMeetingOpensWithoutTheLayoutOfTheLastOne() {
        ActivityController<ConfActivityNormal> first = TestMeetings.open();
        showLayout("stage", 1);
        assertEquals(View.VISIBLE, first.get().findViewById(R.id.videoViewPager).getVisibility());
        // The second meeting must show nothing of the layout loaded here.
        TestMeetings.close(first);

        // The second meeting joins without video; both the layout status and the stored custom
        // layout XML are cleared.
        ActivityController<ConfActivityNormal> second = TestMeetings.joinWithoutVideo();
        assertEquals(View.GONE, second.get().findViewById(R.id.videoViewPager).getVisibility());
        assertEquals(View.VISIBLE, second.get().findViewById(R.id.panelSwitchScene).getVisibility());
        assertFalse(ImmersiveStatusMgr.getInstance().isCustomLayoutLoaded());
        assertNull(ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayoutXml());
        TestMeetings.close(second);
    }

    @Test
    public void aLayoutForAnotherParserIsNotDownloadedAndItsErrorShowsOnce() {
        // Cleared for the same reason as in the first test.
        ReflectionHelpers.setStaticField(ToastHelper2.class, "toast", null);
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        ConfMgr confMgr = ConfMgr.getInstance();
        TestConfEngine.setImmerseModeOn(confMgr, true);
        // Baseline, so the checks below count only toasts caused by this test's layouts.
        int toasts = ShadowToast.shownToastCount();

        // Parser version "9" is not ZmImmersiveMgr.PARSER_VERSION: no download bar appears,
        // nothing is marked downloaded, and exactly one parse-error toast is shown.
        TestConfEngine.setHostVideoLayout(confMgr, "gallery-next", "9", LAYOUT_XML, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(controller.get().getString(R.string.zm_msg_immersive_parse_xml_failed_206958),
                ShadowToast.getTextOfLatestToast());
        assertNull(decor.findViewById(R.id.immersiveDownloadBar));
        assertFalse(confMgr.getConfContext().isImmersePackageDownloaded("gallery-next"));
        assertFalse(ImmersiveStatusMgr.getInstance().isCustomLayoutLoaded());

        // A second layout for the same parser adds no toast, so the error is shown once.
        TestConfEngine.setHostVideoLayout(confMgr, "stage-next", "9", LAYOUT_XML, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // The mode is turned off again before the meeting closes.
        TestConfEngine.setImmerseModeOn(confMgr, false);
        ShadowLooper.idleMainLooper();
        TestMeetings.close(controller);
    }
}
