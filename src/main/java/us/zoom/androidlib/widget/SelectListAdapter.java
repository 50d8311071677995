/*
 * Turns a possibly null array of labels into single-choice rows for a list view, and marks at most
 * the row whose position equals the stored checked index. setCheckedItem only stores the index,
 * and rows read it in getView, so a change shows only once the list redraws its rows.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Rows of a checkable list dialog, one per item, with only the checked row marked.
 */
public class SelectListAdapter extends BaseAdapter {

    @Nullable
    private final CharSequence[] items;
    @NonNull
    private final Context context;
    /**
     * Starts at -1, so no row is checked until an index is set; with three items only 0 to 2 can
     * ever match.
     */
    private int checkedItem = -1;

    public SelectListAdapter(@Nullable CharSequence[] items, @NonNull Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * An index out of range, such as -1, marks no row. The caller refreshes the list.
     */
    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list, so the list view asks for no rows.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds for recycled rows because this adapter inflates every row from the
        // platform single-choice layout.
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = (CheckedTextView) LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        row.setText(items[position]);
        row.setChecked(position == checkedItem);
        return row;
    }
}
