/*
 * A TextView that, in every constructor, parses its starting text (such as text given in layout
 * XML) as HTML and makes its links clickable with LinkMovementMethod. Only the constructors call
 * renderHtml, so text passed to setText later is shown without HTML parsing.
 */
package com.fenratia.zhumu.util;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
        renderHtml();
    }

    private void renderHtml() {
        String text = this.getText().toString();

        setText(Html.fromHtml(text));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderHtml();
    }

    public HtmlTextView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderHtml();
    }

    public HtmlTextView(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        renderHtml();
    }
}
