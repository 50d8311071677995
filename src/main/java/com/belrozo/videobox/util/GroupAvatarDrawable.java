/*
 * Combines up to four member avatars into one circular image, splitting the circle into a whole,
 * halves, a quarter-quarter-half layout, or quadrants by the number of entries passed in. The
 * constructor sorts each AvatarInfo into loaded drawables (an existing local file or a cached
 * bitmap) or unloadedAvatars (no usable path or resId, a missing file, or a cache miss).
 * drawAvatar maps a slot position first into the loaded list, then into the unloaded list as a
 * name abbreviation, else to a no-avatar resource. Each slice is clipped to its path and outlined
 * in white, and stored alpha and filter are applied to each piece.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.buildinfo.R;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.UiUtils;

public class GroupAvatarDrawable extends Drawable {

  @NonNull
  private List<Drawable> drawables = new ArrayList<>();

  @NonNull
  private List<AvatarInfo> unloadedAvatars = new ArrayList<>();

  /**
   * Holds the size of the input list, not the number loaded, and alone decides which layout draw
   * uses.
   */
  private int avatarCount;
  private int alpha = -1;
  private ColorFilter colorFilter;

  public GroupAvatarDrawable(List<AvatarInfo> avatarInfos) {
    avatarCount = avatarInfos.size();

    // Loaded entries keep their input order in drawables and failed ones keep theirs in
    // unloadedAvatars, so slot positions do not line up with input positions once any entry fails.
    for (int i = 0; i < avatarInfos.size(); ++i) {
      AvatarInfo avatarInfo = avatarInfos.get(i);
      String filePath = avatarInfo.filePath;
      // An entry with neither a file path nor a non-negative resId can only be shown by its name
      // abbreviation.
      if ((filePath == null || filePath.length() == 0) && avatarInfo.resId < 0) {
        unloadedAvatars.add(avatarInfo);
        continue;
      }

      if (filePath != null && filePath.length() > 0) {
        // Local file, just check the file exist
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
          drawables.add(new FileAvatarDrawable(filePath));
          if (drawables.size() >= avatarCount) {
            break;
          }
        } else {
          unloadedAvatars.add(avatarInfo);
        }
      } else {
        int resId = avatarInfo.resId;
        // Raw image, read from cache
        Bitmap bitmap = ContactsAvatarCache.getInstance().getAvatar(VideoBoxApplication.getInstance(),
            resId);
        if (bitmap != null) {
          drawables.add(
              new BitmapDrawable(VideoBoxApplication.getInstance().getResources(), bitmap));
        } else {
          unloadedAvatars.add(avatarInfo);
        }
      }
    }
  }

  public static class AvatarInfo {

    /**
     * Any negative resId combined with an empty path makes the constructor treat the entry as
     * unloaded.
     */
    public static final int NO_RES_ID = -1;

    public String name;
    public String filePath;
    public int resId = NO_RES_ID;
    /**
     * Passed as the primary key to AbbrAvatarDrawable, so it selects the abbreviation's background
     * color.
     */
    public String colorSource;

    public AvatarInfo(String name, String filePath, int resId, String colorSource) {
      this.name = name;
      this.filePath = filePath;
      this.resId = resId;
      this.colorSource = colorSource;
    }
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // An empty input list draws nothing.
    if (avatarCount <= 0) {
      return;
    }
    Rect bounds = getBounds();
    // Only the width is read, so every layout is laid out in a width-by-width square from the
    // top-left of the bounds.
    int width = bounds.width();
    VideoBoxApplication videoBoxApplication = VideoBoxApplication.getNonNullInstance();

    Paint clipPaint = new Paint();
    clipPaint.setAntiAlias(true);

    // Insetting each circle by this 1 dp stroke width keeps the white outline inside the bounds.
    int strokeWidth = UiUtils.dip2px(videoBoxApplication, 1.0f);
    if (avatarCount == 1) {
      //a b
      //c d
      //a=d=b=c
      Rect areaA = new Rect(0, 0, width, width);
      areaA.inset(strokeWidth, strokeWidth);
      areaA.offset(bounds.left, bounds.top);

      float radius = areaA.width() / 2.0f;
      float circleX = areaA.left + radius;
      float circleY = areaA.top + radius;
      Path clipPath = new Path();
      clipPath.addCircle(circleX, circleY, radius, Path.Direction.CCW);

      drawAvatar(videoBoxApplication, drawables, canvas, clipPaint,
          0, clipPath, areaA);
    } else if (avatarCount == 2) {
      // a b
      // c d
      // a=c b=d
      RectF areaACandB = new RectF(0, 0, width, width);
      areaACandB.inset(strokeWidth, strokeWidth);
      areaACandB.offset(bounds.left, bounds.top);

      float radius = areaACandB.width() / 2.0f;

      Path pathOfInitialDrawable = new Path();
      // Android angles run clockwise from 3 o'clock, so starting at 90 (bottom) and sweeping 180
      // passes through the left to the top; the line back to the bottom center closes the left
      // half.
      pathOfInitialDrawable.arcTo(areaACandB, 90, 180);
      pathOfInitialDrawable.lineTo(areaACandB.left + radius, areaACandB.bottom);
      pathOfInitialDrawable.close();


      // A square centered on the left half at (w/4, w/2), with half-side sqrt((w/2)^2 + (w/4)^2)
      // computed from integer halves and quarters. For w = 100: sqrt(3125) is about 55.9, giving
      // (-30, -5, 80, 105) after truncation toward zero. The image is larger than the slice and
      // the clip crops it.
      Rect initialDrawsRect = new Rect((int) (width / 4.0f - Math.sqrt((width / 2) * (width / 2) + (width / 4) * (width / 4))),
          (int) (width / 2.0f - Math.sqrt((width / 2) * (width / 2) + (width / 4) * (width / 4))),
          (int) (width / 4.0f + Math.sqrt((width / 2) * (width / 2) + (width / 4) * (width / 4))),
          (int) (width / 2.0f + Math.sqrt((width / 2) * (width / 2) + (width / 4) * (width / 4))));

      initialDrawsRect.offset(bounds.left, bounds.top);
      // draw a
      int index = drawAvatar(videoBoxApplication, drawables, canvas, clipPaint,
          0, pathOfInitialDrawable,
          initialDrawsRect);

      Path pathOfFinalDrawable = new Path();
      // Sweeping from 270 (top) through 0 to 90 (bottom) traces the right half, closed by the line
      // to the top center.
      pathOfFinalDrawable.arcTo(areaACandB, 270, 180);
      pathOfFinalDrawable.lineTo(areaACandB.left + radius, areaACandB.top);
      pathOfFinalDrawable.close();

      // draw b
      initialDrawsRect.offset(width / 2, 0);
      drawAvatar(videoBoxApplication, drawables, canvas, clipPaint, index + 1, pathOfFinalDrawable, initialDrawsRect);
    } else if (avatarCount == 3) {
      // a c
      // b c
      RectF areaA = new RectF(0, 0, width, width);
      areaA.inset(strokeWidth, strokeWidth);
      areaA.offset(bounds.left, bounds.top);

      float radius = areaA.width() / 2.0f;
      Path path1 = new Path();
      // left top
      path1.arcTo(areaA, 180, 90);
      // Center point
      path1.lineTo(areaA.left + radius, areaA.top + radius);
      // vertical left
      path1.lineTo(areaA.left, areaA.top + radius);
      path1.close();

      // A square centered on the quarter's middle (w/4, w/4) with half-side sqrt(2) times w/4. For
      // w = 100: sqrt(1250) is about 35.4, giving (-10, -10, 60, 60).
      Rect rect1 = new Rect((int) (width / 4.0f - Math.sqrt((width / 4) * (width / 4) * 2)),
          (int) (width / 4.0f - Math.sqrt((width / 4) * (width / 4) * 2)),
          (int) (width / 4.0f + Math.sqrt((width / 4) * (width / 4) * 2)),
          (int) (width / 4.0f + Math.sqrt((width / 4) * (width / 4) * 2)));

      rect1.offset(bounds.left, bounds.top);
      // draw a
      drawAvatar(videoBoxApplication, drawables, canvas, clipPaint, 0, path1, rect1);

      Path path2 = new Path();
      // vertical left
      path2.moveTo(areaA.left, areaA.top + radius);
      // Center point
      path2.lineTo(areaA.left + radius, areaA.top + radius);
      // vertical right
      path2.lineTo(areaA.left + radius, areaA.bottom);
      // left bottom
      path2.arcTo(areaA, 90, 90);
      path2.close();

      // draw b
      rect1.offset(0, width / 2);
      int index2 = drawAvatar(videoBoxApplication, drawables, canvas, clipPaint, 1, path2,
          rect1);

      Path path3 = new Path();
      // right top
      path3.arcTo(areaA, 270, 180);
      // vertical left
      path3.lineTo(areaA.left + radius, areaA.top);

      path3.close();

      // draw c
      Rect rect3 = new Rect((int) ((width * 3 / 4.0f) - Math.sqrt((width / 4) * (width / 4) + (width / 2) * (width / 2))),
          (int) (width / 2.0f - Math.sqrt((width / 4) * (width / 4) + (width / 2) * (width / 2))),
          (int) ((width * 3 / 4.0f) + Math.sqrt((width / 4) * (width / 4) + (width / 2) * (width / 2))),
          (int) (width / 2.0f + Math.sqrt((width / 4) * (width / 4) + (width / 2) * (width / 2))));
      rect3.offset(bounds.left, bounds.top);
      drawAvatar(videoBoxApplication, drawables, canvas, clipPaint,
          index2 + 1, path3, rect3);
    } else if (avatarCount >= 4) {
      // a b
      // c d
      RectF areaA = new RectF(0, 0, width, width);
      areaA.inset(strokeWidth, strokeWidth);
      areaA.offset(bounds.left, bounds.top);

      float radius = areaA.width() / 2.0f;
      Path path1 = new Path();
      // left top
      path1.arcTo(areaA, 180, 90);
      // Center point
      path1.lineTo(areaA.left + radius, areaA.top + radius);
      // vertical left
      path1.lineTo(areaA.left, areaA.top + radius);
      path1.close();

      Rect rect1 = new Rect(
          (int) (width / 4.0f - Math.sqrt((width / 4) * (width / 4) * 2)),
          (int) (width / 4.0f - Math.sqrt((width / 4) * (width / 4) * 2)),
          (int) (width / 4.0f + Math.sqrt((width / 4) * (width / 4) * 2)),
          (int) (width / 4.0f + Math.sqrt((width / 4) * (width / 4) * 2)));

      rect1.offset(bounds.left, bounds.top);
      // draw a
      int index = drawAvatar(videoBoxApplication,
          drawables, canvas, clipPaint,
          0, path1, rect1);

      Path path2 = new Path();
      // right top
      path2.arcTo(areaA, 270, 90);
      // Center point
      path2.lineTo(areaA.left + radius, areaA.top + radius);
      // vertical left
      path2.lineTo(areaA.left + radius, areaA.top);

      path2.close();

      // draw b
      rect1.offset(width / 2, 0);
      index = drawAvatar(videoBoxApplication, drawables, canvas, clipPaint, index + 1,
          path2, rect1);

      Path path3 = new Path();
      // vertical left
      path3.moveTo(areaA.left, areaA.top + radius);
      // Center point
      path3.lineTo(areaA.left + radius, areaA.top + radius);
      // vertical right
      path3.lineTo(areaA.left + radius, areaA.bottom);
      // left bottom
      path3.arcTo(areaA, 90, 90);
      path3.close();

      // draw c
      rect1.offset(-width / 2, width / 2);
      index = drawAvatar(videoBoxApplication, drawables, canvas, clipPaint, index + 1,
          path3, rect1);

      Path path4 = new Path();
      // horizontal
      path4.moveTo(areaA.left + radius, areaA.bottom);
      // Center point
      path4.lineTo(areaA.left + radius, areaA.top + radius);
      // vertical
      path4.lineTo(areaA.right, areaA.top + radius);
      // right bottom
      path4.arcTo(areaA, 0, 90);
      path4.close();

      // draw d
      rect1.offset(width / 2, 0);
      drawAvatar(videoBoxApplication, drawables, canvas, clipPaint, index + 1,
          path4, rect1);
    }
  }

  /**
   * Draws the avatar for one slot clipped to clipPath and scaled to drawsRect, then strokes the
   * slot outline. It returns position unchanged, which the callers use to compute the next slot.
   */
  private int drawAvatar(@NonNull Context context, List<Drawable> drawables,
      @NonNull Canvas canvas, Paint clipPaint, int position, @NonNull Path clipPath,
      @NonNull Rect drawsRect) {

    Drawable drawable = null;
    if (drawables.size() > position) {
      drawable = drawables.get(position);
      if (drawable instanceof FileAvatarDrawable) {
        FileAvatarDrawable fileAvatarDrawable = (FileAvatarDrawable) drawable;
        // A file drawable that reports itself invalid is dropped here so the slot takes the
        // fallback below.
        if (!fileAvatarDrawable.isValid()) {
          drawable = null;
        }
      }
    }

    // Fall back to a name abbreviation, then to the default avatar
    if (drawable == null) {
      // Slots past the loaded list continue into the unloaded list. For example, with 2 loaded and
      // 1 unloaded, position 2 maps to index 0 and shows that name's abbreviation.
      int index = position - drawables.size();
      // A loaded file that turned out invalid sits below drawables.size() and has no name entry.
      if (index >= 0 && index < unloadedAvatars.size()) {
        AvatarInfo avatarInfo = unloadedAvatars.get(index);
        drawable = new AbbrAvatarDrawable(avatarInfo.name, avatarInfo.colorSource);
      } else {
        drawable = context.getResources().getDrawable(R.drawable.zm_no_avatar);
      }
    }
    // save and restore limit the clip to this slice so the following slices and the outline are
    // not cut by it.
    canvas.save();
    canvas.clipPath(clipPath);
    if (drawable != null) {
      // A white fill under the image shows through any transparent parts of it.
      canvas.drawColor(Color.WHITE);
      drawable.setBounds(drawsRect);

      // The default of -1 is skipped, and only values in 0..255 are forwarded to the image.
      if (alpha >= 0 && alpha <= 255) {
        drawable.setAlpha(alpha);
      }
      if (colorFilter != null) {
        drawable.setColorFilter(colorFilter);
      }

      drawable.draw(canvas);
    }
    canvas.restore();

    // The outline is stroked after restore so it is not clipped, and it traces the same path as
    // the slice boundary.
    Paint mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setColor(Color.WHITE);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(UiUtils.dip2px(VideoBoxApplication.getInstance(), 1.0f));
    canvas.drawPath(clipPath, mPaint);
    return position;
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
