/*
 * Keeps the alternative-host list in a ZMEditText as a row of labelled text ranges, each covered
 * by one AlternativeHostSpan that carries an MMSelectContactsListItem. The two update methods
 * share one path. They scan the existing spans with isSameBuddy to find the person, then refresh
 * that span's item, append a new padded label under a fresh span, or delete the labelled text and
 * its span. Both item factories return items that are enabled, checked and flagged as alternative
 * host. The messenger helpers only reach ZoomMessenger when it exists and reports a good
 * connection.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.SelectAlterHostItem;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AbsAlternativeHostSpan;
import com.belrozo.videobox.view.AlternativeHostSpan;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

import app.buildinfo.AppResources;
import common.util.text.builder.EventLogSender;

import us.zoom.androidlib.utils.DisplayUtil;
import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.widget.ZMEditText;

/**
 * 候选主持人工具类
 */
public class AlternativeHostUtil {

    /**
     * 获取ZMEditText 中候选主持人标签数量
     *
     * @param edtHostList ZMEditText
     * @return 候选主持人标签数量
     */
    public static int getAlternativeHostSpanCount(ZMEditText edtHostList) {
        Editable editable = edtHostList.getText();
        if (editable == null) {
            return 0;
        }

        // Counts only AlternativeHostSpan instances across the whole text, so plain typed
        // characters and other span types do not add to the result.
        AlternativeHostSpan[] alternativeHostSpans = editable.getSpans(0, editable.length(), AlternativeHostSpan.class);
        return alternativeHostSpans == null ? 0 : alternativeHostSpans.length;
    }

