package com.belrozo.videobox.util;

/**
 * The skin tone the user picked for emojis, kept in the app's settings: 1 (the default) to 6.
 */
public final class EmojiSkinToneUtil {
    public static final String KEY_EMOJI_SKIN_TONE = "emoji_skin_tone";

    private EmojiSkinToneUtil() {
    }

    public static int getSkinTone() {
        return PreferenceUtil.readIntValue(KEY_EMOJI_SKIN_TONE, 1);
    }
}
