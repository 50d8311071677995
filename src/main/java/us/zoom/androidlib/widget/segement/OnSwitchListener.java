/*
 * Callback FragmentSwitcher uses to report tabs left and tabs shown.
 */
package us.zoom.androidlib.widget.segement;

public interface OnSwitchListener {
  void onTabSelected(int index);

  void onTabDeselected(int index);
}
