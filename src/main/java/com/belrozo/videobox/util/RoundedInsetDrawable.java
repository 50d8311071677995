/*
 * Wraps another drawable, clips it to a rounded rectangle and strokes the same outline, with an
 * optional centered square crop and an optional size cap for layout. draw insets the bounds by the
 * stroke width, clips the wrapped drawable to the rounded path, then strokes that path on top. The
 * intrinsic-size overrides keep the wrapped drawable's aspect ratio while fitting its shorter side
 * to the smaller maximum. None of the setters calls invalidateSelf, so a redraw must be triggered
 * elsewhere.
 */
package com.belrozo.videobox.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.UiUtils;

public class RoundedInsetDrawable extends InsetDrawable {

    /**
     * A fraction of the stroke rectangle's width and height that is used as the corner radii.
     */
    private float cornerRatio = 0f;

    private int strokeColor = Color.WHITE;

    private boolean squareAspect = true;

    /**
     * When either maximum is 0 or less, the intrinsic-size override is disabled.
     */
    private int maxWidth = 0;

    private int maxHeight = 0;

    private int strokeWidth;

    public RoundedInsetDrawable(Drawable drawable, float cornerRatio, int strokeColor) {
        // By default the drawable crops to a square, has no size cap, and uses a 1dp stroke
        // converted to pixels.
        this(drawable, cornerRatio, strokeColor, true, 0,0, UiUtils.dip2px(VideoBoxApplication.getInstance(), 1f));
    }

    public RoundedInsetDrawable(Drawable drawable, float cornerRatio, int strokeColor, boolean squareAspect, int maxWidth, int maxHeight,
                                int strokeWidth) {
        // The inset passed to the superclass is zero; the stroke inset is applied in draw instead.
        super(drawable, 0);
        this.cornerRatio = cornerRatio;
        this.strokeColor = strokeColor;
        this.squareAspect = squareAspect;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.strokeWidth = strokeWidth;
    }

    /**
     * Returns true if either dimension changed.
     */
    public boolean setMaxSize(int maxWidth, int maxHeight) {
        boolean result = false;
        if (this.maxWidth != maxWidth) {
            this.maxWidth = maxWidth;
            result = true;
        }
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            result = true;
        }
        return result;
    }

    public void setStrokeWidth(int w) {
        this.strokeWidth = w;
    }

    public void setCornerRatio(float cornerRatio) {
        this.cornerRatio = cornerRatio;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect boundsRect = getBounds();
        Rect strokeRect = new Rect(boundsRect.left, boundsRect.top, boundsRect.right, boundsRect.bottom);
        // A stroke is centered on its path, so insetting by the full width keeps it inside the
        // bounds.
        strokeRect.inset(strokeWidth, strokeWidth);

        // The rectangle for drawing.
        RectF rectF = new RectF(strokeRect);
        // For a 100x60 rectangle, s is 60 and the x inset is 20, which leaves a centered 60x60
        // square.
        if (squareAspect) {
            float s = Math.min(rectF.width(), rectF.height());
            rectF.inset((rectF.width() - s) / 2, (rectF.height() - s) / 2);
        }

        // The radii come from strokeRect and not the squared rectF: at 100x60 with ratio 0.5 the
        // radii are 50 and 30, so the square gets elliptical corners.
        float cornerX = strokeRect.width() * cornerRatio;
        float cornerY = strokeRect.height() * cornerRatio;

        Path path = new Path();
        path.addRoundRect(rectF, cornerX, cornerY, Path.Direction.CCW);
        // Draw image
        canvas.save();
        // save and restore confine the clip to the image, so the stroke drawn afterwards is not
        // clipped.
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();

        // Draw stroke
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public int getIntrinsicHeight() {
        if (maxWidth <= 0 || maxHeight <= 0) {
            return super.getIntrinsicHeight();
        }

        int size = Math.min(maxWidth, maxHeight);
        // Example: maximums 200x300 give a size of 200; a 100x150 portrait source gets height
        // 200*150/100 = 300 by integer division, and a landscape source gets 200.
        if (super.getIntrinsicWidth() >= super.getIntrinsicHeight()) {
            return size;
        } else {
            return size * super.getIntrinsicHeight() / super.getIntrinsicWidth();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        if (maxWidth <= 0 || maxHeight <= 0) {
            return super.getIntrinsicWidth();
        }

        int size = Math.min(maxWidth, maxHeight);
        // Example: a size of 200 with a 150x100 landscape source gives width 200*150/100 = 300; a
        // portrait or square source gets 200.
        if (super.getIntrinsicWidth() <= super.getIntrinsicHeight()) {
            return size;
        } else {
            return size * super.getIntrinsicWidth() / super.getIntrinsicHeight();
        }
    }
}
