package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.R;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * The meeting's emoji reactions: their art, and whether the meeting allows reactions and
 * non-verbal feedback.
 */
public class ZmEmojiReactionMgr {
    private static final ZmEmojiReactionMgr instance = new ZmEmojiReactionMgr();

    private final EmojiDrawableCtrl emojiDrawableCtrl = new EmojiDrawableCtrl();
    private final VideoEmojiCtrl videoEmojiCtrl = new VideoEmojiCtrl();

    private ZmEmojiReactionMgr() {
    }

    public static ZmEmojiReactionMgr getInstance() {
        return instance;
    }

    public EmojiDrawableCtrl getEmojiDrawableCtrl() {
        return emojiDrawableCtrl;
    }

    public VideoEmojiCtrl getVideoEmojiCtrl() {
        return videoEmojiCtrl;
    }

    /**
     * The art of the reactions that come in skin tones: clap (type 1) and thumbs up (type 2), in
     * tones 1 (the default) to 6.
     */
    public static class EmojiDrawableCtrl {
        private static final int[] CLAP = {R.drawable.zm_emoji_clap_tone1, R.drawable.zm_emoji_clap_tone2,
                R.drawable.zm_emoji_clap_tone3, R.drawable.zm_emoji_clap_tone4, R.drawable.zm_emoji_clap_tone5,
                R.drawable.zm_emoji_clap_tone6};
        private static final int[] THUMBS_UP = {R.drawable.zm_emoji_thumbsup_tone1,
                R.drawable.zm_emoji_thumbsup_tone2, R.drawable.zm_emoji_thumbsup_tone3,
                R.drawable.zm_emoji_thumbsup_tone4, R.drawable.zm_emoji_thumbsup_tone5,
                R.drawable.zm_emoji_thumbsup_tone6};

        /**
         * A tone out of 1 to 6 gives the default tone; a type without tones gives null.
         */
        @Nullable
        public Drawable getNormalVideoReactionDrawable(int type, int skinTone) {
            int[] tones = type == 1 ? CLAP : type == 2 ? THUMBS_UP : null;
            if (tones == null) {
                return null;
            }
            int tone = skinTone >= 1 && skinTone <= tones.length ? skinTone : 1;
            return ContextCompat.getDrawable(VideoBoxApplication.getNonNullInstance(), tones[tone - 1]);
        }
    }

    /**
     * What the running meeting allows; nothing out of a meeting.
     */
    public static class VideoEmojiCtrl {
        public boolean isNormalVideoEmojiReactionEnable() {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            return confContext != null && confContext.isEmojiReactionEnabled();
        }

        /**
         * Non-verbal feedback: yes, no, slower, faster.
         */
        public boolean isNVFVideoEmojiReactionEnable() {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            return confContext != null && confContext.isNonVerbalFeedbackEnabled();
        }
    }
}
