package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * The frame of a tip: a rounded box with a border and a shadow around the content added to it,
 * lying over the top of the screen (overlying type 0) or its bottom (any other type).
 */
public class ZMTip extends FrameLayout {
    private static final float CORNER_RADIUS_DP = 8f;
    private static final float BORDER_WIDTH_DP = 1f;

    @NonNull
    private final GradientDrawable box = new GradientDrawable();

    public ZMTip(@NonNull Context context) {
        super(context);
        box.setCornerRadius(dp(CORNER_RADIUS_DP));
        setBackground(box);
        setOverlyingType(0);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        box.setColor(color);
    }

    public void setBorderColor(@ColorInt int color) {
        box.setStroke(Math.round(dp(BORDER_WIDTH_DP)), color);
    }

    public void setOverlyingType(int overlyingType) {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, overlyingType == 0 ? Gravity.TOP : Gravity.BOTTOM));
    }

    /**
     * A shadow of the given radius (dp) and colour; the shadow falls straight down, so dx and dy
     * are not used.
     */
    public void setShadow(float radius, int dx, int dy, @ColorInt int color) {
        setElevation(dp(radius));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineAmbientShadowColor(color);
            setOutlineSpotShadowColor(color);
        }
    }
}
