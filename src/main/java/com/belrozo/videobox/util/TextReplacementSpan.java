/*
 * The span's characters are replaced by a fixed string when the text is laid out and drawn.
 * getSize measures that string with the given paint, and draw paints it at the baseline using the
 * same paint. A null string becomes empty, which gives a width of 0.
 */
package com.belrozo.videobox.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextReplacementSpan extends ReplacementSpan {
	private String text;

	public TextReplacementSpan(@Nullable String text) {
		this.text = (text == null ? "" : text);
	}

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
		canvas.drawText(this.text, 0, this.text.length(), x, y, paint);
	}

	@Override
	public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
		if (fm != null) {
			// Filling fm from the paint keeps the line height equal to that of the paint's font.
			paint.getFontMetricsInt(fm);
		}
		// The width is truncated to an int, so 20.7 px becomes 20.
		return (int) paint.measureText(this.text, 0, this.text.length());
	}
}
