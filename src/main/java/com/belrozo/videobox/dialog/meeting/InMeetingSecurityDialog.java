/*
 * Builds the host's in-meeting security and permissions screen. It copies the current conference
 * state from the ConfMgr singleton onto check boxes and panels, and turns taps into conference
 * commands. onCreateView inflates the layout, binds views through the init methods and fills them
 * with refreshAllPanels. onResume registers a handler for four kinds of conference events, and
 * onPause unregisters it with the same static set. The handler never draws views itself: it
 * schedules tasks that later call refreshAllPanels or closeActivity. When a required view or
 * conference object is missing, the update methods close the settings activity rather than drawing
 * part of the screen.
 */
package com.belrozo.videobox.dialog.meeting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.R;

import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.ZmRemoveParticipantMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.listener.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.eventlog.MeetingEventLogger;
import com.belrozo.videobox.fragment.MeetingTopicFragment;
import com.belrozo.videobox.utils.meeting.MeetingActions;
import com.belrozo.videobox.utils.meeting.MeetingSessionHelper;
import com.belrozo.videobox.view.SuspendMeetingDialog;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.data.event.Task;

/**
 * This one fragment is the click listener for every tappable row, and onClick dispatches by view
 * id, so a new row needs both a setOnClickListener call in an init method and a branch in onClick.
 */
public class InMeetingSecurityDialog extends ZMDialogFragment implements View.OnClickListener {
    private static final String TAG = "ZmInMeetingSettingSecurityDialog";
    /**
     * Shared by every instance and filled once in the static block. The same set is passed to both
     * register and unregister, so the two calls always match.
     */
    private static final HashSet<ZmConfUICmdType> observedCmdTypes = new HashSet<>();
    /**
     * These view fields are bound in the init methods. Each stays null if the layout lacks that
     * id, which is why every update and toggle method checks them before use.
     */
    @Nullable
    private View lockMeetingPanel;
    @Nullable
    private CheckedTextView lockMeetingCheck;
    @Nullable
    private View waitingRoomPanel;
    @Nullable
    private CheckedTextView waitingRoomCheck;
    @Nullable
    private View hideProfilePicturesPanel;
    @Nullable
    private CheckedTextView hideProfilePicturesCheck;
    @Nullable
    private View shareScreenPanel;
    @Nullable
    private CheckedTextView shareScreenCheck;
    @Nullable
    private View allowParticipantsChatPanel;
    @Nullable
    private TextView participantsPrivilegeText;
    @Nullable
    private View allowPanelistVideoPanel;
    @Nullable
    private CheckedTextView allowPanelistVideoCheck;
    @Nullable
    private View allowRenamePanel;
    @Nullable
    private CheckedTextView allowRenameCheck;
    @Nullable
    private View allowUnmutePanel;
    @Nullable
    private CheckedTextView allowUnmuteCheck;
    @Nullable
    private View raiseHandPanel;
    @Nullable
    private CheckedTextView raiseHandCheck;
    @Nullable
    private View allowAttendeesChatPanel;
    @Nullable
    private TextView attendeesPrivilegeText;
    @Nullable
    private View removePanel;
    @Nullable
    private View suspendPanel;
    /**
     * The handler is created on the first resume and reused afterwards with its target reset, so
     * the same object is registered in onResume and unregistered in onPause.
     */
    @Nullable
    private WeakUIHandler uiHandler;

    /**
     * This container holds the lock, waiting room and profile picture rows, and
     * updateSecurityPanel shows it only to a host or co-host who is not a breakout moderator.
     */
    @Nullable
    private View hostSecurityPanel;

    /**
     * updateHostOptions shows or hides each of these group containers as a whole, depending on
     * whether any option inside it applies to the current user.
     */
    @Nullable
    private View hostAllowParticipantsPanel;
    @Nullable
    private View hostAllowAttendeesPanel;

    @Nullable
    private View hostMeetingPanel;


    public static InMeetingSecurityDialog newInstance() {
        return new InMeetingSecurityDialog();
    }

    /**
     * Rewrites the privilege label from the current status and dismisses any chooser opened by
     * showChatPrivilegeDialog. The handler calls this directly, not through a scheduled task, when
     * command result 29 arrives.
     */
    private void refreshChatPrivilegeDialog() {
        updateChatPrivilegeText();
        AttendeeChatDialog.dismiss(getFragmentManager());
    }

