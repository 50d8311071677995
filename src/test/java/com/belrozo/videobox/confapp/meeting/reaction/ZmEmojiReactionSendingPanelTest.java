/*
 * Drives the reaction sending panel inside an open meeting under Robolectric. createPanel builds
 * the panel and gives it a listener that records each callback as a string in calls. The tests
 * then tap views by id and check four things: what the listener received, which views are
 * selected, which events the log tracked, and which sections are visible. Engine feedback set
 * through TestConfEngine is checked only after updateCurrentStatus is called. After each test,
 * closeMeeting removes the stored skin tone, clears tracked events and closes the meeting.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.R;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.TestConfEngine;
import com.belrozo.videobox.eventlog.EventLog;
import com.belrozo.videobox.ptapp.TestEngine;
import com.belrozo.videobox.util.EmojiSkinToneUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZmEmojiReactionSendingPanelTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own meeting, and
     * closeMeeting closes it.
     */
    private final ActivityController<ConfActivityNormal> meeting = TestMeetings.open();
    /**
     * The preferences file the skin tone is stored in; the first test puts tone 4 here before the
     * panel is built.
     */
    private final SharedPreferences preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences("videobox_preferences", Context.MODE_PRIVATE);
    /**
     * Each callback appends one entry: the emoji name, "type/skinTone" with " feedback" added for
     * feedback, or "raise true" or "raise false".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The value onRaiseHand returns; the first test flips it to see the panel refuse, then accept,
     * the raised hand.
     */
    private boolean agree;
    private ZmEmojiReactionSendingPanel panel;

    @After
    public void closeMeeting() {
        preferences.edit().remove(EmojiSkinToneUtil.KEY_EMOJI_SKIN_TONE).commit();
        TestEngine.clearEvents();
        TestMeetings.close(meeting);
    }

    /**
     * Must run after any preference or engine setup, because visibility and drawables are checked
     * straight after construction.
     */
    private void createPanel() {
        panel = new ZmEmojiReactionSendingPanel(meeting.get());
        panel.setListener(new ZmEmojiReactionSendingPanel.OnSelectListener() {
            @Override
            public void onSelectVideoEmojiReaction(String emojiName) {
                calls.add(emojiName);
            }

            @Override
            public void onSelectVideoEmojiReaction(int type, int skinTone, boolean isFeedback) {
                calls.add(type + "/" + skinTone + (isFeedback ? " feedback" : ""));
            }

            @Override
            public boolean onRaiseHand(boolean isRaise) {
                calls.add("raise " + isRaise);
                return agree;
            }
        });
    }

    private void tap(int id) {
        panel.findViewById(id).performClick();
    }

    private boolean selected(int id) {
        return panel.findViewById(id).isSelected();
    }

    /**
     * Throws IndexOutOfBoundsException if no callback has arrived yet.
     */
    private String lastCall() {
        return calls.get(calls.size() - 1);
    }

    @Test
    public void tapsReachTheListenerAndTheLogFeedbackTogglesRaiseHandNeedsConsentStatusComesFromTheEngine() {
        // Stored before createPanel so the clap button is built with the tone-4 drawable checked
        // below.
        preferences.edit().putInt(EmojiSkinToneUtil.KEY_EMOJI_SKIN_TONE, 4).commit();
        createPanel();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.emojis).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.feedbacks).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.raiseHandBg).getVisibility());
        assertEquals(R.drawable.zm_emoji_clap_tone4,
                shadowOf(((ImageView) panel.findViewById(R.id.btnClap)).getDrawable()).getCreatedFromResId());

        // Drops events logged while the panel was built, so the count below covers only the taps
        // that follow.
        TestEngine.clearEvents();
        tap(R.id.btnClap);
        // Clap reports type 1 with the stored tone 4, while heart reports type 3 with tone 1, even
        // though tone 4 is stored.
        assertEquals("1/4", lastCall());
        tap(R.id.btnHeart);
        assertEquals("3/1", lastCall());
        // Feedback taps set the third argument: yes sends type 2 and no sends type 3, and
        // selecting no deselects yes.
        tap(R.id.yesBg);
        assertEquals("2/1 feedback", lastCall());
        tap(R.id.noBg);
        assertEquals("3/1 feedback", lastCall());
        assertTrue(selected(R.id.noBg) && !selected(R.id.yesBg));
        // Tapping the selected feedback again clears it: type 0 is sent and the view is
        // deselected.
        tap(R.id.noBg);
        assertEquals("0/1 feedback", lastCall());
        assertFalse(selected(R.id.noBg));
        // Expected result codes in the order they were tracked; every event also carries action
        // 78.
        int[] logged = {89, 97, 84, 85};
        assertEquals(logged.length, TestEngine.trackedEvents().size());
        for (int i = 0; i < logged.length; i++) {
            EventLog event = TestEngine.trackedEvents().get(i);
            assertEquals(78, event.getAction());
            assertEquals(logged[i], event.getResult());
        }

        TextView raiseHand = panel.findViewById(R.id.btnRaiseHand);
        // With the listener refusing, the tap still asks to raise the hand, but the background
        // stays unselected.
        agree = false;
        tap(R.id.raiseHandBg);
        assertEquals("raise true", lastCall());
        assertFalse(selected(R.id.raiseHandBg));
        // Once the listener agrees, the background is selected and the label changes; the next tap
        // asks to lower the hand.
        agree = true;
        tap(R.id.raiseHandBg);
        assertTrue(selected(R.id.raiseHandBg));
        assertEquals("Lower Hand", raiseHand.getText().toString());
        tap(R.id.raiseHandBg);
        assertEquals("raise false", lastCall());
        assertEquals("Raise Hand", raiseHand.getText().toString());

        // Feedback 5 from the engine selects the slower background once updateCurrentStatus reads
        // it.
        TestConfEngine.setMyFeedback(5, false);
        panel.updateCurrentStatus();
        assertTrue(selected(R.id.slowerBg));
        // Feedback 2 with the boolean true selects the raise-hand background and leaves yes
        // unselected.
        TestConfEngine.setMyFeedback(2, true);
        panel.updateCurrentStatus();
        assertTrue(selected(R.id.raiseHandBg) && !selected(R.id.yesBg));
        // The host lowers the hand and clears the feedback.
        TestConfEngine.setMyFeedback(0, false);
        panel.updateCurrentStatus();
        assertFalse(selected(R.id.raiseHandBg) || selected(R.id.yesBg));
        assertEquals("Raise Hand", raiseHand.getText().toString());
    }

    @Test
    public void aMeetingWithoutReactionsOrFeedbackAndViewOnlyHidesThem() {
        // The flags are set before the panel is built, so all three sections are hidden from the
        // start.
        TestConfEngine.allowReactions(false, false, true);
        createPanel();
        assertEquals(View.GONE, panel.findViewById(R.id.emojis).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.feedbacks).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.raiseHandBg).getVisibility());
    }
}
