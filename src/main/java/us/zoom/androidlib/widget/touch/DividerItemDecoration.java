/*
 * Draws a divider drawable after each item of a RecyclerView: below items in VERTICAL orientation
 * and to the right of them in HORIZONTAL. getItemOffsets reserves the divider's intrinsic height
 * or width after every item, and onDraw paints the divider into that gap, beneath the item views.
 * The drawable comes from the theme's listDivider attribute or from a given resource.
 */
package us.zoom.androidlib.widget.touch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  private static final int[] ATTRS = new int[]{
      android.R.attr.listDivider
  };

  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;

  private final Drawable divider;
  private int orientation;

  public DividerItemDecoration(Context context, int orientation) {
    final TypedArray styledAttrs = context.obtainStyledAttributes(ATTRS);
    // ATTRS holds only listDivider, so index 0 is the theme's divider.
    divider = styledAttrs.getDrawable(0);
    styledAttrs.recycle();
    setOrientation(orientation);
  }

  public DividerItemDecoration(Context context, int orientation, int resId) {
    divider = context.getResources().getDrawable(resId, context.getTheme());
    setOrientation(orientation);
  }

  private void drawHorizontal(Canvas c, RecyclerView parent) {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getHeight() - parent.getPaddingBottom();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // Mirrors drawVertical across axes: the divider starts right of the child's right margin,
      // spans the parent's padded height, and follows translationX.
      final int left = child.getRight() + params.rightMargin;
      final int right = left + divider.getIntrinsicWidth();

      final int transLeft = left + Math.round(child.getTranslationX());
      final int transRight = right + Math.round(child.getTranslationX());

      divider.setBounds(transLeft, top, transRight, bottom);
      divider.draw(c);
    }
  }

  private void drawVertical(Canvas c, RecyclerView parent) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // The divider starts below the child's bottom margin and is shifted by the child's
      // translationY, so it moves with items during animations. For example, bottom 100,
      // bottomMargin 4, intrinsic height 2 and translationY 10.4 give bounds from 114 to 116.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + divider.getIntrinsicHeight();

      final int transTop = top + Math.round(child.getTranslationY());
      final int transBottom = bottom + Math.round(child.getTranslationY());

      divider.setBounds(left, transTop, right, transBottom);
      divider.draw(c);
    }
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Any orientation other than VERTICAL is HORIZONTAL, since setOrientation admits only these
    // two values.
    if (orientation == VERTICAL) {
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
  }

  @Override
  public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.onDraw(c, parent, state);
    if (orientation == VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  public void setOrientation(int orientation) {
    if (orientation != HORIZONTAL && orientation != VERTICAL) {
      throw new IllegalArgumentException("invalid orientation");
    }
    this.orientation = orientation;
  }
}
