/*
 * Builds styled text by extending SpannableStringBuilder with chained append and span helpers. The
 * instance helpers go through applySpan, which uses the spanFlags field, so setSpanFlags must be
 * called before adding the spans it should affect. The constructors that take styles run before
 * any such call and therefore use SPAN_EXCLUSIVE_EXCLUSIVE. The static create methods build a
 * standalone SpannableString covering the whole text and always use SPAN_EXCLUSIVE_EXCLUSIVE.
 */
package us.zoom.androidlib.widget;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class SpanBuilder extends SpannableStringBuilder{
	public static SpannableString create(CharSequence text, Object... styles) {
		SpannableString spannable = new SpannableString(text);
		for (Object style : styles) {
			spannable.setSpan(style, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}


	public static SpannableString create(CharSequence text, Object style) {
		SpannableString spannable = new SpannableString(text);
		spannable.setSpan(style, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
	private int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

	/**
	 * Sets flags used when spans are applied.
	 */
	public void setSpanFlags(int spanFlags) {
		this.spanFlags = spanFlags;
	}

	public SpanBuilder() {
		super("");
	}

	public SpanBuilder(CharSequence text) {
		super(text);
	}

	public SpanBuilder(CharSequence text, Object... styles) {
		super(text);
		for (Object style : styles) {
			applySpan(style, 0, this.length());
		}
	}

	public SpanBuilder(CharSequence text,Object style){
		super(text);
		applySpan(style,0,text.length());
	}
	


	private void applySpan(Object style, int start, int end) {
		setSpan(style, start, end, spanFlags);
	}

	public SpanBuilder applyStyles(CharSequence text, CharacterStyle... styles) {
		// an empty text would match at the same index forever
		if (styles != null && styles.length != 0 && text.length() != 0) {
			int startIndex = 0;
			String originStr = this.toString();
			boolean firstMatch = true;
			while (startIndex != -1) {
				// The search runs on a snapshot of the contents taken before the loop. Because
				// each step advances by the text length, matches never overlap: searching "aa" in
				// "aaaa" styles ranges 0..2 and 2..4 only.
				startIndex = originStr.indexOf(text.toString(), startIndex);
				if (startIndex != -1) {
					// A span object marks one range only, so later matches get a wrapper of it.
					for (CharacterStyle style : styles) {
						applySpan(firstMatch ? style : CharacterStyle.wrap(style), startIndex, startIndex + text.length());
					}
					firstMatch = false;
					startIndex += text.length();
				}
			}
		}
		return this;
	}

	public SpanBuilder appendWithSpans(CharSequence text, Object... styles) {
		this.append(text);
		for (Object style : styles) {
			// The appended text sits at the end, so with contents "ab" and text "cd" the range is
			// 2..4.
			applySpan(style, this.length() - text.length(), this.length());
		}
		return this;
	}

	public SpanBuilder appendWithSpan(CharSequence text, Object style) {
		this.append(text);
		applySpan(style, this.length() - text.length(), this.length());
		return this;
	}

	@NonNull
	@Override
	public SpanBuilder append(CharSequence text) {
		super.append(text);
		return this;
	}

	public SpanBuilder appendImage(CharSequence text, ImageSpan span){
		StringBuilder sb = new StringBuilder();
		// A one-character placeholder is placed before the text, and only that placeholder
		// receives the image span: appending "xy" to three characters gives range 3..4 and leaves
		// "xy" unstyled.
		sb.append(".");
		sb.append(text);
		this.append(sb);
		applySpan(span, this.length() - sb.length(), this.length() - sb.length() + 1);
		return this;
	}

}