    /**
     * Binds the remove and suspend rows. The suspend row's visibility is decided later in
     * updateSuspendPanel; the remove row keeps whatever visibility the layout gives it.
     */
    private void initRemoveViews(@NonNull View root) {

        removePanel = root.findViewById(R.id.panelRemove);
        suspendPanel = root.findViewById(R.id.panelSuspend);

        if (this.removePanel != null) {
            this.removePanel.setOnClickListener(this);
        }

        if (this.suspendPanel != null) {
            this.suspendPanel.setOnClickListener(this);
        }
    }

    /**
     * The refresh is scheduled as a task rather than run here. The task gets its target when it
     * runs and refreshes only if that target is this dialog type.
     */
    private void postUpdateSettings() {
        // The task is named and handed to the event task manager; its run method receives the
        // target at run time rather than reading fields of the instance that scheduled it.
        getNonNullEventTaskManagerOrThrowException().schedule((new Task("sinkUpdateInMeetingSetting") {
            @Override
            public void run(@NonNull Target target) {
                if (target instanceof InMeetingSecurityDialog) {
                    ((InMeetingSecurityDialog) target).refreshAllPanels();
                }
            }
        }));
    }

    /**
     * Fills the participant and attendee permission options for a host, co-host or breakout
     * moderator, and hides both group containers for anyone else. Each failed guard closes the
     * settings activity, and because the branches are nested, nothing after it runs. For example,
     * a co-host in a plain meeting with chat on sees share, video, chat, unmute and possibly
     * rename in the participants group, while the attendees group stays hidden because neither the
     * raise hand branch nor the attendee chat branch sets its flag.
     */
    private void updateHostOptions() {
        if (this.hostAllowParticipantsPanel == null
                || this.hostAllowAttendeesPanel == null
                || this.shareScreenPanel == null
                || this.allowPanelistVideoPanel == null
                || this.allowPanelistVideoCheck == null
                || this.shareScreenCheck == null
                || this.raiseHandPanel == null
                || this.raiseHandCheck == null
                || this.allowParticipantsChatPanel == null
                || this.allowAttendeesChatPanel == null
                || this.allowRenamePanel == null
                || this.allowRenameCheck == null
                || this.allowUnmutePanel == null
                || this.allowUnmuteCheck == null) {
            this.closeActivity();
        } else if (!ConfMgr.getInstance().isConfConnected()) {
            this.closeActivity();
        } else {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself == null) {
                this.closeActivity();
            } else {
                CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                if (confContext == null) {
                    this.closeActivity();
                } else {
                    CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                    if (confStatusObj == null) {
                        this.closeActivity();
                    } else {
                        // Each flag starts false and is set true only by an option belonging to
                        // its group, so a group with nothing to show ends up hidden.
                        boolean showAllowPMeetingOption = false;
                        boolean showAllowAttendeeMeetingOption = false;
                        // Breakout moderators enter this block but are kept out of screen share by
                        // the next test and out of the chat rows, which require isHostCoHost.
                        if (myself.isHostCoHost() || myself.isBOModerator()) {
                            // The check shows the inverse of the share lock, so unlocked sharing
                            // reads as allowed.
                            if (!myself.isBOModerator() && !confContext.isScreenShareDisabled()) {
                                this.shareScreenPanel.setVisibility(View.VISIBLE);
                                this.shareScreenCheck.setChecked(!ConfMgr.getInstance().isShareLocked());
                                // A locked share setting leaves the row visible but disables both
                                // the panel and the check. A disabled view does not fire its click
                                // listener, and toggleShareScreen also tests isEnabled.
                                if (confContext.isShareSettingTypeLocked()) {
                                    this.shareScreenPanel.setEnabled(false);
                                    this.shareScreenCheck.setEnabled(false);
                                } else {
                                    this.shareScreenPanel.setEnabled(true);
                                    this.shareScreenCheck.setEnabled(true);
                                }
                            } else {
                                this.shareScreenPanel.setVisibility(View.GONE);
                            }

                            this.allowPanelistVideoPanel.setVisibility(View.VISIBLE);
                            // The check is the inverse of the start-video-disabled status, so
                            // checked means panelists or participants may start video.
                            this.allowPanelistVideoCheck.setChecked(!confStatusObj.isStartVideoDisabled());

                            // Raise hand applies only to webinars, and its presence alone is
                            // enough to make the attendees group visible.
                            if (confContext.isWebinar()) {
                                this.raiseHandPanel.setVisibility(View.VISIBLE);
                                this.raiseHandCheck.setChecked(confStatusObj.isAllowRaiseHand());
                                showAllowAttendeeMeetingOption = true;
                            } else {
                                this.raiseHandPanel.setVisibility(View.GONE);
                            }

                            // Chat rows need chat turned on and a real host or co-host. A webinar
                            // shows the attendee chat row in the attendees group; a meeting shows
                            // the participant chat row in the participants group.
                            if (!confContext.isChatOff() && myself.isHostCoHost()) {
                                if (confContext.isWebinar()) {
                                    this.allowParticipantsChatPanel.setVisibility(View.GONE);
                                    this.allowAttendeesChatPanel.setVisibility(View.VISIBLE);
                                    showAllowAttendeeMeetingOption = true;
                                } else {
                                    this.allowParticipantsChatPanel.setVisibility(View.VISIBLE);
                                    this.allowAttendeesChatPanel.setVisibility(View.GONE);
                                }

                                // The privilege label is rewritten only when one of the chat rows
                                // is shown.
                                this.updateChatPrivilegeText();
                            } else {
                                this.allowParticipantsChatPanel.setVisibility(View.GONE);
                                this.allowAttendeesChatPanel.setVisibility(View.GONE);
                            }

                            // The rename row appears only when the feature is enabled. When the
                            // setting is locked, only the check is disabled and the panel still
                            // takes clicks, so toggleRename's isEnabled test is what blocks a
                            // change.
                            if (confContext.isAllowParticipantRenameEnabled()) {
                                this.allowRenamePanel.setVisibility(View.VISIBLE);
                                this.allowRenameCheck.setChecked(MeetingActions.isParticipantRenameAllowed());
                                this.allowRenameCheck.setEnabled(!confContext.isAllowParticipantRenameLocked());
                            } else {
                                this.allowRenamePanel.setVisibility(View.GONE);
                            }

                            this.allowUnmutePanel.setVisibility(View.VISIBLE);
                            this.allowUnmuteCheck.setChecked(!ConfMgr.getInstance().disabledAttendeeUnmuteSelf());

                            // Every host, co-host or moderator reaches this line, so the
                            // participants group is always visible to them.
                            showAllowPMeetingOption = true;

                        }
                        // Users who are not hosts reach here with both flags false. Both groups
                        // are hidden, while the rows inside keep whatever visibility they had
                        // before.
                        this.hostAllowParticipantsPanel.setVisibility(showAllowPMeetingOption ? View.VISIBLE : View.GONE);
                        this.hostAllowAttendeesPanel.setVisibility(showAllowAttendeeMeetingOption ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Only the in-meeting settings activity is closed. When the fragment is hosted by any other
     * activity, or is detached, this does nothing and the screen stays open.
     */
    private void closeActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof InMeetingSettingsActivity) {
            ((InMeetingSettingsActivity) activity).closeSettings();
        }
    }

    /**
     * Fills the lock, profile picture and waiting room options for a host or co-host who is not a
     * breakout moderator, and hides the whole security group for everyone else. Status and context
     * are read only in the host branch, so a missing status closes the screen only when the user
     * is a host.
     */
    private void updateSecurityPanel() {
        if (this.hostSecurityPanel == null
                || this.lockMeetingPanel == null
                || this.waitingRoomPanel == null
                || this.hideProfilePicturesPanel == null
                || this.lockMeetingCheck == null
                || this.waitingRoomCheck == null
                || this.hideProfilePicturesCheck == null) {
            this.closeActivity();
        } else if (!ConfMgr.getInstance().isConfConnected()) {
            this.closeActivity();
        } else {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself == null) {
                this.closeActivity();
            } else {
                if (myself.isHostCoHost() && !myself.isBOModerator()) {
                    this.hostSecurityPanel.setVisibility(View.VISIBLE);
                    CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                    if (confStatusObj == null) {
                        this.closeActivity();
                    } else {
                        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                        if (confContext == null) {
                            this.closeActivity();
                        } else {

                            this.lockMeetingPanel.setVisibility(View.VISIBLE);
                            this.lockMeetingCheck.setChecked(confStatusObj.isConfLocked());

                            // The profile picture row is hidden in restricted mode or when avatars
                            // are disabled for the conference. The check is the inverse of
                            // isAvatarAllowed, so checked means pictures are hidden.
                            if (MeetingActions.isRestrictedMode() || confContext.isShowUserAvatarDisabled()) {
                                this.hideProfilePicturesPanel.setVisibility(View.GONE);
                            } else {
                                this.hideProfilePicturesPanel.setVisibility(View.VISIBLE);
                                this.hideProfilePicturesCheck.setChecked(!confStatusObj.isAvatarAllowed());
                            }

                            // The waiting room row appears only when the conference supports
                            // putting users on hold at entry.
                            if (confContext.supportPutUserinWaitingListUponEntryFeature()) {
                                this.waitingRoomPanel.setVisibility(View.VISIBLE);
                                this.waitingRoomCheck.setChecked(ConfMgr.getInstance().isPutOnHoldOnEntryOn());
                            } else {
                                this.waitingRoomPanel.setVisibility(View.GONE);
                            }


                            // The enabled state follows the lock whether or not the row is
                            // visible. A disabled panel does not fire its click listener, so
                            // toggleWaitingRoom is not reached while the setting is locked.
                            if (ConfMgr.getInstance().isPutOnHoldOnEntryLocked()) {
                                this.waitingRoomPanel.setEnabled(false);
                                this.waitingRoomCheck.setEnabled(false);
                            } else {
                                this.waitingRoomPanel.setEnabled(true);
                                this.waitingRoomCheck.setEnabled(true);
                            }
                        }
                    }
                } else {
                    this.hostSecurityPanel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * This is the single redraw path, used by onCreateView, onResume and the scheduled tasks. Each
     * part reads the conference state afresh, and the first two may each call closeActivity on
     * their own.
     */
    private void refreshAllPanels() {
        this.updateSecurityPanel();
        this.updateHostOptions();
        this.updateSuspendPanel();
    }

    /**
     * Unlike the other update methods, a missing view or context here just returns without closing
     * the screen. The row is shown only when suspending is enabled and restricted mode is off.
     */
    private void updateSuspendPanel() {
        if (this.suspendPanel == null) {
            return;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        this.suspendPanel.setVisibility(confContext.isSuspendMeetingEnabled() && !MeetingActions.isRestrictedMode() ?
                View.VISIBLE : View.GONE);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no container is used to resolve the root's
        // layout parameters.
        View root = inflater.inflate(R.layout.zm_fragment_in_meeting_settings_security, null);

        // Views must be bound before refreshAllPanels runs at the end, since every update method
        // reads these fields.
        this.initLockViews(root);
        this.initAllowViews(root);
        this.initRemoveViews(root);

        root.findViewById(R.id.btnBack).setOnClickListener(this);
        root.findViewById(R.id.panelMeetingTopic).setOnClickListener(this);

        // Titles are set once here, and a webinar switches the lock and allow titles to webinar
        // wording. With no context yet, the layout's default texts remain.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            TextView txtLockMeeting = root.findViewById(R.id.txtLockMeeting);
            TextView txtAllowParticipants = root.findViewById(R.id.txtAllowParticipants);
            if (confContext.isWebinar()) {
                txtLockMeeting.setText(getString(R.string.zm_mi_lock_webinar_18265));
                txtAllowParticipants.setText(R.string.zm_lbl_in_meeting_settings_allow_panelist_150183);
            } else {
                txtLockMeeting.setText(getString(R.string.zm_mi_lock_meeting));
                txtAllowParticipants.setText(R.string.zm_lbl_in_meeting_settings_allow_participants_150183);
            }
        }

        this.refreshAllPanels();
        return root;
    }

    /**
     * Binds the security group. Only the panels get the click listener, so the check boxes change
     * through onClick on their rows.
     */
    private void initLockViews(@NonNull View root) {
        this.hostSecurityPanel = root.findViewById(R.id.hostSecurityPanel);

        this.lockMeetingPanel = root.findViewById(R.id.panelOptionLockMeeting);
        this.lockMeetingCheck = root.findViewById(R.id.chkLockMeeting);

        if (this.lockMeetingPanel != null) {
            this.lockMeetingPanel.setOnClickListener(this);
        }

        this.waitingRoomPanel = root.findViewById(R.id.optionEnableWaitingRoom);
        this.waitingRoomCheck = root.findViewById(R.id.chkEnableWaitingRoom);

        if (this.waitingRoomPanel != null) {
            this.waitingRoomPanel.setOnClickListener(this);
        }


        this.hideProfilePicturesPanel = root.findViewById(R.id.optionHideProfilePictures);
        this.hideProfilePicturesCheck = root.findViewById(R.id.chkHideProfilePictures);

        if (this.hideProfilePicturesPanel != null) {
            this.hideProfilePicturesPanel.setOnClickListener(this);
        }
    }

    /**
     * Binds the permission rows and the two group containers. The two privilege text views get no
     * listener; they are only rewritten by updateChatPrivilegeText.
     */
    private void initAllowViews(@NonNull View root) {

        this.hostAllowParticipantsPanel = root.findViewById(R.id.hostAllowParticipantsPanel);
        this.hostAllowAttendeesPanel = root.findViewById(R.id.hostAllowAttendeesPanel);


        this.shareScreenPanel = root.findViewById(R.id.optionShareScreen);
        this.shareScreenCheck = root.findViewById(R.id.chkShareScreen);

        if (this.shareScreenPanel != null) {
            this.shareScreenPanel.setOnClickListener(this);
        }

        this.allowParticipantsChatPanel = root.findViewById(R.id.panelAllowParticipantsChatWith);
        this.participantsPrivilegeText = root.findViewById(R.id.txtCurParticipantsPrivildge);

        if (this.allowParticipantsChatPanel != null) {
            this.allowParticipantsChatPanel.setOnClickListener(this);
        }


        this.allowPanelistVideoPanel = root.findViewById(R.id.optionAllowPanelistVideo);
        this.allowPanelistVideoCheck = root.findViewById(R.id.chkAllowPanelistVideo);

        if (this.allowPanelistVideoPanel != null) {
            this.allowPanelistVideoPanel.setOnClickListener(this);
        }

        this.allowRenamePanel = root.findViewById(R.id.optionAllowRename);
        this.allowRenameCheck = root.findViewById(R.id.chkAllowRename);

        if (allowRenamePanel != null) {
            allowRenamePanel.setOnClickListener(this);
        }

        this.allowUnmutePanel = root.findViewById(R.id.optionAllowUnmute);
        this.allowUnmuteCheck = root.findViewById(R.id.chkAllowUnmute);

        if (allowUnmutePanel != null) {
            allowUnmutePanel.setOnClickListener(this);
        }

        this.raiseHandPanel = root.findViewById(R.id.optionAllowAttendeeRaiseHand);
        this.raiseHandCheck = root.findViewById(R.id.chkAllowAttendeeRaiseHand);

        if (raiseHandPanel != null) {
            raiseHandPanel.setOnClickListener(this);
        }

        this.allowAttendeesChatPanel = root.findViewById(R.id.panelAllowAttendeesChatWith);
        this.attendeesPrivilegeText = root.findViewById(R.id.txtCurAttendeesPrivildge);

        if (this.allowAttendeesChatPanel != null) {
            this.allowAttendeesChatPanel.setOnClickListener(this);
        }
    }

    /**
     * After unregistering, events that arrive while paused are not handled, which is why onResume
     * refreshes every panel. The handler object is kept for reuse.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (this.uiHandler != null) {
            MeetingSessionHelper.unregister(this, ZmUISessionType.Dialog, uiHandler, observedCmdTypes);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If host settings may no longer be shown, the activity is closed, but registration and
        // the refresh below still run.
        if (!MeetingActions.canShowHostSettings()) {
            this.closeActivity();
        }

        // Reusing the handler keeps one per dialog; setTarget points it at this instance again.
        WeakUIHandler handler = this.uiHandler;
        if (handler == null) {
            this.uiHandler = new WeakUIHandler(this);
        } else {
            handler.setTarget(this);
        }

        // The register call uses the same session type, handler and set as the unregister call in
        // onPause, so the two stay paired.
        MeetingSessionHelper.register(this, ZmUISessionType.Dialog, uiHandler, observedCmdTypes);
        // The refresh runs after registration, so changes made while paused are drawn and later
        // changes arrive as events.
        this.refreshAllPanels();
    }

    @Override
    public void onClick(View v) {
        // Both chat rows open the same chooser, which picks webinar or host mode itself. btnBack
        // closes the whole settings activity, not just this fragment.
        int id = v.getId();
        if (id == R.id.btnBack) {
            this.closeActivity();
        } else if (id == R.id.panelOptionLockMeeting) {
            this.toggleLockMeeting();
        } else if (id == R.id.optionEnableWaitingRoom) {
            this.toggleWaitingRoom();
        } else if (id == R.id.optionShareScreen) {
            this.toggleShareScreen();
        } else if (id == R.id.panelAllowParticipantsChatWith) {
            this.showChatPrivilegeDialog();
        } else if (id == R.id.optionAllowPanelistVideo) {
            this.toggleAllowPanelistVideo();
        } else if (id == R.id.panelAllowAttendeesChatWith) {
            this.showChatPrivilegeDialog();
        } else if (id == R.id.optionAllowRename) {
            this.toggleRename();
        } else if (id == R.id.optionAllowUnmute) {
            this.toggleUnmute();
        } else if (id == R.id.panelMeetingTopic) {
            this.showMeetingTopic();
        } else if (id == R.id.optionAllowAttendeeRaiseHand) {
            this.toggleRaiseHand();
        } else if (id == R.id.optionHideProfilePictures) {
            this.toggleHideProfilePictures();
        } else if (id == R.id.panelRemove) {
            this.removeParticipant();
        } else if (id == R.id.panelSuspend) {
            this.showSuspendDialog();
        }

    }

    /**
     * Acts only while the check is enabled, which is false while the share setting is locked. The
     * new state is the inverse of the current check and selects one of two command codes. The
     * check is updated at once; if a status event then triggers a refresh, refreshAllPanels
     * redraws it from the conference state.
     */
    private void toggleShareScreen() {
        if (shareScreenCheck != null && shareScreenCheck.isEnabled()) {
            boolean isChecked = !shareScreenCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(isChecked ? 85 : 84);
            shareScreenCheck.setChecked(isChecked);
            MeetingEventLogger.logAllowShareScreen(isChecked);
        }
    }


    /**
     * Uses a dedicated ConfMgr setter instead of a command code, then mirrors the new state on the
     * check and logs it.
     */
    private void toggleWaitingRoom() {
        if (waitingRoomCheck != null) {
            boolean isChecked = !waitingRoomCheck.isChecked();
            ConfMgr.getInstance().setPutOnHoldOnEntry(isChecked);
            waitingRoomCheck.setChecked(isChecked);
            MeetingEventLogger.logWaitingRoom(isChecked);
        }
    }


    /**
     * The new lock state is the inverse of the check and selects which of two command codes is
     * sent. The check is then set to that state and the change logged.
     */
    private void toggleLockMeeting() {
        if (lockMeetingCheck != null) {
            boolean isChecked = !lockMeetingCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(isChecked ? 60 : 61);
            lockMeetingCheck.setChecked(isChecked);
            MeetingEventLogger.logLockChange(isChecked);
        }
    }


    /**
     * The check is flipped before the command is sent, and nothing changes if the conference
     * context is missing.
     */
    private void toggleAllowPanelistVideo() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (this.allowPanelistVideoCheck != null && confContext != null) {
            boolean isChecked = !this.allowPanelistVideoCheck.isChecked();
            this.allowPanelistVideoCheck.setChecked(isChecked);
            // Webinars and meetings use different command codes for this option
            if (confContext.isWebinar()) {
                ConfMgr.getInstance().handleConfCmd(isChecked ? 115 : 116);
            } else {
                ConfMgr.getInstance().handleConfCmd(isChecked ? 117 : 118);
            }
            MeetingEventLogger.logAllowStartVideo(isChecked);
        }
    }

    /**
     * Reached only in webinars, because updateHostOptions hides this row otherwise and a hidden
     * view takes no clicks.
     */
    private void toggleRaiseHand() {
        if (this.raiseHandCheck != null) {
            boolean isChecked = !this.raiseHandCheck.isChecked();
            this.raiseHandCheck.setChecked(isChecked);
            ConfMgr.getInstance().handleConfCmd(isChecked ? 133 : 134);
            MeetingEventLogger.logRaiseHandChange(isChecked);
        }
    }

    /**
     * Because updateHostOptions disables only the check when rename is locked, the isEnabled test
     * here is what turns the tap into a no-op.
     */
    private void toggleRename() {
        if (this.allowRenameCheck != null && this.allowRenameCheck.isEnabled()) {
            boolean isChecked = !this.allowRenameCheck.isChecked();
            this.allowRenameCheck.setChecked(isChecked);
            ConfMgr.getInstance().handleConfCmd(isChecked ? 93 : 96);
            MeetingEventLogger.logAllowRename(isChecked);
        }
    }


    /**
     * The check shows whether attendees may unmute themselves, the inverse of
     * disabledAttendeeUnmuteSelf, and the new state selects which of two command codes is sent.
     */
    private void toggleUnmute() {
        if (this.allowUnmuteCheck != null) {
            boolean isChecked = !this.allowUnmuteCheck.isChecked();
            this.allowUnmuteCheck.setChecked(isChecked);
            ConfMgr.getInstance().handleConfCmd(isChecked ? 90 : 91);
            MeetingEventLogger.logAllowUnmuteSelf(isChecked);
        }
    }


    /**
     * Checked means pictures are hidden, matching the inverse of isAvatarAllowed used in
     * updateSecurityPanel; the new state selects one of two command codes.
     */
    private void toggleHideProfilePictures() {
        if (this.hideProfilePicturesCheck != null) {
            boolean isChecked = !this.hideProfilePicturesCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(isChecked ? 136 : 135);

            this.hideProfilePicturesCheck.setChecked(isChecked);
        }
    }

    /**
     * Schedules a tagged task instead of acting now. When it runs, the dialog refreshes if
     * MeetingActions.canShowHostSettings() is true and closes the settings activity otherwise, so
     * a status change that removes access to host settings takes the user off this screen.
     */
    private void updateUserStatus(long userId) {
        getNonNullEventTaskManagerOrThrowException().scheduleTagged("onCoHostChange", new Task("onHostChange") {
            @Override
            public void run(@NonNull Target target) {
                if (MeetingActions.canShowHostSettings()) {
                    ((InMeetingSecurityDialog) target).refreshAllPanels();
                } else {
                    ((InMeetingSecurityDialog) target).closeActivity();
                }
            }
        });
    }

    /**
     * Only the original host gets the topic editor; taps by anyone else are ignored.
     */
    private void showMeetingTopic() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.getOrginalHost()) {
            MeetingTopicFragment.show(this);
        }
    }

    /**
     * Hands the remove flow to the shared remove manager, passing the hosting activity.
     */
    private void removeParticipant() {
        ZmRemoveParticipantMgr.getInstance().startRemove(this.getActivity());
    }

    /**
     * The dialog is shown on the activity's fragment manager only when the host activity is a
     * ZMActivity; otherwise the tap does nothing.
     */
    private void showSuspendDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            SuspendMeetingDialog.show(((ZMActivity) activity).getSupportFragmentManager());
        }
    }

    /**
     * Shows the chooser for whom participants or attendees may chat with.
     */
    private void showChatPrivilegeDialog() {
        // Returns quietly when the activity, context or status is missing, unlike the update
        // methods, which close the screen.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return;
        }
        // The privilege is read from the conference status at tap time, so the chooser starts from
        // the current value rather than from the label's text.
        int currentPrivilege = confStatusObj.getAttendeeChatPriviledge();
        boolean isWebinar = confContext.isWebinar();

        // The chooser receives the webinar or host mode, along with the privilege value read here.
        AttendeeChatDialog.show(fm, isWebinar ? AttendeeChatDialog.MODE_WEBINAR : AttendeeChatDialog.MODE_HOST, currentPrivilege);
    }

