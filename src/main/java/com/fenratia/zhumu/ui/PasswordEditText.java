/*
 * An EditText that draws a one-pixel line along its bottom edge. The line is transparent by
 * default and red after setErrorState(true); setErrorState only recolors the Paint and calls
 * invalidate() so that the next onDraw shows the change.
 */
package com.fenratia.zhumu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasswordEditText extends EditText {

    private Paint paint;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attr) {
        super(context, attr);
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
    }

    public void setErrorState(boolean error) {
        if (error) {
            paint.setColor(Color.RED);
        } else {
            paint.setColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the line lies over the field's own content, along the last
        // pixel row from x 0 to width minus 1.
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
