/*
 * The base shape is drawn first, and a stroked rounded-rectangle border is then drawn over the
 * bounds with a fresh Paint. The top corners always use the radius. The bottom corners use it only
 * when roundBottom is set, and are square otherwise.
 */
package com.belrozo.videobox.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class RoundedBorderDrawable extends ShapeDrawable {
	private int strokeWidth;
	private int strokeColor;
	private int radius;
	private boolean roundBottom;


	public RoundedBorderDrawable(Shape shape, int strokeWidth, int strokeColor, int radius, boolean roundBottom) {
		super(shape);
		this.strokeWidth = strokeWidth;
		this.strokeColor = strokeColor;
		this.radius = radius;
		this.roundBottom = roundBottom;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// Path radii come as x,y pairs in the order top-left, top-right, bottom-right,
		// bottom-left. Indexes 0–3 are therefore the top corners and 4–7 the bottom ones.
		float[] radius = new float[8];
		if (roundBottom) {
			radius[4] = this.radius;
			radius[5] = this.radius;
			radius[6] = this.radius;
			radius[7] = this.radius;
		} else {
			radius[4] = 0;
			radius[5] = 0;
			radius[6] = 0;
			radius[7] = 0;
		}
		radius[0] = this.radius;
		radius[1] = this.radius;
		radius[2] = this.radius;
		radius[3] = this.radius;

		Rect bounds = getBounds();
		Paint paint = new Paint();

		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(strokeColor);

		// A stroke is centred on its path, so insetting by half the width keeps the border inside
		// the bounds. A width of 4 gives an inset of 2, while a width of 3 gives only 1 after
		// integer division.
		int halfStrokeWidth = strokeWidth / 2;
		RectF rect = new RectF(
				bounds.left + halfStrokeWidth, bounds.top + halfStrokeWidth,
				bounds.right - halfStrokeWidth, bounds.bottom - halfStrokeWidth);
		Path path = new Path();
		path.addRoundRect(rect, radius, Path.Direction.CW);

		canvas.drawPath(path, paint);
	}
}