    /**
     * 根据邮件地址，创建一个 {@link MMSelectContactsListItem}
     *
     * @param email 邮件地址
     * @return 邮件地址对应的候选主持人条目
     */
    @NonNull
    public static MMSelectContactsListItem createItemFromEmail(String email) {
        // The email is set on a fresh address-book item before wrapping. Each email or screen name
        // still empty on either object is then filled with the same email, so a bare address ends
        // up with a display name equal to itself.
        IMAddrBookItem item = new IMAddrBookItem();
        item.setAccoutEmail(email);
        MMSelectContactsListItem ret = new MMSelectContactsListItem(item);
        //如果没有email，则使用创建AlternativeHostSpan的字符串作为email
        if (NullSafe.isEmptyOrNull(item.getAccountEmail())) {
            item.setAccoutEmail(email);
        }
        if (NullSafe.isEmptyOrNull(item.getScreenName())) {
            item.setScreenName(email);
        }
        if (NullSafe.isEmptyOrNull(ret.getEmail())) {
            ret.setEmail(email);
        }
        if (NullSafe.isEmptyOrNull(ret.getScreenName())) {
            ret.setScreenName(email);
        }
        // Flagging the item as alternative host means isSameBuddy will later match its span by
        // email as well as by jid.
        ret.setIsDisabled(false);
        ret.setIsChecked(true);
        ret.setAlternativeHost(true);
        return ret;
    }
    /**
     * Adds, refreshes or removes the span for contactsListItem depending on isSelected; a null
     * context or item makes the call do nothing.
     */
    public static void updateAlternativeHostSpan(
            @Nullable Context context,
            @NonNull ZMEditText edtHostList,
            boolean isSelected,
            @Nullable MMSelectContactsListItem contactsListItem) {

        if (contactsListItem == null
                || context == null) {
            return;
        }

        Editable editable = edtHostList.getText();
        int length = editable.length();
        AlternativeHostSpan preSpan = null;
        // Each candidate is compared using the stored item's own isAlternativeHost flag. A listed
        // alternative host is therefore found by jid or email, other listed items only by jid, and
        // only the first match is kept.
        AlternativeHostSpan[] spans = editable.getSpans(0, length, AlternativeHostSpan.class);
        for (AlternativeHostSpan span : spans) {
            MMSelectContactsListItem oldItem = span.getContactItem();
            if (oldItem != null
                    && AlternativeHostUtil.isSameBuddy(oldItem.isAlternativeHost(), oldItem, contactsListItem)) {
                preSpan = span;
                break;
            }
        }

        if (isSelected) {
            // 如果preSpan不为空，表示该候选主持人已经在列表中了，更新相应的候选主持人标签内容
            if (preSpan != null) {
                // Only the span's item is replaced here; no characters in the Editable are
                // changed.
                preSpan.updateContactItem(contactsListItem);
            } else {
                // Before appending, characters after the end of the last span in the array from
                // getSpans are deleted, and with no spans the whole text is cleared. This keeps
                // leftover typed text from sitting in front of the new label.
                if (spans.length > 0) {
                    int maxIndex = Math.max(0, spans.length - 1);
                    int lastEnd = editable.getSpanEnd(spans[maxIndex]);
                    if (lastEnd < editable.length()) {
                        editable.delete(lastEnd, editable.length());
                    }
                } else {
                    editable.clear();
                }

                //创建候选主持人标签并装载到ZMEditText的Span中
                AbsAlternativeHostSpan newSpan = new AlternativeHostSpan(context, contactsListItem);
                newSpan.setCornerRadius(DisplayUtil.dpToPx(context, 2.0f));

                String itemName = contactsListItem.getScreenName();
                // An empty screen name leaves hostAt empty, so the new span is attached to a
                // zero-length range at the end of the text.
                String hostAt = "";
                if (!TextUtils.isEmpty(itemName)) {
                    IMAddrBookItem addrBookItem = contactsListItem.getAddrBookItem();
                    if (addrBookItem != null
                            && (addrBookItem.isExternalUser() || addrBookItem.ismIsExtendEmailContact())) {
                        // The external suffix is appended before ellipsizing and truncation is in
                        // the middle, so both the start of the name and the suffix at its end stay
                        // visible within 150 dp.
                        String externalItemName = EventLogSender.newBuilder(itemName)
                                .append(context.getString(AppResources.ResourceStrings.zm_lbl_external_value_128508)).toString();
                        itemName = TextUtils.ellipsize(externalItemName,
                                edtHostList.getPaint(),
                                DisplayUtil.dpToPx(VideoBoxApplication.getGlobalContext(), 150.0f),
                                TextUtils.TruncateAt.MIDDLE).toString();
                        hostAt = EventLogSender.newBuilder(" ").append(itemName).append(" ").toString();
                    } else {
                        itemName = TextUtils.ellipsize(itemName,
                                edtHostList.getPaint(),
                                DisplayUtil.dpToPx(VideoBoxApplication.getGlobalContext(), 150.0f),
                                TextUtils.TruncateAt.END).toString();
                        hostAt = EventLogSender.newBuilder(" ").append(itemName).append(" ").toString();
                    }
                }
                // Example: name "Ann" gives hostAt " Ann " of length 5; with 10 characters already
                // present the span covers 10 to 15 and the cursor moves to 15.
                int hostSpanStart = editable.length();
                int hostAtLength = hostAt.length();
                int hostSpanEnd = hostSpanStart + hostAtLength;
                editable.append(hostAt);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge out of the span,
                // so typing after the cursor stays plain text.
                editable.setSpan(newSpan, hostSpanStart, hostSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                edtHostList.setSelection(hostSpanEnd);
                edtHostList.setCursorVisible(true);
            }
        } else {
            // 如果preSpan为空，表示该候选主持人不在列表中，无需删除操作
            if (preSpan == null) {
                return;
            }

            // getSpanStart and getSpanEnd return -1 for a span not attached to this text, which
            // the check below rejects.
            int start = editable.getSpanStart(preSpan);
            int end = editable.getSpanEnd(preSpan);
            // 标签位置合法时才删除内容与标签
            if (start >= 0 && end >= 0 && end >= start) {
                editable.delete(start, end);
                editable.removeSpan(preSpan);
            }
        }
    }

    /**
     * Same flow as updateAlternativeHostSpan, with three differences. The name is always
     * end-truncated with no external suffix, the caller's clickSpan is laid over the label, and
     * the view gets LinkMovementMethod.
     */
    public static void updateAlternativeHostSpanWithLink(
            @Nullable Context context,
            @NonNull ZMEditText edtHostList,
            boolean isSelected,
            @Nullable MMSelectContactsListItem contactsListItem,
            ClickableSpan clickSpan) {

        if (contactsListItem == null
                || context == null) {
            return;
        }

        Editable editable = edtHostList.getText();
        int length = editable.length();
        AlternativeHostSpan preSpan = null;
        AlternativeHostSpan[] spans = editable.getSpans(0, length, AlternativeHostSpan.class);
        for (AlternativeHostSpan span : spans) {
            MMSelectContactsListItem oldItem = span.getContactItem();
            if (oldItem != null
                    && AlternativeHostUtil.isSameBuddy(oldItem.isAlternativeHost(), oldItem, contactsListItem)) {
                preSpan = span;
                break;
            }
        }

        if (isSelected) {
            // 如果preSpan不为空，表示该候选主持人已经在列表中了，更新相应的候选主持人标签内容
            if (preSpan != null) {
                preSpan.updateContactItem(contactsListItem);
            } else {
                if (spans.length > 0) {
                    int maxIndex = Math.max(0, spans.length - 1);
                    int lastEnd = editable.getSpanEnd(spans[maxIndex]);
                    if (lastEnd < editable.length()) {
                        editable.delete(lastEnd, editable.length());
                    }
                } else {
                    editable.clear();
                }

                //创建候选主持人标签并装载到ZMEditText的Span中
                AbsAlternativeHostSpan newSpan = new AlternativeHostSpan(context, contactsListItem);
                newSpan.setCornerRadius(DisplayUtil.dpToPx(context, 2.0f));
                String itemName = contactsListItem.getScreenName();
                String hostAt = "";
                if (!TextUtils.isEmpty(itemName)) {
                    itemName = TextUtils.ellipsize(itemName,
                            edtHostList.getPaint(),
                            DisplayUtil.dpToPx(VideoBoxApplication.getGlobalContext(), 150.0f),
                            TextUtils.TruncateAt.END).toString();
                    hostAt = EventLogSender.newBuilder(" ").append(itemName).append(" ").toString();
                }
                int hostSpanStart = editable.length();
                int hostAtLength = hostAt.length();
                // Example: " Ann " appended at 10 gives a span of 10 to 15 and a click range of 10
                // to 14; an empty label makes both ranges zero-length.
                int hostSpanEnd = hostSpanStart + hostAtLength;
                // 点击区域不包含末尾的空格
                int clickSpanEnd = hostSpanEnd > hostSpanStart ? hostSpanEnd - 1 : hostSpanEnd;
                editable.append(hostAt);
                editable.setSpan(newSpan, hostSpanStart, hostSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // If clickSpan is already attached to this Editable, setSpan only moves it to the
                // new range rather than adding a second copy.
                editable.setSpan(clickSpan, hostSpanStart, clickSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                edtHostList.setSelection(hostSpanEnd);
                edtHostList.setCursorVisible(true);
                // LinkMovementMethod lets taps on the ClickableSpan reach its onClick; it is set
                // on every append path of this method.
                edtHostList.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // 如果preSpan为空，表示该候选主持人不在列表中，无需删除操作
            if (preSpan == null) {
                return;
            }

            int start = editable.getSpanStart(preSpan);
            int end = editable.getSpanEnd(preSpan);
            // 标签位置合法时才删除内容与标签
            if (start >= 0 && end >= 0 && end >= start) {
                editable.delete(start, end);
                editable.removeSpan(preSpan);
            }
        }
    }

    /**
     * 判断是否有buddy
     */
    public static boolean hasBuddyWithKey(String searchKey) {
        // Returns false without searching when the messenger is absent or its connection is not
        // good, so false does not prove the buddy is unknown.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null || !zoomMessenger.isConnectionGood()) {
            return false;
        }
        return zoomMessenger.searchBuddyByKey(searchKey);
    }

    @Nullable
    public static ZoomMessenger getZoomMessengerIfConnected() {
        // Uses the same connection gate as hasBuddyWithKey, so callers get null both when there is
        // no messenger and when it is disconnected.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null || !zoomMessenger.isConnectionGood()) {
            return null;
        }
        return zoomMessenger;
    }

    @NonNull
    public static MMSelectContactsListItem createAlternativeHostItem(SelectAlterHostItem item) {
        // Copies email, PMI and screen name, and stores the host ID as the jid that isSameBuddy
        // compares. The fallbacks below fill any empty email or screen name from the source item.
        IMAddrBookItem addrBookItem = new IMAddrBookItem();
        addrBookItem.setAccoutEmail(item.getEmail());
        addrBookItem.setPmi(item.getPmi());
        addrBookItem.setScreenName(item.getScreenName());
        addrBookItem.setJid(item.getHostID());
        MMSelectContactsListItem ret = new MMSelectContactsListItem(addrBookItem);
        //如果没有email，则使用创建AlternativeHostSpan的字符串作为email
        if (NullSafe.isEmptyOrNull(addrBookItem.getAccountEmail())) {
            addrBookItem.setAccoutEmail(item.getEmail());
        }
        if (NullSafe.isEmptyOrNull(addrBookItem.getScreenName())) {
            addrBookItem.setScreenName(item.getScreenName());
        }
        if (NullSafe.isEmptyOrNull(ret.getEmail())) {
            ret.setEmail(item.getEmail());
        }
        if (NullSafe.isEmptyOrNull(ret.getScreenName())) {
            ret.setScreenName(item.getScreenName());
        }
        ret.setIsDisabled(false);
        ret.setIsChecked(true);
        ret.setAlternativeHost(true);

        return ret;
    }

    /**
     * 判断两个buddy信息是否对应相同的用户
     * 当isAlternativeHost==true时，jid或email相同即视为同一用户，否则只比较jid
     */
    public static boolean isSameBuddy(boolean isAlternativeHost, @NonNull MMSelectContactsListItem item1, @NonNull MMSelectContactsListItem item2) {
        if (isAlternativeHost) {
            return NullSafe.isSameString(item1.getBuddyJid(), item2.getBuddyJid())
                    || NullSafe.isSameString(item1.getEmail(), item2.getEmail());
        } else {
            return NullSafe.isSameString(item1.getBuddyJid(), item2.getBuddyJid());
        }
    }
}
