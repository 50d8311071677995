/*
 * Holds sets of command and message types, and maps from dialog types to dialogs, in protected
 * fields that subclasses can read. The constructor puts the two dialog-showing message types into
 * the message set; the command set starts empty.
 */
package com.belrozo.videobox.conference.context.tip;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseConfSession;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.chain.InnerMsgChainNode;
import com.belrozo.videobox.conference.model.chain.UIEventsChainNode;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class NormalDialogSession extends BaseConfSession {

    private static final String TAG = "ZmConfNormalDialogSession";

    protected final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    protected final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    /**
     * A HashMap keyed by dialog type, so each type maps to at most one alert dialog at a time.
     */
    protected HashMap<ZmAlertDialogType, ZmAlertDialog> alertDialogs = new HashMap<>();

    /**
     * Same rule for fragments: one ZMDialogFragment per ZmDialogFragmentType key.
     */
    protected HashMap<ZmDialogFragmentType, ZMDialogFragment> dialogFragments = new HashMap<>();

    public NormalDialogSession(@Nullable UIEventsChainNode uiEventsNode,
                               @Nullable InnerMsgChainNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_ALERT_DIALOG);
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT);
    }
}
