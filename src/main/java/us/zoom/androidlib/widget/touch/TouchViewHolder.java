package us.zoom.androidlib.widget.touch;

/**
 * Interface that a {@link androidx.recyclerview.widget.RecyclerView.ViewHolder} used with
 * {@link ItemTouchCallback} can implement to be notified of drag and swipe events.
 */
public interface TouchViewHolder {
    /**
     * Called when this item becomes the active view of a drag or swipe.
     *
     * @param actionState drag action state
     */
    void onItemSelected(int actionState);

    /**
     * Called when this item is cleared as active view and should be reset back to its
     * original state.
     */
    void onItemClear();
}
