package us.zoom.androidlib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.R;

/**
 * What a ZmAlertDialog.Builder collects. The dialog built from it keeps the same instance and
 * reads it in onCreate, and its own setters (cancelable, title, buttons, custom view) write back
 * into it.
 */
public class AlertParams {

    /**
     * Content panel padding in pixels.
     */
    public static class Padding {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    @NonNull
    private final Context context;
    @Nullable
    private ZmAlertDialog dialog;

    // Dialog types as ZmAlertDialog reads them: 0 plain, 1 message, 2 list, 3 checkable list,
    // 5 custom view
    private int dialogType = 0;
    @Nullable
    private CharSequence title;
    private boolean showTitle = true;
    @Nullable
    private CharSequence message;
    @ColorInt
    private int messageColor;
    @Nullable
    private Drawable icon;
    @Nullable
    private View customView;
    // Set with the custom view; true hides the gap below it
    private boolean bottomGapHidden;
    @Nullable
    private Padding padding;

    @Nullable
    private CharSequence positiveButtonText;
    @Nullable
    private DialogInterface.OnClickListener positiveButtonListener;
    @Nullable
    private CharSequence negativeButtonText;
    @Nullable
    private DialogInterface.OnClickListener negativeButtonListener;
    @Nullable
    private CharSequence neutralButtonText;
    @Nullable
    private DialogInterface.OnClickListener neutralButtonListener;
    // 0 puts the buttons in a row, 1 stacks them
    private int buttonStyle;

    @Nullable
    private CharSequence[] items;
    private int checkedItem = -1;
    private boolean hasCheckedItem;
    private boolean singleChoice;
    @Nullable
    private ListAdapter adapter;
    @Nullable
    private DialogInterface.OnClickListener listListener;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    // 0 keeps the theme's window gravity, a negative amount the theme's dim
    private int gravity;
    private float dimAmount = -1f;
    private boolean inverseBackground;
    @Nullable
    private DialogInterface.OnDismissListener onDismissListener;

    public AlertParams(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    /**
     * Called by Builder.create: keeps the dialog for show and getButton and applies the window
     * settings, which need no content view.
     */
    public void apply(@NonNull ZmAlertDialog dialog) {
        this.dialog = dialog;
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            if (gravity != 0) {
                window.setGravity(gravity);
            }
            if (dimAmount >= 0) {
                window.setDimAmount(dimAmount);
            }
        }
    }

    /**
     * Null until Builder.create has run.
     */
    @Nullable
    public ZmAlertDialog getDialog() {
        return dialog;
    }

    private int theme = R.style.ZMDialog_Material;

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * Null while the title is hidden by setShowTitle(false).
     */
    @Nullable
    public CharSequence getTitle() {
        return showTitle ? title : null;
    }

    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Nullable
    public CharSequence getMessage() {
        return message;
    }

    /**
     * A message turns a plain dialog into a message dialog; list and custom view dialogs keep
     * their type.
     */
    public void setMessage(@Nullable CharSequence message) {
        this.message = message;
        if (message != null && dialogType == 0) {
            dialogType = 1;
        }
    }

    public void setMessageColor(@ColorInt int messageColor) {
        this.messageColor = messageColor;
    }

    @Nullable
    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
    }

    /**
     * The drawable is loaded now; 0 clears the icon.
     */
    public void setIconId(int iconId) {
        icon = iconId != 0 ? context.getDrawable(iconId) : null;
    }

    @Nullable
    public View getCustomView() {
        return customView;
    }

    /**
     * A view turns the dialog into a custom view dialog.
     */
    public void setCustomView(@Nullable View customView) {
        this.customView = customView;
        if (customView != null) {
            dialogType = 5;
        }
    }

    public void setView(@Nullable View view) {
        setCustomView(view);
    }

    public void setBottomGapHidden(boolean bottomGapHidden) {
        this.bottomGapHidden = bottomGapHidden;
    }

    public boolean isBottomGapHidden() {
        return bottomGapHidden;
    }

    /**
     * A custom view still inside the frame of an earlier dialog built from these params is taken
     * out of it, as a view can have only one parent.
     */
    public void prepareCustomView() {
        if (customView != null && customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
    }

    /**
     * Nothing sets a custom top view yet.
     */
    @Nullable
    public View getCustomTopView() {
        return null;
    }

    @Nullable
    public Padding getPadding() {
        return padding;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new Padding(left, top, right, bottom);
    }

    @Nullable
    public CharSequence getPositiveButtonText() {
        return positiveButtonText;
    }

    public void setPositiveButtonText(@Nullable CharSequence positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    @Nullable
    public DialogInterface.OnClickListener getPositiveButtonListener() {
        return positiveButtonListener;
    }

    public void setPositiveButtonListener(@Nullable DialogInterface.OnClickListener listener) {
        this.positiveButtonListener = listener;
    }

    @Nullable
    public CharSequence getNegativeButtonText() {
        return negativeButtonText;
    }

    public void setNegativeButtonText(@Nullable CharSequence negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    @Nullable
    public DialogInterface.OnClickListener getNegativeButtonListener() {
        return negativeButtonListener;
    }

    public void setNegativeButtonListener(@Nullable DialogInterface.OnClickListener listener) {
        this.negativeButtonListener = listener;
    }

    @Nullable
    public CharSequence getNeutralButtonText() {
        return neutralButtonText;
    }

    public void setNeutralButtonText(@Nullable CharSequence neutralButtonText) {
        this.neutralButtonText = neutralButtonText;
    }

    @Nullable
    public DialogInterface.OnClickListener getNeutralButtonListener() {
        return neutralButtonListener;
    }

    public void setNeutralButtonListener(@Nullable DialogInterface.OnClickListener listener) {
        this.neutralButtonListener = listener;
    }

    public void setButtonStyle(int buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public boolean useVerticalButtons() {
        return buttonStyle == 1;
    }

    /**
     * Buttons always close the dialog after their listener has run.
     */
    public boolean shouldDismissOnClick() {
        return true;
    }

    @Nullable
    public CharSequence[] getItems() {
        return items;
    }

    public void setItems(@Nullable CharSequence[] items) {
        this.items = items;
    }

    public int getCheckedItem() {
        return checkedItem;
    }

    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    public void setHasCheckedItem(boolean hasCheckedItem) {
        this.hasCheckedItem = hasCheckedItem;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    @Nullable
    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(@Nullable ListAdapter adapter) {
        this.adapter = adapter;
    }

    @Nullable
    public DialogInterface.OnClickListener getListListener() {
        return listListener;
    }

    public void setListListener(@Nullable DialogInterface.OnClickListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Negative: the list keeps the divider of its layout.
     */
    public int getListDividerHeight() {
        return -1;
    }

    /**
     * The option title of a list dialog keeps its layout's color, size and single line.
     */
    @ColorInt
    public int getOptionTitleColor() {
        return 0;
    }

    public float getOptionTitleSize() {
        return 0;
    }

    public boolean isOptionTitleMultiLine() {
        return false;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setInverseBackground(boolean inverseBackground) {
        this.inverseBackground = inverseBackground;
    }

    @Nullable
    public DialogInterface.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public void setDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
