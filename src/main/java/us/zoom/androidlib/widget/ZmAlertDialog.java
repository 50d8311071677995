/*
 * Shows an Android alert dialog whose content, buttons and list are all driven by one shared
 * AlertParams holder. The Builder fills that holder, and create() passes it to the dialog.
 * onCreate then reads it once: it inflates zm_alert_layout, picks the title panel, runs
 * configureButtons and then setupContent. Changes made to params after onCreate mostly do not
 * reach the views; setTitle is the exception and updates the title view too. A button click copies
 * that button's stored Message to ButtonHandler, which calls the listener. Unless params forbid
 * it, the click then queues a dismiss on the same handler.
 */
package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.R;
import us.zoom.androidlib.utils.UiUtils;

/**
 * View fields stay null until onCreate finds them, so getButton and setTitle called earlier see
 * null views.
 */
public class ZmAlertDialog extends Dialog implements DialogInterface {

    private TextView titleView;
    private TextView messageView;
    private LinearLayout contentPanel;
    private ScrollView scrollView;
    private ImageView alertIcon;
    private FrameLayout customPanel;
    private View customPanelBottomGap;
    private LinearLayout buttonPanel;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;
    /**
     * Template messages built by setButtonMessage, one per button; a button with no listener keeps
     * null here and its click only dismisses.
     */
    private Message positiveMessage;
    private Message negativeMessage;
    private Message neutralMessage;
    private LinearLayout topPanel;
    private LayoutInflater layoutInflater;
    /**
     * Shared with the Builder that created it, so Builder calls made after create() still write
     * into this dialog's settings.
     */
    private AlertParams params;
    private Handler handler;
    protected Context context;

    /**
     * Always uses the library's default dialog style; params supply the context.
     */
    public ZmAlertDialog(AlertParams alertParam) {
        this(alertParam, R.style.ZMDialog_Material);
    }

    public ZmAlertDialog(Context context, int theme) {
        // Theme 0 keeps the default style.
        super(context, theme == 0 ? R.style.ZMDialog_Material : theme);
        this.params = new AlertParams(context);
        this.context = context;
        this.handler = new ButtonHandler(this);
    }

