/*
 * Receives the swipe and move events that ItemTouchCallback reports by adapter position.
 */
package us.zoom.androidlib.widget.touch;

public interface ItemSwipeListener {
  void onItemSwiped(int position, int direction);
  boolean onItemMoved(int fromPosition, int toPosition);
  boolean isSwipeEnabled();
}
