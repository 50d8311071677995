package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The frame of a tip: a rounded box with a border and a shadow around the content added to it,
 * lying over the top of the screen (overlying type 0) or its bottom (any other type), or against
 * the view it is anchored to.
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

    public void setShadowColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineAmbientShadowColor(color);
            setOutlineSpotShadowColor(color);
        }
    }

    @Nullable
    private View anchor;
    private int anchorDirection;
    @AnimRes
    private int enterAnimation;

    /**
     * Keeps the tip against the anchor through every layout: under it with direction 1, above it
     * with any other.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener followAnchor = this::moveToAnchor;

    public void setAnchor(@NonNull View anchor, int direction) {
        this.anchor = anchor;
        this.anchorDirection = direction;
        requestLayout();
    }

    /**
     * The animation the tip comes in with when it is shown.
     */
    public void setEnterAnimation(@AnimRes int animRes) {
        enterAnimation = animRes;
    }

    private void moveToAnchor() {
        if (anchor == null || !(getParent() instanceof View)) {
            return;
        }
        int[] anchorAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        int[] parentAt = new int[2];
        ((View) getParent()).getLocationInWindow(parentAt);
        int y = anchorDirection == 1 ? anchorAt[1] + anchor.getHeight() : anchorAt[1] - getHeight();
        setTranslationY(y - parentAt[1] - getTop());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(followAnchor);
        if (enterAnimation != 0) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), enterAnimation));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(followAnchor);
        super.onDetachedFromWindow();
    }
}