    /**
     * Writes one label: the attendees label in webinars, the participants label in meetings. Both
     * text views must exist, or the screen closes. For example, in a meeting with privilege 5 the
     * participants label shows the host-and-public string; a meeting value other than 1, 3, 4 or 5
     * leaves the previous text in place.
     */
    private void updateChatPrivilegeText() {
        if (this.attendeesPrivilegeText == null || this.participantsPrivilegeText == null) {
            this.closeActivity();
        } else {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null) {
                this.closeActivity();
            } else {
                CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                if (confStatusObj == null) {
                    this.closeActivity();
                } else {
                    int currentPrivilege = confStatusObj.getAttendeeChatPriviledge();
                    boolean isWebinar = confContext.isWebinar();
                    if (isWebinar) {
                        // In webinars, attendee chat being off overrides the privilege value.
                        // Otherwise 1 selects the panelists-and-attendees text, and any other
                        // value selects the all-panelists text.
                        if (!ConfMgr.getInstance().isAllowAttendeeChat()) {
                            this.attendeesPrivilegeText.setText(R.string.zm_mi_no_one_11380);
                        } else if (currentPrivilege == 1) {
                            this.attendeesPrivilegeText.setText(R.string.zm_mi_panelists_and_attendees_11380);
                        } else {
                            this.attendeesPrivilegeText.setText(R.string.zm_webinar_txt_all_panelists);
                        }
                    } else if (currentPrivilege == 3) {
                        this.participantsPrivilegeText.setText(R.string.zm_mi_host_only_11380);
                    } else if (currentPrivilege == 1) {
                        this.participantsPrivilegeText.setText(R.string.zm_mi_everyone_122046);
                    } else if (currentPrivilege == 5) {
                        this.participantsPrivilegeText.setText(R.string.zm_mi_host_and_public_65892);
                    } else if (currentPrivilege == 4) {
                        this.participantsPrivilegeText.setText(R.string.zm_mi_no_one_65892);
                    }

                }
            }
        }
    }

    /**
     * Reaches the dialog through mRef from the base class. Every callback returns false when mRef
     * or the dialog it yields is null, and returns true only when it acted on the event.
     */
    private static class WeakUIHandler extends WeakConfEventHandler<InMeetingSecurityDialog> {

        private static final String logTag = "MyWeakConfUIExternalHandler in ZmInMeetingSettingSecurityDialog";

        public WeakUIHandler(@NonNull InMeetingSecurityDialog target) {
            super(target);
        }

        /**
         * Only status-changed commands whose data is a CmdResult are handled. The result's command
         * code picks between a scheduled full refresh and an immediate chat privilege refresh; any
         * other command type or code returns false.
         */
        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            if (this.mRef == null) {
                return false;
            } else {
                InMeetingSecurityDialog dialog = this.mRef.get();
                if (dialog == null) {
                    return false;
                } else {
                    ZmConfUICmdType type = cmd.getType();
                    T data = cmd.getData();
                    if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                        if (!(data instanceof CmdResult)) {
                            return false;
                        }
                        // Conference commands that affect the options shown here
                        switch (((CmdResult) data).getCmd()) {
                            case 3:
                            case 24:
                            case 32:
                            case 92:
                            case 119:
                            case 137:
                            case 150:
                            case 151:
                            case 177:
                                // The full refresh goes through the scheduled task rather than
                                // running on this callback.
                                dialog.postUpdateSettings();
                                return true;
                            case 29:
                                // This updates the chat label at once and closes any open chooser,
                                // without redrawing the other panels.
                                dialog.refreshChatPrivilegeDialog();
                                return true;
                            default:
                                return false;
                        }
                    }
                    return false;
                }
            }
        }


        /**
         * Only event types 0 and 1 lead to a scheduled refresh; for those, the prev flag and the
         * event list do not change what happens.
         */
        @Override
        public boolean onUserEvents(boolean isPrev, int evt, @NonNull List<UserEventInfo> userEventInfoList) {
            if (evt != 0 && evt != 1) {
                return false;
            } else if (this.mRef == null) {
                return false;
            } else {
                InMeetingSecurityDialog dialog = (InMeetingSecurityDialog) this.mRef.get();
                if (dialog == null) {
                    return false;
                } else {
                    dialog.postUpdateSettings();
                    return true;
                }
            }
        }

        /**
         * Statuses 1, 27 and 50 go through updateUserStatus, whose task may close the screen
         * instead of refreshing it; any other status is ignored.
         */
        @Override
        public boolean onUserStatusChanged(int status, long userId, int data) {
            if (status != 1 && status != 27 && status != 50) {
                return false;
            } else if (this.mRef == null) {
                return false;
            } else {
                InMeetingSecurityDialog dialog = this.mRef.get();
                if (dialog == null) {
                    return false;
                } else {
                    dialog.updateUserStatus(userId);
                    return true;
                }
            }
        }

        /**
         * Only status 5 for a batch of users causes a scheduled refresh.
         */
        @Override
        public boolean onUsersStatusChanged(boolean prev, int status, @NonNull List<Long> userList) {
            if (status != 5) {
                return false;
            } else if (this.mRef == null) {
                return false;
            } else {
                InMeetingSecurityDialog dialog = this.mRef.get();
                if (dialog == null) {
                    return false;
                } else {
                    dialog.postUpdateSettings();
                    return true;
                }
            }
        }
    }

    static {
        // The set is filled when the class is initialized, before any instance exists, so the
        // first registration in onResume already sees all four types.
        observedCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        observedCmdTypes.add(ZmConfUICmdType.USER_EVENTS);
        observedCmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        observedCmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
    }
}
