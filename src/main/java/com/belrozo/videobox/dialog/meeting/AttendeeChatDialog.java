/*
 * Lets a host or webinar organiser choose who attendees may chat with, shown as a single-choice
 * list. show() stores the mode and the current privilege in the fragment arguments, and
 * onCreateDialog reads them back before createAdapter builds the rows and checks the current one.
 * A tap passes the row index to changeChatPrivilege, which maps it to a privilege value on
 * CmmConfStatus and logs the choice. Because createAdapter maps privileges to rows and
 * changeChatPrivilege maps rows back to privileges, the two tables must be kept in step.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.eventlog.MeetingEventLogger;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMChoiceAdapter;
import us.zoom.androidlib.widget.MenuItem;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class AttendeeChatDialog extends ZMDialogFragment {

    /**
     * Argument keys written by show() and read in onCreateDialog.
     */
    private static final String KEY_MODE = "MODE";
    private static final String KEY_CURRENT_PRIVILEGE = "CURRENT_PRIVILEDGE";

    /**
     * Any mode value other than MODE_HOST takes the webinar branch in both changeChatPrivilege and
     * createAdapter.
     */
    public static final int MODE_HOST = 0;
    public static final int MODE_WEBINAR = 1;

    /**
     * If the dialog has no arguments, mode stays 0 (MODE_HOST) and currentPrivilege stays 0, which
     * matches no case in createAdapter, so no row is checked.
     */
    private int mode;
    private int currentPrivilege;
    /**
     * Kept in a field so that a later createAdapter call clears and refills the same adapter
     * instead of building another one.
     */
    private ZMChoiceAdapter<MenuItem> adapter;

    public AttendeeChatDialog() {
        setCancelable(true);
    }

    /**
     * Turns a tapped row index into a privilege change plus a log event, and does nothing when
     * there is no conference status object.
     */
    private void changeChatPrivilege(int index) {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        if (confStatus == null) {
            return;
        }

        if (mode == MODE_HOST) {
            // Host table, by row: 0 sends 4, 1 sends 3, 2 sends 5, 3 sends 1. createAdapter uses
            // the reverse mapping, so currentPrivilege 5 checks row 2, and tapping row 2 sends 5
            // again.
            switch (index) {
                case 2:
                    confStatus.changeAttendeeChatPriviledge(5);
                    MeetingEventLogger.logChatOption(55);
                    return;
                case 3:
                    confStatus.changeAttendeeChatPriviledge(1);
                    MeetingEventLogger.logChatOption(56);
                    return;
                case 1:
                    confStatus.changeAttendeeChatPriviledge(3);
                    MeetingEventLogger.logChatOption(54);
                    return;
                case 0:
                    confStatus.changeAttendeeChatPriviledge(4);
                    MeetingEventLogger.logChatOption(53);
                    return;
                default:
                    return;
            }
        } else {
            // In webinar mode, row 0 only switches attendee chat off (command 122), and only if it
            // is on. Any other row switches it on (command 121) only if it is off, then sets
            // privilege 2 for row 1 and 1 otherwise.
            if (index == 0) {
                if (confMgr.isAllowAttendeeChat()) {
                    confMgr.handleConfCmd(122);
                }
                MeetingEventLogger.logChatOption(53);
            } else if (index == 1) {
                if (!confMgr.isAllowAttendeeChat()) {
                    confMgr.handleConfCmd(121);
                }
                confStatus.changeAttendeeChatPriviledge(2);
                MeetingEventLogger.logChatOption(57);
            } else {
                if (!confMgr.isAllowAttendeeChat()) {
                    confMgr.handleConfCmd(121);
                }
                confStatus.changeAttendeeChatPriviledge(1);
                MeetingEventLogger.logChatOption(58);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            // Keys missing from the bundle fall back to MODE_HOST and privilege 1.
            mode = args.getInt(KEY_MODE, MODE_HOST);
            currentPrivilege = args.getInt(KEY_CURRENT_PRIVILEGE, 1);
        }

        // The adapter must exist before the builder below, which takes it as its list content.
        adapter = createAdapter(activity);

        // The title comes from the conference context, not from mode: it switches to the attendees
        // wording only when the context exists and reports a webinar.
        int titleId = app.buildinfo.R.string.zm_mi_allow_participants_chat_75334;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isWebinar()) {
            titleId = app.buildinfo.R.string.zm_mi_allow_attendees_chat_75334;
        }

        final Dialog dialog = new ZmAlertDialog.Builder(activity)
                .setTitleRes(titleId)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row position in the adapter, in the same order that
                        // changeChatPrivilege's index tables expect.
                        changeChatPrivilege(which);
                    }
                })
                .create();

        // A tap outside only closes the list. This class does not override onCancel, so no
        // privilege is changed.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }


    /**
     * Uses the class name as the fragment tag, which is the tag dismiss() looks up.
     */
    public static void show(@NonNull FragmentManager fragmentManager, int mode, int privilege) {
        Bundle args = new Bundle();
        args.putInt(KEY_MODE, mode);
        args.putInt(KEY_CURRENT_PRIVILEGE, privilege);
        AttendeeChatDialog dlg = new AttendeeChatDialog();
        dlg.setArguments(args);
        dlg.show(fragmentManager, AttendeeChatDialog.class.getName());
    }

    /**
     * A null manager is ignored. If no fragment carries this tag, nothing happens.
     */
    public static void dismiss(@Nullable FragmentManager manager) {
        if (manager == null) {
            return;
        }

        AttendeeChatDialog previousDialog = (AttendeeChatDialog)
                manager.findFragmentByTag(AttendeeChatDialog.class.getName());
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
    }

    /**
     * Builds the rows for the current mode and checks the one that matches currentPrivilege.
     */
    private ZMChoiceAdapter<MenuItem> createAdapter(@NonNull Context context) {
        ArrayList<MenuItem> items = new ArrayList<>();

        if (mode == MODE_HOST) {
            items.add(new MenuItem(context.getString(app.buildinfo.R.string.zm_mi_no_one_65892), null));
            items.add(new MenuItem(context.getString(app.buildinfo.R.string.zm_mi_host_only_11380), null));
            items.add(new MenuItem(context.getString(app.buildinfo.R.string.zm_mi_host_and_public_65892), null));

            // Remove "Everyone" option in disabled private chat scenario
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            // The fourth host row is added only when the context exists and private chat is not
            // off. With a null context the host list also has only three rows.
            if (confContext != null && !confContext.isPrivateChatOFF()) {
                items.add(new MenuItem(context.getString(app.buildinfo.R.string.zm_mi_everyone_122046), null));
            }

            switch (currentPrivilege) {
                case 4:
                    items.get(0).setSelected(true);
                    break;

                case 3:
                    items.get(1).setSelected(true);
                    break;

                case 5:
                    items.get(2).setSelected(true);
                    break;

                case 1:
                    // "Everyone" option is missing in disabled private chat scenario
                    if (confContext != null && !confContext.isPrivateChatOFF()) {
                        items.get(3).setSelected(true);
                    }
                    break;

            }
        } else {
            // Webinar rows in order: no one, all panelists, panelists and attendees. This order
            // matches the webinar indexes in changeChatPrivilege.
            items.add(new MenuItem(context.getString(app.buildinfo.R.string.zm_mi_no_one_11380), null));
            items.add(new MenuItem(context.getString(app.buildinfo.R.string.zm_webinar_txt_all_panelists), null));
            items.add(new MenuItem(context.getString(app.buildinfo.R.string.zm_mi_panelists_and_attendees_11380), null));

            // The conference flag wins over currentPrivilege. When chat is not allowed, row 0 is
            // checked; otherwise privilege 2 checks row 1 and any other value checks row 2. For
            // example, allowed with privilege 1 checks "panelists and attendees".
            if (!ConfMgr.getInstance().isAllowAttendeeChat()) {
                items.get(0).setSelected(true);
            } else {
                if (currentPrivilege == 2) {
                    items.get(1).setSelected(true);
                } else {
                    items.get(2).setSelected(true);
                }
            }
        }

        // The first call creates the adapter. Later calls clear it before addAll, so rows are not
        // duplicated.
        if (adapter == null) {
            adapter = new ZMChoiceAdapter<>(getActivity(),
                    app.buildinfo.R.layout.zm_group_type_select,
                    context.getString(app.buildinfo.R.string.zm_accessibility_icon_item_selected_19247));
        } else {
            adapter.clear();
        }
        adapter.addAll(items);
        return adapter;
    }
}
