/*
 * Shows a list of ChoiceItem rows in a RecyclerView as a single-choice list: the selected row
 * shows its icon, and every row but the last shows a divider. setItems supplies the list,
 * setSelectedPosition moves the selected flag between items and redraws, and each ChoiceViewHolder
 * reads title, icon and selected flag from the item at its position when bound. The shown
 * selection comes from the items' own flags, so setItems keeps selectedPosition but marks no item
 * in the new list.
 */
package us.zoom.androidlib.widget.choice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.zoom.androidlib.R;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {

  /**
   * Starts at NO_POSITION, so the first setSelectedPosition has no earlier item to clear.
   */
  private int selectedPosition = RecyclerView.NO_POSITION;
  private List<ChoiceItem<?>> items;
  private final boolean stableIds;

  public ChoiceAdapter(boolean stableIds) {
    this.stableIds = stableIds;
  }

  /**
   * Clears the flag on the old item before storing the new position. An out-of-range position is
   * stored but marks nothing. For example, with three items and position 2 selected,
   * setSelectedPosition(5) unmarks item 2, keeps 5, and leaves no row showing its icon.
   */
  public void setSelectedPosition(int selectedPosition) {
    if (this.selectedPosition >= 0 && items != null && this.selectedPosition < items.size()) {
      items.get(this.selectedPosition).setSelected(false);
    }

    this.selectedPosition = selectedPosition;
    if (this.selectedPosition >= 0 && items != null && this.selectedPosition < items.size()) {
      items.get(this.selectedPosition).setSelected(true);
    }
    notifyDataSetChanged();
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  @Nullable
  public Object getDataAtPosition(int position) {
    if (items == null) {
      return null;
    } else {
      if (position >= 0 && position < items.size()) {
        return items.get(position);
      }
      return null;
    }
  }

  @Nullable
  public ChoiceItem<?> getItem(int position) {
    // Returns null when there are no items or the position is outside them.
    if (items == null || position < 0 || position >= items.size()) {
      return null;
    } else {
      return items.get(position);
    }
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public long getItemId(int position) {
    // With stable ids, the id is the item's hashCode, built from its title and value, so an item
    // keeps its id when the list is reordered.
    if (stableIds) {
      Object item = getDataAtPosition(position);
      if (item == null) {
        return super.getItemId(position);
      } else if (item instanceof ChoiceItem) {
        return item.hashCode();
      } else {
        return super.getItemId(position);
      }
    }
    return super.getItemId(position);
  }

  public void setItems(List<ChoiceItem<?>> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ChoiceViewHolder(
        LayoutInflater.from(parent.getContext())
                      .inflate(R.layout.zm_item_single_choice, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ChoiceViewHolder holder, int position) {
    holder.bind(position);
  }

  public class ChoiceViewHolder extends RecyclerView.ViewHolder {
    final TextView title;
    final ImageView icon;
    final View divider;

    public void bind(int position) {
      ChoiceItem<?> choiceItem = items.get(position);
      title.setText(choiceItem.getTitle());
      icon.setImageResource(choiceItem.getIconRes());
      icon.setContentDescription(choiceItem.getDescription());
      icon.setVisibility(choiceItem.isSelected() ? View.VISIBLE : View.INVISIBLE);
      // The last row hides its divider with INVISIBLE, so the row keeps the same height as the
      // others.
      divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public ChoiceViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.txtTitle);
      icon = itemView.findViewById(R.id.imgSelected);
      divider = itemView.findViewById(R.id.divider);
    }
  }
}