    /**
     * Unlike the Context constructor, a theme of 0 is passed to Dialog unchanged here.
     */
    public ZmAlertDialog(AlertParams alertParams, int theme) {
        super(alertParams.getContext(), theme);
        this.params = alertParams;
        this.context = alertParams.getContext();
        this.handler = new ButtonHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView on the next lines, otherwise the window
        // rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Keep the soft keyboard away unless the custom view has a text field
        if (params.getCustomView() == null || !containsEditText(params.getCustomView())) {
            // With this flag the window does not interact with the input method, so only dialogs
            // whose custom view holds an editor can raise the keyboard.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        setContentView(R.layout.zm_alert_layout);
        customPanel = findViewById(R.id.customPanel);
        // Kept for createListView, which inflates the list layout later in setupContent.
        layoutInflater = (LayoutInflater) params.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentPanel = findViewById(R.id.contentPanel);
        scrollView = findViewById(R.id.scrollView);
        buttonPanel = findViewById(R.id.buttonPanel);
        topPanel = findViewById(R.id.topPanel);

        // A plain dialog with only a title shows that title as its message
        if (params.getDialogType() == 0) {
            // Example: type 0 with title "Saved" and no message ends with a null title and message
            // "Saved", so the null check below hides the top panel.
            if (!TextUtils.isEmpty(params.getTitle()) && TextUtils.isEmpty(params.getMessage())) {
                CharSequence title = params.getTitle();
                params.setTitle(null);
                params.setMessage(title);
            }
        }

        // Only null hides the top panel; an empty title string still takes the else branch and
        // shows an empty title bar.
        if (params.getTitle() == null) {
            topPanel.setVisibility(View.GONE);

            View customTopView = params.getCustomTopView();
            if (customTopView != null) {
                LinearLayout customTopPanel = findViewById(R.id.customTopPanel);
                customTopPanel.addView(customTopView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));

                customTopPanel.setVisibility(View.VISIBLE);

                // Zeroes left, top and right padding so the custom top view meets the content
                // directly; the bottom padding is kept.
                contentPanel.setPadding(0, 0, 0, contentPanel.getPaddingBottom());
            }
        } else {
            titleView = findViewById(R.id.alertTitle);
            titleView.setText(params.getTitle());
        }

        // Runs after the custom-top adjustment, so explicit padding from params replaces it on all
        // four sides.
        if (params.getPadding() != null) {
            AlertParams.Padding padding = params.getPadding();
            contentPanel.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        messageView = findViewById(R.id.alertdialogmsg);
        customPanelBottomGap = findViewById(R.id.customPanelBottomGap);
        alertIcon = findViewById(R.id.alertIcon);

        // Devices from this manufacturer get the bundled alert icon instead of the system one
        String manufacturer = Build.MANUFACTURER;
        // Only the image resource differs between the branches; setupContent may still replace it
        // with the icon from params.
        if (manufacturer != null && manufacturer.toLowerCase().contains("blu")) {
            alertIcon.setImageResource(R.drawable.ic_dialog_alert);
        } else {
            alertIcon.setImageResource(android.R.drawable.ic_dialog_alert);
        }

        // Buttons are configured before content; setupContent may set scrollView to null for list
        // dialogs, which the key handlers allow for.
        configureButtons();
        setupContent();
        // Calls super to bypass the override, which would only write the same value back into
        // params.
        super.setCancelable(this.params.isCancelable());
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Arrow and page keys scroll the message first; scrollView is null for list dialogs, and
        // then keys go straight to Dialog.
        if (scrollView != null && scrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (scrollView != null && scrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setCancelable(boolean flag) {
        // Stored in params as well, so the super.setCancelable call at the end of onCreate applies
        // the same value.
        params.setCancelable(flag);
        super.setCancelable(flag);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null is ignored. Params keep only the String form, while the view gets the original
        // CharSequence. Before onCreate, or when the dialog was built without a title, titleView
        // is null and only params change.
        if (title != null) {
            params.setTitle(title.toString());
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * Depth-first search that walks children from last to first and stops at the first view
     * reporting itself as a text editor. Example: a layout holding a TextView and an EditText
     * returns true when it reaches the EditText. The view must not be null; onCreate checks that
     * first.
     */
    static boolean containsEditText(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int i = parent.getChildCount();
            while (i > 0) {
                i--;
                View child = parent.getChildAt(i);
                if (containsEditText(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean configureButtons() {
        // Bit mask of visible buttons: 1 positive, 2 negative, 4 neutral. Positive plus neutral
        // gives 5.
        int whichButtons = 0;
        // In the vertical layout the order is V1 positive, V2 neutral, V3 negative, unlike the
        // horizontal button1, button2, button3 order.
        if (params.useVerticalButtons()) {
            findViewById(R.id.buttonPanelHorizontal)
                    .setVisibility(View.GONE);
            findViewById(R.id.buttonPanelVertical)
                    .setVisibility(View.VISIBLE);
            positiveButton = findViewById(R.id.buttonV1);
            neutralButton = findViewById(R.id.buttonV2);
            negativeButton = findViewById(R.id.buttonV3);
        } else {
            positiveButton = findViewById(R.id.button1);
            negativeButton = findViewById(R.id.button2);
            neutralButton = findViewById(R.id.button3);
        }

        // The listener is attached even to hidden buttons; visibility alone decides whether they
        // can be tapped.
        positiveButton.setOnClickListener(clickListener);
        if (TextUtils.isEmpty(params.getPositiveButtonText())) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(params.getPositiveButtonText());
            positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 1;
        }

        negativeButton.setOnClickListener(clickListener);
        if (TextUtils.isEmpty(params.getNegativeButtonText())) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(params.getNegativeButtonText());
            negativeButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 2;
        }

        neutralButton.setOnClickListener(clickListener);
        if (TextUtils.isEmpty(params.getNeutralButtonText())) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(params.getNeutralButtonText());
            neutralButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 4;
        }

        if (whichButtons != 0) {
            // Message creation tests for null rather than emptiness, while visibility above tests
            // for emptiness.
            if (params.getPositiveButtonText() != null) {
                setButtonMessage(DialogInterface.BUTTON_POSITIVE,
                        params.getPositiveButtonText(),
                        params.getPositiveButtonListener(),
                        null);
            }
            if (params.getNegativeButtonText() != null) {
                setButtonMessage(DialogInterface.BUTTON_NEGATIVE,
                        params.getNegativeButtonText(),
                        params.getNegativeButtonListener(),
                        null);
            }
            if (params.getNeutralButtonText() != null) {
                setButtonMessage(DialogInterface.BUTTON_NEUTRAL,
                        params.getNeutralButtonText(),
                        params.getNeutralButtonListener(),
                        null);
            }
            if (!params.useVerticalButtons()) {
                // The last visible button needs no trailing margin
                for (int i = buttonPanel.getChildCount() - 1; i >= 0; i--) {
                    View button = buttonPanel.getChildAt(i);
                    if (button.getVisibility() == View.VISIBLE) {
                        ((LinearLayout.LayoutParams) button.getLayoutParams()).rightMargin = 0;
                        break;
                    }
                }
            }
        } else {
            // With no visible buttons the whole panel is removed from layout.
            buttonPanel.setVisibility(View.GONE);
        }
        // Returns whether at least one button is visible.
        return whichButtons != 0;
    }

    // Dialog types: 0 plain, 1 message, 2 list, 3 checkable list, 5 custom view
    private void setupContent() {
        // Key scrolling still works without focus, because onKeyDown and onKeyUp hand events to
        // the scroll view directly.
        scrollView.setFocusable(false);
        if (params.getDialogType() == 0) {
            hideMessagePanel();
        } else if (params.getDialogType() == 1) {
            CharSequence message = params.getMessage();
            Drawable icon = params.getIcon();
            // Both missing shows nothing. An icon without a message still shows, next to empty
            // text.
            if (message == null && icon == null) {
                hideMessagePanel();
            } else {
                if (message == null) {
                    message = "";
                }
                messageView.setText(message);
                // Without a title the message gets a 20dp top gap, converted to pixels by dip2px,
                // and the medium dialog text style.
                if (params.getTitle() == null) {
                    messageView.setPadding(0, UiUtils.dip2px(context, 20.0f), 0, 0);
                    messageView.setTextAppearance(context, R.style.ZMTextView_Medium_DialogMsg);
                }

                if (icon == null) {
                    alertIcon.setVisibility(View.GONE);
                } else {
                    alertIcon.setVisibility(View.VISIBLE);
                    alertIcon.setImageDrawable(icon);
                }
            }
        } else if (params.getDialogType() == 3
                || params.getDialogType() == 2) {
            messageView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            // The scroll view is removed from the layout and the field nulled, so key handlers
            // stop forwarding to it.
            contentPanel.removeView(scrollView);
            scrollView = null;
            ListView lv = createListView();

            contentPanel.addView(lv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Height 0 with weight 1 lets the list fill the space left in contentPanel's parent
            // instead of wrapping all rows.
            contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 1));
            customPanelBottomGap.setVisibility(View.GONE);
            // List dialogs move the title into the option title view. titleView is non-null here
            // because onCreate found it for a non-null title.
            if (params.getTitle() != null) {
                titleView.setVisibility(View.GONE);

                TextView optionTitle = findViewById(R.id.alertOptionTitle);
                optionTitle.setText(params.getTitle());
                optionTitle.setVisibility(View.VISIBLE);
                // Zero means unset for both color and size, so a zero color value cannot be chosen
                // here. setTextSize with one argument takes scaled pixels.
                if (params.getOptionTitleColor() != 0) {
                    optionTitle.setTextColor(params.getOptionTitleColor());
                }
                if (params.getOptionTitleSize() != 0) {
                    optionTitle.setTextSize(params.getOptionTitleSize());
                }

                optionTitle.setSingleLine(!params.isOptionTitleMultiLine());

                topPanel.setPadding(0, 0, 0, 0);

            }

        } else if (params.getDialogType() == 5) {
            hideMessagePanel();

            customPanel.setVisibility(View.VISIBLE);
            FrameLayout frame = findViewById(R.id.customView);

            // Must run before getCustomView is read below.
            params.prepareCustomView();

            customPanelBottomGap.setVisibility(params.isBottomGapHidden() ? View.GONE : View.VISIBLE);

            // A view can have only one parent, so adding a custom view that is still attached
            // elsewhere throws.
            frame.addView(params.getCustomView(),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Nullable
    private ListView createListView() {
        // Inflated without a root; addView in setupContent supplies the layout params.
        ListView listView = (ListView) layoutInflater
                .inflate(R.layout.zm_select_dialog, null);

        // A type 3 dialog without an adapter gets a SelectListAdapter built from params items,
        // with checkedItem preselected. A supplied adapter is used as is.
        if (params.getAdapter() == null && params.getDialogType() == 3) {
            SelectListAdapter adapter = new SelectListAdapter(params.getItems(),
                    params.getContext());
            adapter.setCheckedItem(params.getCheckedItem());

            listView.setAdapter(adapter);
        } else if (params.getAdapter() != null) {
            ListAdapter adapter = params.getAdapter();
            listView.setAdapter(adapter);
        } else if (params.getDialogType() == 1) {
            return null;
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list listener runs first with the tapped position. Type 3 then moves the
                // check mark and stays open; type 2 closes.
                params.getListListener().onClick(ZmAlertDialog.this, position);
                if (params.getDialogType() == 3) {
                    ((SelectListAdapter) listView.getAdapter()).setCheckedItem(position);
                    ((SelectListAdapter) listView.getAdapter()).notifyDataSetChanged();
                } else if (params.getDialogType() == 2) {
                    dismiss();
                }
            }
        });
        // A negative height keeps the layout's own divider; 0 hides dividers.
        int dividerHeight = params.getListDividerHeight();
        if (dividerHeight >= 0) {
            listView.setDividerHeight(dividerHeight);
        }

        return listView;
    }

    /**
     * Used for types 0 and 5, and for type 1 with neither message nor icon. Unlike list setup it
     * keeps the scrollView field, so key events still go to the detached view.
     */
    private void hideMessagePanel() {
        messageView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        contentPanel.removeView(scrollView);
        contentPanel.setVisibility(View.GONE);
    }

    /**
     * Resolves the theme's windowBackground, following references, onto the root view and makes
     * the window itself transparent.
     */
    private void applyWindowBackground() {
        View rootView = findViewById(R.id.dialog_root_layout);

        TypedValue typedValue = new TypedValue();
        this.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        rootView.setBackgroundResource(typedValue.resourceId);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Returns null before onCreate and for any id other than the three button constants.
     */
    @Nullable
    public Button getButton(int whichButton) {
        switch (whichButton) {
            case BUTTON_POSITIVE:
                return positiveButton;
            case BUTTON_NEGATIVE:
                return negativeButton;
            case BUTTON_NEUTRAL:
                return neutralButton;
            default:
                return null;
        }
    }

    /**
     * The message carries only the button id as what and the listener as obj; labels are set in
     * configureButtons. A null listener leaves the slot null.
     */
    private void setButtonMessage(int whichButton, CharSequence text,
                                  OnClickListener listener, Message msg) {
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {
            case BUTTON_POSITIVE:
                positiveMessage = msg;
                break;
            case BUTTON_NEGATIVE:
                negativeMessage = msg;
                break;
            case BUTTON_NEUTRAL:
                neutralMessage = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Writes params only, so it affects the views only if called before onCreate. The text must be
     * non-null because toString is called on it.
     */
    public void setButton(int whichButton, CharSequence text,
                          OnClickListener listener) {
        switch (whichButton) {
            case BUTTON_POSITIVE:
                params.setPositiveButtonText(text.toString());
                params.setPositiveButtonListener(listener);
                break;
            case BUTTON_NEGATIVE:
                params.setNegativeButtonText(text.toString());
                params.setNegativeButtonListener(listener);
                break;
            case BUTTON_NEUTRAL:
                params.setNeutralButtonText(text.toString());
                params.setNeutralButtonListener(listener);
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Also decides at onCreate whether the window may raise the keyboard, so it must be set before
     * the dialog is first shown.
     */
    public void setCustomView(View v) {
        params.setCustomView(v);
    }

    /**
     * Copies the stored template with Message.obtain because a sent message is recycled after
     * handling. The copy keeps the template usable for later clicks. The dismiss message is queued
     * after the listener message on the same handler, so the listener always runs first.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Message m = null;
            if ((v == positiveButton) && (positiveMessage != null)) {
                m = Message.obtain(positiveMessage);
            } else if ((v == negativeButton) && (negativeMessage != null)) {
                m = Message.obtain(negativeMessage);
            } else if ((v == neutralButton) && (neutralMessage != null)) {
                m = Message.obtain(neutralMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }

            // When params say not to dismiss, the dialog stays open after the listener runs.
            if(!params.shouldDismissOnClick()) {
                return;
            }
            handler.obtainMessage(ButtonHandler.MSG_DISMISS, ZmAlertDialog.this).sendToTarget();
        }
    };

    /**
     * A static class holds no implicit reference to the dialog. The listener receives
     * dialogRef.get(), which is null if the dialog was already collected.
     */
    private static final class ButtonHandler extends Handler {
        /**
         * Button constants in DialogInterface are negative (-1, -2, -3), so 1 cannot collide with
         * them.
         */
        private static final int MSG_DISMISS = 1;
        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;
                case MSG_DISMISS:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }

    public static class Builder {
        private AlertParams params;

        public Builder(@NonNull Context context) {
            params = new AlertParams(context);
        }

        /**
         * Constructs the dialog with the theme from params, then lets params apply to it. The
         * dismiss listener is attached only when one was set.
         */
        public ZmAlertDialog create() {
            ZmAlertDialog dialog = new ZmAlertDialog(params, params.getTheme());
            params.apply(dialog);
            dialog.setCancelable(params.isCancelable());
            if (params.getOnDismissListener() != null) {
                dialog.setOnDismissListener(params.getOnDismissListener());
            }
            return dialog;
        }

        public Builder setIconId(int id) {
            params.setIconId(id);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.setCancelable(cancelable);
            return this;
        }

        public Builder setButtonStyle(int buttonStyle) {
            params.setButtonStyle(buttonStyle);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean flag) {
            params.setCanceledOnTouchOutside(flag);
            return this;
        }

        /**
         * A positive id switches the dialog to the message type. Otherwise the message is cleared
         * and the type kept. Example: 0 leaves a list dialog a list, with no message.
         */
        public Builder setMessageRes(int id) {
            if (id > 0) {
                params.setDialogType(1);
                params.setMessage(params.getContext().getString(id));
            } else {
                params.setMessage(null);
            }
            return this;
        }

        public Builder setGravity(int gravity) {
            params.setGravity(gravity);
            return this;
        }

        /**
         * Positive ids load the string; any other id clears the title, which hides the top panel
         * in onCreate.
         */
        public Builder setTitleRes(int id) {
            if (id > 0) {
                params.setTitle(params.getContext().getString(id));
            } else {
                params.setTitle(null);
            }

            return this;
        }

        public Builder setMessageColor(@ColorInt int color) {
            params.setMessageColor(color);
            return this;
        }

        public Builder setNeutralButtonRes(int id, OnClickListener listener) {
            params.setNeutralButtonText(params.getContext().getString(id));
            params.setNeutralButtonListener(listener);
            return this;
        }

        public Builder setPositiveButtonRes(int id, OnClickListener listener) {
            params.setPositiveButtonListener(listener);
            params.setPositiveButtonText(params.getContext().getString(id));
            return this;
        }

        public Builder setNeutralButton(String buttonText, OnClickListener listener) {
            params.setNeutralButtonText(buttonText);
            params.setNeutralButtonListener(listener);
            return this;
        }

        public Builder setPositiveButton(String buttonText, OnClickListener listener) {
            params.setPositiveButtonListener(listener);
            params.setPositiveButtonText(buttonText);
            return this;
        }


        public Builder setMessage(String message) {
            params.setMessage(message);
            return this;
        }

        public Builder setCustomViewWithoutTitle(@NonNull View customView) {
            params.setCustomView(customView);
            params.setShowTitle(false);
            return this;
        }

        public Builder setView(View customView) {
            params.setView(customView);
            return this;
        }

        public Builder setDimAmount(float amount) {
            params.setDimAmount(amount);
            return this;
        }

        /**
         * Reuses the dialog held by params when there is one; otherwise it calls create() first.
         */
        public void show() {
            if(params.getDialog() == null) {
                create();
            }
            params.getDialog().show();
        }

        public Builder setTitle(CharSequence title) {
            params.setTitle(title);
            return this;
        }

        public Builder setIcon(Drawable icon) {
            params.setIcon(icon);
            return this;
        }

        public Builder setNegativeButtonRes(int id, OnClickListener listener) {
            params.setNegativeButtonText(params.getContext().getString(id));
            params.setNegativeButtonListener(listener);
            return this;
        }

        /**
         * A type 3 list built from items with a movable check mark; taps update it and leave the
         * dialog open.
         */
        public Builder setItems(CharSequence[] items, int checkedItem, OnClickListener listener) {
            params.setDialogType(3);
            params.setHasCheckedItem(true);
            params.setSingleChoice(false);
            params.setItems(items);
            params.setCheckedItem(checkedItem);
            params.setListListener(listener);

            return this;
        }

        public Builder setNegativeButton(String buttonText, OnClickListener listener) {
            params.setNegativeButtonText(buttonText);
            params.setNegativeButtonListener(listener);
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            params.setDismissListener(onDismissListener);
            return this;
        }

        public Builder setTheme(int theme) {
            params.setTheme(theme);
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            params.setShowTitle(showTitle);
            return this;
        }

        public Builder setCustomViewWithoutTitle(View customView, boolean hideBottomGap) {
            params.setCustomView(customView);
            params.setShowTitle(false);
            params.setBottomGapHidden(hideBottomGap);
            return this;
        }

        public Builder setInverseBackground(boolean isInverse) {
            params.setInverseBackground(isInverse);
            return this;
        }

        /**
         * Needs a dialog held by params, and still returns null until that dialog's onCreate has
         * run.
         */
        public Button getButton(int whichButton) {
            return params.getDialog().getButton(whichButton);
        }

        /**
         * Type 2: a tap calls the listener and then dismisses.
         */
        public Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
            params.setDialogType(2);
            params.setAdapter(adapter);
            params.setListListener(listener);
            return this;
        }

        /**
         * Same type 3 list as setItems but flagged as single choice; createListView treats both
         * alike.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, OnClickListener listener) {
            params.setDialogType(3);
            params.setSingleChoice(true);
            params.setItems(items);
            params.setCheckedItem(checkedItem);
            params.setListListener(listener);
            return this;
        }

        /**
         * Type 2 closes on tap. createListView applies checkedItem only when it builds a
         * SelectListAdapter, which type 2 never does.
         */
        public Builder setSingleChoiceAdapter(ListAdapter adapter, int checkedItem, OnClickListener listener) {
            params.setHasCheckedItem(true);
            params.setCheckedItem(checkedItem);
            params.setDialogType(2);
            params.setAdapter(adapter);
            params.setListListener(listener);
            return this;
        }

        /**
         * Replaces all four contentPanel paddings in onCreate, after any adjustment made for a
         * custom top view.
         */
        public Builder setPadding(int left, int top, int right, int bottom) {
            params.setPadding(left, top, right, bottom);
            return this;
        }
    }
}
