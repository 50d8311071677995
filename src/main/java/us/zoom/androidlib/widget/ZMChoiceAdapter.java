package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.R;

/**
 * List of a choice dialog: each row shows an item's label, and a tick on the items marked selected.
 * A selected row also reads out the given description after its label.
 */
public class ZMChoiceAdapter<T extends MenuItemInfo> extends ArrayAdapter<T> {
    @LayoutRes
    private final int rowLayout;
    @Nullable
    private final String selectedDescription;

    /**
     * @param rowLayout a row holding txtLabel and imgSelected
     */
    public ZMChoiceAdapter(@NonNull Context context, @LayoutRes int rowLayout, @Nullable String selectedDescription) {
        super(context, rowLayout);
        this.rowLayout = rowLayout;
        this.selectedDescription = selectedDescription;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        T item = getItem(position);
        String label = item == null ? "" : item.getLabel();
        boolean selected = item != null && item.isSelected();
        ((TextView) row.findViewById(R.id.txtLabel)).setText(label);
        row.findViewById(R.id.imgSelected).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        row.setContentDescription(selected && selectedDescription != null ? label + ", " + selectedDescription : label);
        return row;
    }
}
