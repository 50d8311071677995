/*
 * A string is rendered as a centred StaticLayout exactly as wide as the text. The intrinsic size
 * adds the padding to the layout size, so containers reserve room for both. The constructor builds
 * the paint and layout once. draw reapplies the colour, colour filter and alpha, then shifts the
 * canvas by the left and top padding before drawing.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextDrawable extends Drawable {
	@Nullable
	private String text;
	private TextPaint textPaint;
	private Typeface typeface;
	private float textSize;
	private int textColor;
	private int alpha = -1;
	private ColorFilter colorFilter;
	private StaticLayout layout;
	private int paddingLeft = 0;
	private int paddingTop = 0;
	private int paddingRight = 0;
	private int paddingBottom = 0;

	public TextDrawable(Context context, @Nullable String text, Typeface typeface, float textSize, int textColor) {
		// A null text becomes empty, which gives a layout of width 0.
		this.text = (text == null ? "" : text);
		this.typeface = typeface;
		this.textSize = textSize;
		this.textColor = textColor;
		textPaint = new TextPaint();
		if (typeface != null) {
			textPaint.setTypeface(typeface);
		}
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		if (alpha >= 0) {
			textPaint.setAlpha(alpha);
		}
		textPaint.setAntiAlias(true);
		// The width is rounded up to a whole pixel, so 41.2 becomes 42. A single line then fits,
		// centered, without wrapping.
		float width = StaticLayout.getDesiredWidth(this.text, textPaint);
		int intWidth = (int) Math.ceil(width);
		layout = new StaticLayout(this.text, textPaint, intWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
	}

	/**
	 * Padding changes the draw offset and the intrinsic size, so it should be set before the
	 * drawable is measured.
	 */
	public void setPadding(int left, int top, int right, int bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		// The setters only store values, so the paint is brought up to date here on every draw.
		textPaint.setColorFilter(colorFilter);
		textPaint.setColor(textColor);
		// alpha stays -1 until set; the text colour's own alpha holds until then.
		if (alpha >= 0) {
			textPaint.setAlpha(alpha);
		}
		canvas.save();
		// Only left and top padding move the text. Right and bottom padding only add to the
		// intrinsic size: 42 px of text with padding 4, 0, 6, 0 reports a width of 52.
		canvas.translate(paddingLeft, paddingTop);
		layout.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getIntrinsicHeight() {
		return layout.getHeight() + paddingTop + paddingBottom;
	}

	@Override
	public int getIntrinsicWidth() {
		return layout.getWidth() + paddingLeft + paddingRight;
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
