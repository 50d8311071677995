/*
 * Checks three helpers by their visible results: an account-name validator that returns either its
 * input or null, a name-abbreviation generator tried against a table of inputs, and a countdown
 * that rewrites a TextView on the Robolectric main looper. The countdown test advances the
 * looper's clock itself, so each text it expects belongs to a known number of elapsed seconds.
 */
package com.fenratia.zhumu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NamesAndCountdownTest {

    @Test
    public void accountNamesAreEmailsOrMobileNumbers() {
        ZhuMuAccountNameValidator validator = new ZhuMuAccountNameValidator();
        assertEquals("ann@example.com", validator.validate("ann@example.com"));
        assertEquals("13800000000", validator.validate("13800000000"));
        // A number of the same length that begins with 2 yields null rather than the input. So
        // does an address with no dot after the at sign.
        assertNull(validator.validate("23800000000"));
        assertNull(validator.validate("ann@example"));
    }

    @Test
    public void abbreviationsOfLatinAndChineseNames() {
        ZhumuCNNameAbbrGenerator generator = new ZhumuCNNameAbbrGenerator();
        // Each pair holds an input and its expected abbreviation. The input doubles as the
        // assertion message, so a failure names its case. Empty and null both map to an empty
        // string.
        String[][] cases = {{"ann lee", "AL"}, {"张 三丰", "三丰"}, {"张三丰", "张"}, {" lead", "L"}, {"", ""},
                {null, ""}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], generator.getNameAbbreviation(c[0], Locale.US));
        }
    }

    @Test
    public void countdownShowsTheSecondsLeftThenOffersResend() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        new CountDownTimerUtils(button, 60000, 1000).start();
        // Idling once runs the first tick before any time has passed, so the full 60 seconds is
        // shown and the view is not clickable.
        ShadowLooper.idleMainLooper();
        assertEquals("Resend in 60s", button.getText().toString());
        assertFalse(button.isClickable());
        Spanned text = (Spanned) button.getText();
        // The seconds are the only red part of the label, checked both by color and by the text
        // the span covers.
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals("60", text.subSequence(text.getSpanStart(red), text.getSpanEnd(red)).toString());

        // 59 more seconds bring the last tick. The final second ends the timer, which restores the
        // resend label and clickability.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("Resend in 1s", button.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Resend code", button.getText().toString());
        assertTrue(button.isClickable());

        // Under the zh qualifier the red span starts the label, covering characters 0 to 2,
        // instead of following the words as in the English text.
        RuntimeEnvironment.setQualifiers("zh");
        TextView chinese = new TextView(RuntimeEnvironment.getApplication());
        new CountDownTimerUtils(chinese, 3000, 1000).start();
        ShadowLooper.idleMainLooper();
        Spanned zh = (Spanned) chinese.getText();
        ForegroundColorSpan first = zh.getSpans(0, zh.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, zh.getSpanStart(first));
        assertEquals(2, zh.getSpanEnd(first));
    }
}
