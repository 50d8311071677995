/*
 * Configures ItemTouchHelper for a list whose rows implement TouchViewHolder. Those rows can be
 * dragged up and down and swiped in the directions enabled at construction, while other rows can
 * do neither. Moves and swipes go to the ItemSwipeListener by adapter position. The listener's
 * isSwipeEnabled is asked each time movement flags are computed, so it can switch swiping on and
 * off at runtime.
 */
package us.zoom.androidlib.widget.touch;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link ItemTouchHelper.Callback} for drag & drop and swipe, forwarding moves and swipes to an
 * {@link ItemSwipeListener} and notifying {@link TouchViewHolder} items of selection and clearing.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

  private final ItemSwipeListener listener;
  private final boolean swipeRightEnabled;
  private final boolean swipeLeftEnabled;
  private final boolean longPressDragEnabled;

  public ItemTouchCallback(ItemSwipeListener listener,
                           boolean longPressDragEnabled,
                           boolean swipeRightEnabled,
                           boolean swipeLeftEnabled) {
    this.listener = listener;
    this.swipeRightEnabled = swipeRightEnabled;
    this.swipeLeftEnabled = swipeLeftEnabled;
    this.longPressDragEnabled = longPressDragEnabled;
  }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        // only allow dropping over items of the same view type
        return current.getItemViewType() == target.getItemViewType();
    }

  @Override
  public void clearView(@NonNull final RecyclerView recyclerView,
                        @NonNull final RecyclerView.ViewHolder viewHolder) {
    // super.clearView resets ItemTouchHelper's default view state before the item resets its own
    // look.
    super.clearView(recyclerView, viewHolder);

    if (viewHolder instanceof TouchViewHolder) {
      ((TouchViewHolder) viewHolder).onItemClear();
    }
  }

  @Override
  public int getMovementFlags(@NonNull final RecyclerView recyclerView,
                              @NonNull final RecyclerView.ViewHolder viewHolder) {
    final int dragFlags;
    final int swipeFlags;
    if (viewHolder instanceof TouchViewHolder) {
       // Dragging stays vertical whatever the swipe settings. With both swipe flags false, the
       // swipe flag is still END, but isItemViewSwipeEnabled returns false, so touch swipes are
       // not started.
       dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
       // Both flags give START|END. Left only gives START. Any other case gives END. When
       // isSwipeEnabled is false there is no swipe at all.
       swipeFlags = listener.isSwipeEnabled() ? (swipeRightEnabled && swipeLeftEnabled) ? (ItemTouchHelper.START | ItemTouchHelper.END)
               : swipeLeftEnabled ? ItemTouchHelper.START : ItemTouchHelper.END : 0;
    } else {
        dragFlags = 0;
        swipeFlags = 0;
    }

    return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return swipeRightEnabled || swipeLeftEnabled;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return longPressDragEnabled;
  }

  @Override
  public void onChildDraw(@NonNull Canvas c,
                          @NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          float dX,
                          float dY,
                          int actionState,
                          boolean isCurrentlyActive) {
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      // While swiping only the horizontal translation is applied.
      viewHolder.itemView.setTranslationX(dX);
    } else {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
  }

  @Override
  public boolean onMove(@NonNull final RecyclerView recyclerView,
                        @NonNull final RecyclerView.ViewHolder source,
                        @NonNull final RecyclerView.ViewHolder target) {
    // The listener's boolean is not used. Returning true lets ItemTouchHelper treat the move as
    // done and call onMoved.
    listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  @Override
  public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
      // In the idle state the view holder may be null, so only drag and swipe states notify the
      // item; the reset happens in clearView instead.
      if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof TouchViewHolder) {
          ((TouchViewHolder) viewHolder).onItemSelected(actionState);
      }
      super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder,
                       final int direction) {
    // direction is the swipe direction ItemTouchHelper reports. This callback changes no adapter
    // data itself; removing or restoring the row is up to the listener.
    listener.onItemSwiped(viewHolder.getAdapterPosition(), direction);
  }
}
