package us.zoom.androidlib.widget;

import android.graphics.drawable.Drawable;

/**
 * What a menu shows for one option and reports back when it is tapped.
 */
public interface MenuItemInfo {
    int getAction();

    Object getExtraData();

    Drawable getIcon();

    String getIconPath();

    String getLabel();

    String getSubLabel();

    int getTextColor();

    boolean isDisable();

    boolean isMultiLabelStyle();

    boolean isSelected();
}
