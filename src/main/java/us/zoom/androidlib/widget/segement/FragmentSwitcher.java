/*
 * Switches which fragment of a fixed list is visible in one container, like tabs. The constructor
 * adds every fragment hidden and then selects index 0. Each selectTab commits a show or hide for
 * each fragment and reports the change to an optional listener. The listener is still null during
 * construction, so the first selection is never reported.
 */
package us.zoom.androidlib.widget.segement;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {
  private int selectedIndex;
  private FragmentManager fragmentManager;
  private ArrayList<Fragment> fragments;
  private int containerId;
  private OnSwitchListener onSwitchListener;

  public FragmentSwitcher(FragmentManager fm, @IdRes int containerId, ArrayList<Fragment> fragments) {
    this.fragmentManager = fm;
    this.containerId = containerId;
    this.fragments = fragments;
    initFragments();
  }

  private void initFragments() {
    for (Fragment fragment : fragments) {
      fragmentManager.beginTransaction()
                     .add(containerId, fragment)
                     .hide(fragment)
                     .commit();
    }

    selectTab(0);
  }

  public void selectTab(int index) {
    for (int i = 0; i < fragments.size(); i++) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      Fragment fragment = fragments.get(i);
      if (i == index) {
        transaction.show(fragment);
      } else {
        transaction.hide(fragment);
      }
      transaction.commit();
    }

    // The listener hears of the tab left before the tab shown.
    if (onSwitchListener != null) {
      // Reselecting the current tab reports onTabSelected alone.
      if (selectedIndex != index) {
        onSwitchListener.onTabDeselected(selectedIndex);
      }
      onSwitchListener.onTabSelected(index);
    }
    selectedIndex = index;
  }

  public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
    this.onSwitchListener = onSwitchListener;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * If selectTab was given an index outside the list, that index is still stored and every
   * fragment is hidden, so this throws IndexOutOfBoundsException.
   */
  public Fragment getCurrentFragment() {
    return fragments.get(selectedIndex);
  }
}
