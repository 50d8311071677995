/*
 * Draws the group avatar icon stretched to the current bounds. The constructor picks a background
 * color from a table of twelve resources by hashing the key, but draw renders only the icon.
 * setAlpha and setColorFilter have empty bodies, so neither changes the output.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.buildinfo.R;

import com.belrozo.videobox.VideoBoxApplication;

public class DefaultAvatarDrawable extends Drawable {

  @NonNull
  private final Drawable groupIcon;

  private int backgroundColor = 0xFF4A4C4E;

  private static final int[] bgColorResIds = {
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

  /**
   * Adds up character codes modulo 12 at each step. For "Z": 90 % 12 = 6, which selects bg_7. A
   * null or empty name leaves the sum at 0 and selects the first color.
   */
  private int colorForName(@NonNull Context context, @Nullable String name) {
    int charSum = 0;
    if (name != null) {
      for (int i = 0; i < name.length(); ++i) {
        charSum = (charSum + name.charAt(i)) % bgColorResIds.length;
      }
    }
    return context.getResources().getColor(bgColorResIds[charSum]);
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    return 0;
  }

  /**
   * The icon is loaded once here and the same instance is reused on every draw.
   */
  public DefaultAvatarDrawable(String key) {
    Context context = VideoBoxApplication.getInstance();
    backgroundColor = colorForName(context, key);

    groupIcon = context.getResources().getDrawable(R.drawable.zm_ic_avatar_group);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    Rect r = getBounds();
    // The bounds are set again on each draw, so the icon follows any later change to this
    // drawable's bounds.
    groupIcon.setBounds(r);
    groupIcon.draw(canvas);
  }
}
