/*
 * Robolectric tests that SpanBuilder places spans only on the text the test expects and moves them
 * as text is inserted, and that HtmlTextView turns its HTML text attribute into plain text with
 * bold and link spans and clickable links. Most checks go through ranges, which turns the spans of
 * one type into sorted "start-end" strings, so each assertion compares positions without depending
 * on the order getSpans returns them in.
 */
package us.zoom.androidlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import com.fenratia.zhumu.util.HtmlTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StyledTextTest {

    /**
     * Sorting with a null comparator uses the strings' natural order, so two spans on one range,
     * such as bold and red, compare the same way on every run.
     */
    private static List<String> ranges(Spanned text, Class<?> type) {
        List<String> ranges = new ArrayList<>();
        for (Object span : text.getSpans(0, text.length(), type)) {
            ranges.add(text.getSpanStart(span) + "-" + text.getSpanEnd(span));
        }
        ranges.sort(null);
        return ranges;
    }

    @Test
    public void spanBuilderStylesMatchesAndAppendsSpansAndImages() {
        SpanBuilder builder = new SpanBuilder("aaa ab aa");
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan red = new ForegroundColorSpan(0xFFFF0000);
        // "aa" matches at 0-2 and 7-9 but not at 1-3, so matches are taken left to right without
        // overlapping, and each match gets both spans.
        builder.applyStyles("aa", bold, red);
        // An empty pattern adds no span: an italic span anywhere would appear below as "?" and
        // break the assertion.
        builder.applyStyles("", new StyleSpan(Typeface.ITALIC));
        List<String> styled = new ArrayList<>();
        for (CharacterStyle span : builder.getSpans(0, builder.length(), CharacterStyle.class)) {
            styled.add(builder.getSpanStart(span) + "-" + builder.getSpanEnd(span) + " "
                    + (span.getUnderlying() == bold ? "bold" : span.getUnderlying() == red ? "red" : "?"));
        }
        styled.sort(null);
        assertEquals(List.of("0-2 bold", "0-2 red", "7-9 bold", "7-9 red"), styled);

        builder.appendWithSpan("!", new URLSpan("https://example.com"))
                .appendImage("ab", new ImageSpan(new ColorDrawable()));
        // The image goes on a one-character "." placeholder at 10-11, followed by the appended
        // "ab"; the "!" carries the URL span at 9-10.
        assertEquals("aaa ab aa!.ab", builder.toString());
        assertEquals(List.of("9-10"), ranges(builder, URLSpan.class));
        assertEquals(List.of("10-11"), ranges(builder, ImageSpan.class));
        // Inserting at 9, the URL span's start, places the "x" before the span, so the span shifts
        // to 10-11 and doesn't grow.
        builder.insert(9, "x");
        assertEquals(List.of("10-11"), ranges(builder, URLSpan.class));

        // create puts every given span over the whole text, so "hi" gets the link over 0-2.
        Spanned whole = SpanBuilder.create("hi", new StyleSpan(Typeface.BOLD), new URLSpan("u"));
        assertEquals(List.of("0-2"), ranges(whole, URLSpan.class));
    }

    @Test
    public void htmlTextViewShowsItsHtmlWithLinks() {
        // The HTML reaches the view only as the android:text attribute, so this checks that the
        // view parses the text it is inflated with.
        HtmlTextView view = new HtmlTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "Read <b>the</b> <a href=\"https://example.com/terms\">terms</a>")
                .build());
        Spanned text = (Spanned) view.getText();
        assertEquals("Read the terms", text.toString());
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals("https://example.com/terms", links[0].getURL());
        // "Read the " is 9 characters, so the link covers "terms" at 9-14 and the bold covers
        // "the" at 5-8.
        assertEquals(List.of("9-14"), ranges(text, URLSpan.class));
        assertEquals(List.of("5-8"), ranges(text, StyleSpan.class));
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
    }
}
