/*
 * Covers utility classes: the recent-search history with its capacity, order and per-account
 * storage, conference-number grouping, and XmlNodeUtil lookups. It also covers
 * ActivityStartHelper, which starts an activity while one of the app's activities is in front and
 * posts a notification with the given id otherwise.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.ptapp.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import us.zoom.androidlib.app.ZMActivity;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recentSearchesKeepFiveNewestFirstAndPersistPerAccount() {
        SearchRecentHistoryHelper history = SearchRecentHistoryHelper.getInstance();
        history.clearHistory();
        // Trace: a to e gives e,d,c,b,a; f pushes out a for f,e,d,c,b; a repeated d moves to the
        // front for d,f,e,c,b; the empty keyword changes nothing.
        for (String keyword : new String[]{"a", "b", "c", "d", "e", "f", "d", ""}) {
            history.addSearchKeyword(keyword);
        }
        history.removeSearchKeyword("e");
        assertEquals(Arrays.asList("d", "f", "c", "b"), history.getHistory());
        // Saving clears the list in memory and writes each keyword followed by ';' under the
        // derived preference name.
        history.saveHistory();
        assertTrue(history.getHistory().isEmpty());
        assertEquals("d;f;c;b;", PreferenceUtil.readStringValue(
                PreferenceUtil.getPreferenceName("recent_search_key"), null));
        history.loadHistory();
        // A second load gives the same four, so loading replaces the list instead of appending.
        history.loadHistory();
        assertEquals(Arrays.asList("d", "f", "c", "b"), history.getHistory());

        history.clearHistory();
        history.addSearchKeyword("mine");
        history.saveHistory();
        // History saved while signed out is not seen after signing in, so the stored key depends
        // on the account.
        TestAccounts.signIn("searcher@example.com", "13900000001");
        history.loadHistory();
        assertTrue(history.getHistory().isEmpty());
    }

    @Test
    public void confNumbersAreGroupedForReading() {
        // Groups of three with '-' by default; a 10-digit string with ' ' gives 3, 3 and 4; mode 1
        // turns 11 digits into 3, 4 and 4.
        assertEquals("123-456-789", ConfNumberFormat.formatConfNumber(123456789L));
        assertEquals("123 456 7890", ConfNumberFormat.formatConfNumber("1234567890", ' '));
        assertEquals("123-4567-8901", ConfNumberFormat.formatConfNumber(12345678901L, 1));
    }

    @Test
    public void xmlNodesAreFoundInsideParagraphs() throws Exception {
        Element message = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
                "<msg><p><b>bold</b><a href='https://x'>link</a></p><img src='s'/></msg>".getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
        // Name matching ignores case ("A" finds the link) and reaches into the paragraph as well
        // as the message's direct children, such as img.
        Node link = XmlNodeUtil.findChildNode(message.getChildNodes(), "A");
        assertEquals("https://x", XmlNodeUtil.getAttributeValue(link, "href"));
        assertNull(XmlNodeUtil.getAttributeValue(link, "title"));
        assertEquals("img", XmlNodeUtil.findChildNode(message.getChildNodes(), "img").getNodeName());
        assertNull(XmlNodeUtil.findChildNode(message.getChildNodes(), "i"));
        // For the message, the paragraph's two children come back.
        assertEquals(2, XmlNodeUtil.getParagraphChildNodes(message).getLength());
        // For the bold element its own child comes back, whose text is "bold"; for img, which has
        // none, the result is null.
        assertEquals("bold", XmlNodeUtil.getParagraphChildNodes(link.getParentNode().getFirstChild()).item(0).getTextContent());
        assertNull(XmlNodeUtil.getParagraphChildNodes(XmlNodeUtil.findChildNode(message.getChildNodes(), "img")));
    }

    @Test
    public void activityStartsInFrontAndBecomesANotificationInBackground() {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No activity is running, so nothing starts and notification 42 carries the text and an
        // intent with the same data.
        ActivityStartHelper.startActivityOrNotify(app, open, "Open the page", 42);
        assertNull(shadowOf(app).getNextStartedActivity());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getNotification(42);
        assertEquals("Open the page", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(open.getData(), shadowOf(notification.contentIntent).getSavedIntent().getData());

        // With a resumed activity, the intent starts directly and no second notification is
        // posted.
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup();
        ActivityStartHelper.startActivityOrNotify(app, open, "Open the page", 43);
        assertEquals(open, shadowOf(app).getNextStartedActivity());
        assertEquals(1, shadowOf(notifications).size());

        // Robolectric now fails intents that no activity resolves, so the unknown action returns
        // false while LoginActivity returns true.
        shadowOf(app).checkActivities(true);
        assertFalse(ActivityStartHelper.startActivityForResultSafely(controller.get(),
                new Intent("videobox.NO_SUCH_ACTION"), 1));
        assertTrue(ActivityStartHelper.startActivityForResultSafely(controller.get(),
                new Intent(app, LoginActivity.class), 2));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Once stopped, the activity no longer counts as in front, so the call falls back to
        // notification 44, the second one.
        controller.stop();
        ActivityStartHelper.startActivityOrNotify(app, open, "Open the page", 44);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, shadowOf(notifications).size());
    }
}
