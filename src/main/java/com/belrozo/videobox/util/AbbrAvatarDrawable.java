/*
 * Draws a name abbreviation in a foreground color over a solid background color, shrinking the
 * text until it fits the bounds. The background is either a color passed in or one picked from a
 * table of twelve color resources by hashing a key. The text comes from an abbreviator whose class
 * can be named in a string resource, with DefaultNameAbbrGenerator used when that is blank or
 * fails to load. Alpha and color filter set on the drawable are stored and only applied to the
 * text paint when draw runs.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.buildinfo.R;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.util.DefaultNameAbbrGenerator;
import us.zoom.androidlib.util.NameAbbreviator;
import us.zoom.androidlib.utils.LocaleHelper;
import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.utils.ResourceUtils;
import us.zoom.androidlib.utils.UiUtils;

public class AbbrAvatarDrawable extends Drawable {

  private static final String TAG = "NameAbbrAvatarDrawable";

  /**
   * These defaults stay in place when the name or the application instance is null, because the
   * constructor returns before touching them.
   */
  private String text = "XX";
  private int backgroundColor = 0xFF4A4C4E;
  private int foregroundColor = 0xFFFFFFFF;

  /**
   * Stays -1 until setAlpha is called; draw hands the value to the text paint unchanged.
   */
  private int alpha = -1;
  private ColorFilter colorFilter;

  private static final int avatarBgColorResIds[] = {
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

  public AbbrAvatarDrawable(@Nullable String name, @ColorInt int backgroundColor) {
    this(name, null, backgroundColor);
  }

  public AbbrAvatarDrawable(@Nullable String name, @NonNull String primaryKey) {
    this(name, primaryKey, 0);
  }

  /**
   * With a null primaryKey the given color is used as is, so the public key-based constructor
   * passed a null key ends up with background color 0.
   */
  private AbbrAvatarDrawable(@Nullable String name, @Nullable String primaryKey,
      @ColorInt int backgroundColor) {
    Context context = VideoBoxApplication.getInstance();
    if (name == null) {
      return;
    }
    if (context == null) {
      return;
    }

    if (primaryKey == null) {
      this.backgroundColor = backgroundColor;
    } else {
      this.backgroundColor = pickBackgroundColor(context, primaryKey);
    }
    this.foregroundColor = context.getResources().getColor(R.color.zm_abbr_avatar_fg);
    this.text = resolveAbbreviation(context, name);
  }

  private String resolveAbbreviation(Context context, String name) {
    // The generator class may be overridden by configuration
    String clsName = ResourceUtils.getString(context,
        R.string.zm_config_name_abbreviation_generator);
    NameAbbreviator generator = null;
    // Any exception from loading or instantiating the class, including a ClassCastException when
    // it is not a NameAbbreviator, is swallowed and leaves generator null.
    if (!NullSafe.isEmptyOrBlank(clsName)) {
      try {
        Class<?> clazz = Class.forName(clsName);
        generator = (NameAbbreviator) clazz.newInstance();
      } catch (Exception ignore) {
      }
    }
    if (generator == null) {
      generator = new DefaultNameAbbrGenerator();
    }
    return generator.getNameAbbreviation(name, LocaleHelper.getLocale());
  }

  /**
   * Sums the character codes, taking the remainder by 12 at each step so the index stays in 0..11.
   * For "AB": 65 % 12 = 5, then (5 + 66) % 12 = 11, which selects bg_12; an empty key stays at
   * index 0.
   */
  private int pickBackgroundColor(@NonNull Context context, @NonNull String key) {
    int hashcode = 0;
    for (int i = 0; i < key.length(); ++i) {
      hashcode = (hashcode + key.charAt(i)) % avatarBgColorResIds.length;
    }
    return context.getResources().getColor(avatarBgColorResIds[hashcode]);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    Rect bounds = getBounds();
    int availableOffsetX = bounds.left;
    int availableOffsetY = bounds.top;
    int availableWidth = bounds.width();
    int availableHeight = bounds.height();
    // Starting size is half the width divided by the square root of two, then scaled by 4/3. For
    // width 120: 60, then sqrt(1800) truncated to 42, then 56.
    int size = availableWidth / 2;
    size = (int) Math.sqrt(size * size / 2);
    size = size * 4 / 3;

    int offsetX = 0;

    TextPaint textPaint = new TextPaint();
    textPaint.setTypeface(new TextView(VideoBoxApplication.getInstance()).getTypeface());
    textPaint.setColor(foregroundColor);
    textPaint.setColorFilter(colorFilter);
    textPaint.setAlpha(alpha);
    textPaint.setAntiAlias(true);

    // Shrink the text until it fits within the padding
    int padding = UiUtils.dip2px(VideoBoxApplication.getInstance(), 7.0f);
    // Each pass measures the text at the current size. The size drops by 2 px while the side
    // margin is below the padding and the text is wider than that margin; otherwise the loop ends
    // with offsetX as the left margin of the centered text.
    do {
      textPaint.setTextSize(size);
      int textWidth = (int) textPaint.measureText(text);
      offsetX = (availableWidth - textWidth) / 2;
      if (offsetX < padding && textWidth > offsetX) {
        size -= 2;
      } else {
        break;
      }
    } while (true);

    canvas.drawColor(backgroundColor);

    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    // fontMetrics.top is negative, so this places the baseline where the middle of the
    // top-to-bottom text box falls on the vertical center.
    float offsetY = availableHeight / 2 - ((fontMetrics.bottom - fontMetrics.top) / 2f + fontMetrics.top);
    canvas.drawText(text, availableOffsetX + offsetX, availableOffsetY + offsetY, textPaint);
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
    return 0;
  }
}
