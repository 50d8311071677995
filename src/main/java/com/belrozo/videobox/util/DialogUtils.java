/*
 * Static helpers that build dialog header views and show ZmAlertDialog instances on a ZMActivity.
 * Each show method first checks through isActivityValid that the activity exists and is not
 * finishing. It then chains title, message, buttons and options on a ZmAlertDialog.Builder,
 * creates the dialog and calls show, discarding a WindowManager.BadTokenException. Only
 * showTitledDialog hands the dialog back to its caller. The header builders inflate a layout and
 * fill it, and createVerticalActionDialog builds a dialog around a custom view without showing it,
 * leaving show and its failure to the caller.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.R;

import com.belrozo.videobox.view.AvatarView;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.CollectionUtils;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class DialogUtils {

    private static final String TAG = "DialogUtils";

    /**
     * Returns false for a null or finishing activity. Every show method returns early on false, so
     * no dialog is built for an activity that is going away.
     */
    public static boolean isActivityValid(@Nullable ZMActivity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Returns null when context is null or titleName is empty. avatarUrl chooses the avatar
     * source: an Integer is taken as a resource id for setAvatarRes, any other object becomes a
     * path through toString, and null hides the avatar view. For example, a String path goes to
     * setAvatarPath.
     */
    @Nullable
    public static View createAvatarHeader(@Nullable Context context, CharSequence titleName, @Nullable Object avatarUrl) {
        View view = null;
        if (context != null && !TextUtils.isEmpty(titleName)) {
            view = View.inflate(context, R.layout.zm_avatar_dialog_header, null);
            TextView txtName = view.findViewById(R.id.txtName);
            txtName.setText(titleName);

            AvatarView avatarView = view.findViewById(R.id.avatarView);
            // Anything other than null counts as a source, so an empty string still leaves the
            // avatar view visible with an empty path.
            if (avatarUrl != null) {
                AvatarView.Params params = new AvatarView.Params();
                params.setNames(titleName.toString(), titleName.toString());
                if (avatarUrl instanceof Integer) {
                    params.setAvatarRes((int)avatarUrl, null);
                } else {
                    params.setAvatarPath(avatarUrl.toString());
                }
                avatarView.setAvatarParams(params);
            } else {
                avatarView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Returns null when context is null or headerTitle is empty. The title is also set as the
     * name's content description. With no addresses the ListView gets no adapter and shows no
     * rows.
     */
    @Nullable
    public static View createListHeader(@Nullable Context context, List<String> emailAddresses, String headerTitle) {
        View view = null;
        if (context != null && !TextUtils.isEmpty(headerTitle)) {
            view = View.inflate(context, R.layout.zm_listview_dialog_header, null);
            TextView txtName = view.findViewById(R.id.txtName);
            ListView listView = view.findViewById(R.id.headSmallTitles);
            txtName.setText(headerTitle);
            txtName.setContentDescription(headerTitle);

            if (!CollectionUtils.isEmpty(emailAddresses)) {
                // Each address becomes one row laid out with zm_sip_dialog_title_list_item.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                        R.layout.zm_sip_dialog_title_list_item, emailAddresses);
                listView.setAdapter(adapter);
            }
        }
        return view;
    }

    /**
     * display a dialog
     */
    @Nullable
    public static ZmAlertDialog showTitledDialog(
            ZMActivity activity,
            int titleResId,
            int messageResId,
            int buttonResId) {
        // Null is returned both for an invalid activity and for a failed show, so callers cannot
        // tell the two apart and must null-check before using the dialog.
        if (!isActivityValid(activity)) {
            return null;
        }
        // The button's listener does nothing itself. Any closing of the dialog is left to
        // ZmAlertDialog.
        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity)
                        .setTitleRes(titleResId)
                        .setMessageRes(messageResId)
                        .setPositiveButtonRes(buttonResId, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
        // show can throw BadTokenException when the activity's window token is no longer valid,
        // which isActivityValid does not rule out. The dialog is then dropped and null is
        // returned.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            return null;
        }
        return dialog;
    }

    /**
     * display a message dialog
     */
    public static void showMessageDialogWithListener(
            ZMActivity activity,
            String titleStr,
            String messageStr,
            int buttonResId,
            DialogInterface.OnClickListener listener) {
        // The caller's listener runs when the positive button is tapped and is handed to the
        // builder as given.
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitle(titleStr)
                        .setMessage(messageStr)
                        .setPositiveButtonRes(buttonResId, listener)
                        .create();

        // A BadTokenException from show is swallowed here and in the methods below, so the caller
        // gets no sign that nothing appeared.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Like showMessageDialogWithListener. The cancelable flag is handed to the builder's
     * setCancelable.
     */
    public static void showCancelableMessageDialog(
            ZMActivity activity,
            String titleStr,
            String messageStr,
            int buttonResId,
            boolean cancelable,
            DialogInterface.OnClickListener listener
    ) {
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitle(titleStr)
                        .setMessage(messageStr)
                        .setPositiveButtonRes(buttonResId, listener)
                        .setCancelable(cancelable)
                        .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Shows only a title and one positive button. cancelable goes to setCancelable, so the caller
     * decides whether the dialog can be cancelled.
     */
    public static void showTitledCancelableDialog(
            ZMActivity activity,
            int titleResId,
            int buttonResId,
            boolean cancelable,
            DialogInterface.OnClickListener listener) {
        if (!isActivityValid(activity)) {
            return;
        }
        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitleRes(titleResId)
                        .setPositiveButtonRes(buttonResId, listener)
                        .setCancelable(cancelable)
                        .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * display a dialog
     */
    public static void showTitledDialogWithNeutral(
            ZMActivity activity,
            int titleResId,
            int neutralButtonResId,
            int buttonResId,
            DialogInterface.OnClickListener listener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // neutralButtonResId labels the positive button, which is the only one wired to listener.
        // buttonResId labels the negative button, which gets no listener, and no message is set.
        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitleRes(titleResId)
                        .setPositiveButtonRes(neutralButtonResId, listener)
                        .setNegativeButtonRes(buttonResId, null)
                        .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * message is placed in the title slot, not the message body, and the single button's listener
     * does nothing.
     */
    public static void showMessageAndButtonDialog(
            ZMActivity activity,
            String message,
                                                  int buttonResId) {
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitle(message)
                        .setPositiveButtonRes(buttonResId,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * As in showMessageAndButtonDialog, the text goes into the title, but here the button label is
     * a literal string and the caller's listener is attached.
     */
    public static void showMessageWithButtonDialog(
            ZMActivity activity,
            String message,
            String buttonLabel,
                                                   DialogInterface.OnClickListener listener
    ) {
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitle(message)
                        .setPositiveButton(buttonLabel, listener)
                        .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Sets only a title and one button whose listener does nothing. No message text is passed to
     * the builder.
     */
    public static void showTitleAndMessageDialog(ZMActivity activity,
                                                 int titleResId,
                                                 int buttonResId) {
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitleRes(titleResId)
                        .setPositiveButtonRes(buttonResId,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Title plus one positive button that runs the caller's listener. setCancelable is not called.
     */
    public static void showTitledDialogWithButton(
            ZMActivity activity,
            int titleResId,
            int buttonResId,
            DialogInterface.OnClickListener listener
    ) {
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitleRes(titleResId)
                        .setPositiveButtonRes(buttonResId, listener)
                        .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * listener1 goes with buttonResId1 as the positive button and listener2 with buttonResId2 as
     * the negative one. Keep the pairs in this order when adding callers.
     */
    public static void showTwoButtonTitledDialog(
            ZMActivity activity,
            int titleResId,
            int buttonResId1,
            int buttonResId2,
            boolean cancellable,
            DialogInterface.OnClickListener listener1,
            DialogInterface.OnClickListener listener2) {
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitleRes(titleResId)
                        .setPositiveButtonRes(buttonResId1, listener1)
                        .setNegativeButtonRes(buttonResId2, listener2)
                        .setCancelable(cancellable)
                        .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Takes a string title and message, and pairs the buttons the same way as
     * showTwoButtonTitledDialog.
     */
    public static void showTwoButtonMessageDialog(
            ZMActivity activity,
            String title,
            String message,
            int buttonId1,
            int buttonId2,
            boolean cancellable,
            DialogInterface.OnClickListener listener1,
            DialogInterface.OnClickListener listener2
    ) {
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitle(title)
                        .setMessage(message)
                        .setPositiveButtonRes(buttonId1, listener1)
                        .setNegativeButtonRes(buttonId2, listener2)
                        .setCancelable(cancellable)
                        .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * dismissListener is handed to the builder's setOnDismissListener in addition to the two
     * button listeners.
     */
    public static void showTwoButtonMessageDialogWithDismiss(
            ZMActivity activity,
            String title,
            String message,
            int buttonId1,
            int buttonId2,
            boolean cancellable,
            DialogInterface.OnClickListener listener1,
            DialogInterface.OnClickListener listener2,
            DialogInterface.OnDismissListener dismissListener
    ) {
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitle(title)
                        .setMessage(message)
                        .setPositiveButtonRes(buttonId1, listener1)
                        .setNegativeButtonRes(buttonId2, listener2)
                        .setCancelable(cancellable)
                        .setOnDismissListener(dismissListener)
                        .create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * One positive button plus a dismiss listener. setCancelable is not called here.
     */
    public static void showMessageDialogWithDismiss(
            ZMActivity activity,
            String title,
            String message,
            int buttonId,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnDismissListener dismissListener
    ) {
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitle(title)
                        .setMessage(message)
                        .setPositiveButtonRes(buttonId, listener)
                        .setOnDismissListener(dismissListener)
                        .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * buttonId is the positive button's text resource and is paired with listener.
     */
    public static void showMessageDialog(ZMActivity activity,
                                         String title,
                                         String message,
                                         int buttonId,
                                         int buttonTextResId,
                                         DialogInterface.OnClickListener listener) {
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitle(title)
                        .setMessage(message)
                        .setPositiveButtonRes(buttonId, listener)
                        .create();

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * items and listener are passed to setItems with -1 as the middle argument. No buttons are
     * added.
     */
    public static void showItemsDialog(ZMActivity activity, String title,
                                       CharSequence[] items,
                                       DialogInterface.OnClickListener listener
    ) {
        if (!isActivityValid(activity)) {
            return;
        }

        final ZmAlertDialog dialog =
                new ZmAlertDialog.Builder(activity).setTitle(title)
                        .setItems(items, -1, listener)
                        .create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }

    }

    /**
     * Unlike the show methods, this neither checks the activity nor shows the dialog. The caller
     * must call show and handle a BadTokenException itself.
     */
    public static ZmAlertDialog createVerticalActionDialog(Activity activity,
                                                           String title,
                                                           String message,
                                                           String positiveTxt,
                                                           View.OnClickListener positiveListener,
                                                           String neutralTxt,
                                                           View.OnClickListener neutralListener,
                                                           String negativeTxt,
                                                           View.OnClickListener negativeListener
    ) {

        // The layout is inflated without a parent and later given to setCustomViewWithoutTitle, so
        // the title text shown is the one set on the layout's own TextView.
        View view = activity.getLayoutInflater().inflate(R.layout.zm_vertical_action_dialog, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.msg)).setText(message);

        TextView positiveButton = view.findViewById(R.id.btnPositive);
        positiveButton.setText(positiveTxt);
        // The listeners are View.OnClickListener set straight on the TextViews, so each receives
        // the tapped view rather than a dialog and a button index.
        positiveButton.setOnClickListener(positiveListener);

        TextView neutralBUtton = view.findViewById(R.id.btnNeutral);
        neutralBUtton.setText(neutralTxt);
        neutralBUtton.setOnClickListener(neutralListener);

        TextView negativeButton = view.findViewById(R.id.btnNegative);
        negativeButton.setText(negativeTxt);
        negativeButton.setOnClickListener(negativeListener);

        // The builder takes the plain Activity, so this method also serves screens that are not a
        // ZMActivity.
        ZmAlertDialog.Builder builder = new ZmAlertDialog.Builder(activity);
        builder.setCustomViewWithoutTitle(view);
        return builder.create();
    }
}
