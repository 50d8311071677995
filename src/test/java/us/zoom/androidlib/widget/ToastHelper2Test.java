/*
 * Robolectric tests of ToastHelper2's static show methods and of ToastHelper, checking each
 * toast's text, how long it lives, and when it appears. ToastHelper2 keeps one toast in a static
 * field that outlives a test, so setUp clears it before each test.
 */
package us.zoom.androidlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

import com.fenratia.zhumu.util.ToastHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import us.zoom.androidlib.R;

@RunWith(RobolectricTestRunner.class)
public class ToastHelper2Test {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The helper keeps its toast for the process; each test starts without one.
        ReflectionHelpers.setStaticField(ToastHelper2.class, "toast", null);
    }

    @Test
    public void showsTextAndResourceForTheirDurationAndNewTextReplacesOld() {
        ToastHelper2.showText(context, "Saved", ToastHelper2.DURATION_LONG);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Two seconds into a long toast it is still up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(shadowOf(toast).isCancelled());

        // A negative duration still shows the text; the toast is cancelled within 1.5 seconds.
        ToastHelper2.showResource(context, R.string.zm_btn_ok, -5);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());

        ToastHelper2.showWithGravity(context, "Top", ToastHelper2.DURATION_SHORT, Gravity.TOP);
        assertEquals("Top", ShadowToast.getTextOfLatestToast());
        // With a null context and a null gravity nothing is shown, so the latest toast still reads
        // "Top".
        ToastHelper2.showWithGravity(null, "Nothing", ToastHelper2.DURATION_SHORT, null);
        assertEquals("Top", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void delayedToastShowsOnlyAfterItsDelay() {
        // The count is taken first, so the check below compares against whatever was shown before
        // this call.
        int shown = ShadowToast.shownToastCount();
        ToastHelper2.showDelayed(context, "Later", ToastHelper2.DURATION_SHORT, Gravity.BOTTOM, 500);
        // At 499 ms the toast is not yet shown, and one more millisecond shows it: the delay is
        // exactly 500 ms.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(shown, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("Later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastHelperShowsTheTextInOneToast() {
        ToastHelper.showToast(context, "First");
        Toast first = ShadowToast.getLatestToast();
        ToastHelper.showToast(context, "Second");
        assertEquals("Second", ShadowToast.getTextOfLatestToast());
        // The second call updates the first Toast object instead of making another one, and that
        // toast stays short.
        assertEquals(first, ShadowToast.getLatestToast());
        assertEquals(Toast.LENGTH_SHORT, first.getDuration());
    }
}
