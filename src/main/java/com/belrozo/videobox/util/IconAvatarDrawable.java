/*
 * The bounds are filled with one of twelve background colours, and the icon is then drawn centred
 * over them. The colour is chosen once, in the constructor, from a checksum of the name's
 * characters and the application's resources. draw clips to the bounds before filling, so only
 * this drawable's area is painted. The stored alpha and colour filter are not applied by draw.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import app.buildinfo.R;

/**
 * Draws an icon on a background color picked by name from the zm_abbr_avatar_bg colors.
 */
public class IconAvatarDrawable extends Drawable {
    private static final String TAG = IconAvatarDrawable.class.getSimpleName();
    private static final int[] backgroundColorIds = new int[]{
            R.color.zm_abbr_avatar_bg_1,
            R.color.zm_abbr_avatar_bg_2,
            R.color.zm_abbr_avatar_bg_3,
            R.color.zm_abbr_avatar_bg_4,
            R.color.zm_abbr_avatar_bg_5,
            R.color.zm_abbr_avatar_bg_6,
            R.color.zm_abbr_avatar_bg_7,
            R.color.zm_abbr_avatar_bg_8,
            R.color.zm_abbr_avatar_bg_9,
            R.color.zm_abbr_avatar_bg_10,
            R.color.zm_abbr_avatar_bg_11,
            R.color.zm_abbr_avatar_bg_12,
    };
    private int alpha = -1;
    private Drawable icon = null;
    private int backgroundColor = 0xFF4A4C4E;
    private ColorFilter colorFilter;

    public IconAvatarDrawable(Drawable icon, String name) {
        backgroundColor = getColorForName(VideoBoxApplication.getInstance(), name);
        this.icon = icon;
    }

    /**
     * The running sum is reduced modulo 12 after each character, which keeps the index within 0–11
     * of the twelve-entry array. For "AB", 'A' (65) gives 65 % 12 = 5, then 5 + 66 = 71 % 12 = 11,
     * which selects bg_12. A null or empty name gives index 0, which selects bg_1.
     */
    private int getColorForName(@NonNull Context context, @Nullable String name) {
        int colorIndex = 0;
        if (name != null) {
            int sum = 0;
            for (int i = 0; i < name.length(); i++) {
                sum = (sum + name.charAt(i)) % 12;
            }
            colorIndex = sum;
        }
        return context.getResources().getColor(backgroundColorIds[colorIndex]);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int x = bounds.left;
        int y = bounds.top;
        int w = bounds.width();
        // drawColor fills the whole current clip, so the clip is narrowed to the bounds first.
        canvas.save();
        canvas.clipRect(bounds);
        canvas.drawColor(backgroundColor);
        canvas.restore();
        if (icon != null) {
            int l;
            int t;
            int r;
            int b;
            // The icon is a square three-fifths of the width, and both offsets come from the width
            // alone. With w = 100, iconWidth = 60 and l = t = 20, r = b = 80. On a bounds that is
            // not square, the height does not affect where the icon goes.
            int iconWidth = w * 3 / 5;
            l = (w - iconWidth) / 2;
            t = (w - iconWidth) / 2;
            r = (w + iconWidth) / 2;
            b = (w + iconWidth) / 2;
            icon.setBounds(x + l, y + t, x + r, y + b);
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
