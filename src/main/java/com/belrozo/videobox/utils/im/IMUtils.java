/*
 * Static helpers for the chat feature that answer permission, policy and state questions by
 * querying singletons reached through PTApp.getInstance(): the messenger, the search manager and
 * the file content manager. Each call looks these up again and falls back to a fixed default
 * (false, null, 0, 2 or 3) when one is absent. The file checks share one flow: walk a message
 * item's fileIds, resolve each entry through getMMZoomFile, test type, size, presence or download
 * policy, stop at the first failure and show one of the dialog helpers defined here. The remaining
 * methods test strings against regular expressions or map the locale to an index.
 */
package com.belrozo.videobox.utils.im;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.FileSizeLimitDialog;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.dialog.FileTransferDialogs;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import lib.common.util.helper.EventLogSender;
import app.buildinfo.AppResources.ResourceStrings;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.ContentFileInfo;
import us.zoom.androidlib.utils.CollectionsUtil;
import us.zoom.androidlib.utils.ContentUriUtils;
import us.zoom.androidlib.utils.LocaleUtils;
import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.utils.TooltipUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;

/**
 * Has no fields besides constants and only static methods, so the public constructor yields an
 * instance with nothing of its own to use.
 */
public class IMUtils {
   private static final String TAG = "ZmIMUtils";
   /**
    * addAtAllSuffix passes its own ".atall" literal rather than reading this field, so a change
    * here must also be made there.
    */
   public static final String AT_ALL_SUFFIX = ".atall";
   /**
    * Four alternatives. The first is the dial-extension form, identical to DIAL_EXTENSION_REGEX.
    * The second is "+", a 1–3 digit code, 3 digits optionally in parentheses, then 3 and 4 digits
    * joined by spaces or a hyphen. The third is 3–4 digits then 4 digits. The fourth is anchored
    * at the start: "0", 2–3 digits, then 7–8 digits. For example, "+1 (123) 456-7890" matches the
    * second alternative. isPhoneNumber repeats this pattern as a literal instead of using the
    * field.
    */
   public static final String PHONE_NUMBER_REGEX = "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?|\\+\\d{1,3}\\s*\\(?\\d{3}\\)?\\s*\\d{3}(?:\\s*|-)\\d{4}|\\d{3,4}(?:\\s*|-)\\d{4}|(?<!\\d)(?:^0\\d{2,3}(?:\\s*|-)\\d{7,8})(?<!\\d)";
   /**
    * Optional leading "+", 6–13 digits, one or more commas, 9–11 digits and "#", optionally
    * followed by commas, digits, "#", commas, 6–11 digits and "#". For example,
    * "12345678,,123456789#" matches. isPhoneExtensionNumber repeats this literal.
    */
   public static final String DIAL_EXTENSION_REGEX = "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?";

   public IMUtils() {
   }

   /**
    * True only when 0 <= start <= end and both indexes are strictly below the text length. For
    * "hello" (length 5), start 1 and end 4 give true, while end 5 gives false. Null or empty text
    * always gives false.
    */
   public static boolean isValidSpanRange(@Nullable Spanned text, int start, int end) {
      if (TextUtils.isEmpty(text)) {
         return false;
      } else if (start >= 0 && end >= 0) {
         if (end < start) {
            return false;
         } else {
            return start >= text.length() || end >= text.length() ? false : true;
         }
      } else {
         return false;
      }
   }

   /**
    * Null or empty content yields "" so that no bare suffix is produced. Otherwise the result is
    * what EventLogSender.concat returns for the content and the suffix.
    */
   public static String addAtAllSuffix(@Nullable String content) {
      if (TextUtils.isEmpty(content)) {
         return "";
      } else {
         return EventLogSender.concat(content, ".atall");
      }
   }

   /**
    * Returns null when the id is empty, there is no messenger, the id is not a known group, or the
    * group has no property message. Otherwise it returns the announcer list taken from the group's
    * protobuf property.
    */
   @Nullable
   public static List<String> getGroupAnnouncers(@Nullable String sessionId) {
      if (NullSafe.isEmptyOrNull(sessionId)) {
         return null;
      } else {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
            return null;
         } else {
            ZoomGroup group = zoomMessenger.getGroupById(sessionId);
            if (group != null) {
               IMProtos.zGroupProperty groupInfo = group.getGroupProperty();
               return groupInfo != null ? groupInfo.getAnnouncersList() : null;
            } else {
               return null;
            }
         }
      }
   }

   /**
    * If there is no search manager, the call does nothing. getSearchMessageSortType then reports 2
    * rather than the value passed here.
    */
   public static void setSearchMessageSortType(int sortType) {
      SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
      if (searchMgr != null) {
         searchMgr.setSearchMessageSortType(sortType);
      }

   }

   /**
    * Needs the messenger, the user's own buddy and the session all to exist. One-to-one sessions
    * and sessions whose group object is missing always give false.
    */
   public static boolean isGroupAdminOrOwner(@Nullable String sessionId) {
      if (NullSafe.isEmptyOrNull(sessionId)) {
         return false;
      } else {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
            return false;
         } else {
            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself == null) {
               return false;
            } else {
               ZoomChatSession sessionObj = zoomMessenger.getSessionById(sessionId);
               if (sessionObj == null) {
                  return false;
               } else {
                  if (sessionObj.isGroup()) {
                     ZoomGroup group = sessionObj.getSessionGroup();
                     if (group != null) {
                        String owner = group.getGroupOwner();
                        List<String> admins = group.getGroupAdmins();
                        // Being the owner is checked first. The admin list is searched only when
                        // it is non-empty, so a null list cannot be dereferenced.
                        return NullSafe.isSameString(owner, myself.getJid()) || !CollectionsUtil.isEmpty(admins) && admins.contains(myself.getJid());
                     }
                  }

                  return false;
               }
            }
         }
      }
   }

   public static boolean isAddContactDisabled() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      // A missing messenger is read as "not disabled", so adding contacts stays permitted before
      // the messenger exists.
      return zoomMessenger == null ? false : zoomMessenger.isAddContactDisable();
   }

   public static boolean isContactsEmpty() {
      ABContactsCache abContactsCache = ABContactsCache.getInstance();
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      // True only when the messenger exists and it has no buddies or groups, and the address-book
      // cache is also empty. With no messenger the method reports false, meaning "not empty". The
      // cache instance is fetched before the messenger check and is used without a null test.
      return zoomMessenger != null && zoomMessenger.getBuddyCount() == 0 && zoomMessenger.getGroupCount() == 0 && CollectionsUtil.isEmpty(abContactsCache.getAllCacheContacts());
   }

   public static boolean isRecordMessageEnabled() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      return zoomMessenger == null ? false : zoomMessenger.isEnableRecordMessage();
   }

   public static boolean isFileTransferInReceiverOnly() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
         return false;
      } else {
         int recOpt = zoomMessenger.getFileTransferInReceiverOption();
         // Only option value 2 counts. Any other value, or a missing messenger, gives false.
         return 2 == recOpt;
      }
   }

   public static boolean isIMChatDisabled() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      // Unlike most checks here, a missing messenger counts as disabled. isMessengerReady uses the
      // same test.
      return zoomMessenger == null || zoomMessenger.imChatGetOption() == 2;
   }

   public static boolean isMyNotesEnabled() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      // Only option value 1 enables notes. A missing messenger disables them.
      return zoomMessenger != null && zoomMessenger.myNotesGetOption() == 1;
   }

   /**
    * The session must exist. A personal option of 2 then enables end-to-end encryption for every
    * session. Otherwise group sessions use the group's forced flag, looked up by the same id.
    * One-to-one sessions treat the session id as the buddy's JID and enable encryption only when
    * the buddy's ability, computed against the personal option, is 2. For example, option 1 with a
    * buddy ability of 2 gives true.
    */
   public static boolean isE2EEnabledForSession(String sessionId) {
      if (NullSafe.isEmptyOrNull(sessionId)) {
         return false;
      } else {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
            return false;
         } else {
            int myE2EOption = 0;
            boolean e2eEnabled = false;
            ZoomChatSession sessionObj = zoomMessenger.getSessionById(sessionId);
            if (sessionObj == null) {
               return false;
            } else {
               myE2EOption = zoomMessenger.e2eGetMyOption();
               if (myE2EOption == 2) {
                  e2eEnabled = true;
               } else if (sessionObj.isGroup()) {
                  ZoomGroup group = zoomMessenger.getGroupById(sessionId);
                  if (group != null) {
                     e2eEnabled = group.isForceE2EGroup();
                  }
               } else {
                  ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
                  if (buddy != null) {
                     int e2eAbility = buddy.getE2EAbility(myE2EOption);
                     if (e2eAbility == 2) {
                        e2eEnabled = true;
                     }
                  }
               }

               return e2eEnabled;
            }
         }
      }
   }

   public static boolean isFileTransferResumable(String msgId) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      // With no messenger, transfers are reported as not resumable. The message id is passed
      // through unchecked.
      return zoomMessenger == null ? false : zoomMessenger.isFileTransferResumeEnabled(msgId);
   }

   public static boolean isReplyDisabled() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      // A missing messenger means replies are not disabled, so isReplyAllowed returns true in that
      // case.
      return zoomMessenger == null ? false : zoomMessenger.isDisableReply();
   }

   public static boolean isReplyAllowed() {
      return !isReplyDisabled();
   }

   public static boolean isNumericMeetingId(@NonNull String inputText) {
      // The whole string must be 9 to 11 ASCII digits. "123456789" passes. "12345678" and "123 456
      // 789" fail.
      return !NullSafe.isEmptyOrNull(inputText) && inputText.matches("^[0-9]{9,11}$");
   }

   public static boolean isZoomLink(@NonNull String inputText) {
      // Case-insensitive whole-string match of an https link. The host group is repeated zero to
      // 255 times and consists of alphanumeric labels before the domain named in the pattern,
      // ending in us, com or com.cn. The path is one of: /j/, /w/ or /s/ followed by a 9–11 digit
      // id not starting with 0; /j/v2/ or /s/v2/ followed by such an id; or /my/ followed by
      // letters, digits and dots. One trailing slash is allowed.
      return inputText.matches("^(?i)(https://(([a-z0-9]+\\.)*zoom\\.(us|com|com\\.cn)){0,255}/((([jws])/([1-9][0-9]{8,10}))|(([js])/v2/([1-9][0-9]{8,10}))|(my/[A-Za-z0-9.]+)))(/)?$");
   }

   public static boolean isPhoneNumber(@NonNull String inputText) {
      // String.matches requires the entire input to match one alternative of the phone pattern.
      // "1234-5678" passes through the 3+4 digit alternative, while "call 1234-5678" fails.
      return !NullSafe.isEmptyOrNull(inputText) && inputText.matches("\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?|\\+\\d{1,3}\\s*\\(?\\d{3}\\)?\\s*\\d{3}(?:\\s*|-)\\d{4}|\\d{3,4}(?:\\s*|-)\\d{4}|(?<!\\d)(?:^0\\d{2,3}(?:\\s*|-)\\d{7,8})(?<!\\d)");
   }

   /**
    * True only for a JID that belongs to a known buddy flagged as a room. Unknown JIDs give false.
    */
   public static boolean isZoomRoomJid(@Nullable String jid) {
      if (NullSafe.isEmptyOrNull(jid)) {
         return false;
      } else {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
            return false;
         } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
            return buddy != null && buddy.isZoomRoom();
         }
      }
   }

   public static boolean isZoomMeetingUrl(String linkUrl) {
      // Requires http or https, at least one character before the domain in the pattern, then one
      // character from the class [j|w], a slash and at least one more character. A null argument
      // throws NullPointerException because matches is called directly.
      return linkUrl.matches("https?://.+\\.zoom\\.us/[j|w]/.+");
   }

   public static boolean isZoomDevLink(@NonNull String inputText) {
      // Same structure as isZoomLink, differing only in the domain name inside the pattern.
      return inputText.matches("^(?i)(https://(([a-z0-9]+\\.)*zoomdev\\.(us|com|com\\.cn)){0,255}/((([jws])/([1-9][0-9]{8,10}))|(([js])/v2/([1-9][0-9]{8,10}))|(my/[A-Za-z0-9.]+)))(/)?$");
   }

   /**
    * Builds an ACTION_VIEW intent for the parsed URL. Any exception thrown while starting the
    * activity is caught and dropped, so the caller gets no signal that nothing opened.
    */
   public static void openUrlInBrowser(@Nullable Context context, String url) {
      if (context != null && !NullSafe.isEmptyOrNull(url)) {
         Uri uri = Uri.parse(url);
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(uri);

         try {
            ActivityStartHelper.startActivity(context, intent);
         } catch (Exception e) {
         }

      }
   }

   /**
    * Relies on getFileTransferState returning 0 whenever a lookup fails. A message or file that
    * cannot be found therefore reads as not stopped, because only states 11 and 2 count.
    */
   public static boolean isFileTransferStopped(String sessionId, String messageId, long fileIndex) {
      int state = getFileTransferState(sessionId, messageId, fileIndex);
      return state == 11 || state == 2;
   }

   /**
    * Casts the activity to ZMActivity, so any other Activity throws ClassCastException.
    * isAllLocalFilesPresent calls this with the name of a missing local file. The OK listener does
    * nothing itself.
    */
   public static void showUnsupportedFileFormatDialog(@NonNull Activity activity, @Nullable String fileName) {
      DialogUtils.showMessageDialogWithListener(
         (ZMActivity)activity,
         activity.getString(ResourceStrings.zm_msg_cannot_send_file_137127),
         activity.getString(ResourceStrings.zm_msg_file_format_not_exist_msg_137127, new Object[]{fileName}),
         ResourceStrings.zm_btn_ok,
         (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
         })
      );
   }

   /**
    * False for an empty id, a missing messenger, or an id that is not a known group.
    */
   public static boolean isBroadcastGroup(@Nullable String jid) {
      if (NullSafe.isEmptyOrNull(jid)) {
         return false;
      } else {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
            return false;
         } else {
            ZoomGroup group = zoomMessenger.getGroupById(jid);
            return group != null ? group.isBroadcast() : false;
         }
      }
   }

   /**
    * Extended-email JIDs are rejected before any lookup. A JID with no buddy record is allowed,
    * and a known buddy defers to its own can-chat flag.
    */
   public static boolean canChatWithContact(@Nullable String jid) {
      if (NullSafe.isEmptyOrNull(jid)) {
         return false;
      } else if (IMAddrBookItem.isExtendEmailJid(jid)) {
         return false;
      } else {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
            return false;
         } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
            return buddy == null ? true : buddy.isContactCanChat();
         }
      }
   }

   /**
    * Broadcast groups admit only admins and the owner. All other sessions defer to
    * canPostAsAnnouncer, which returns true for non-group ids. isBroadcastGroup runs twice, and
    * each run queries the messenger again.
    */
   public static boolean canSendMessageTo(@Nullable String sessionId) {
      if (NullSafe.isEmptyOrNull(sessionId)) {
         return false;
      } else {
         return isBroadcastGroup(sessionId) && isGroupAdminOrOwner(sessionId) || !isBroadcastGroup(sessionId) && canPostAsAnnouncer(sessionId);
      }
   }

   /**
    * Only one-to-one sessions can be active. The contact comes from the buddy-sync instance, and
    * account status 1 or 2 counts as active. Group sessions, unknown sessions and contacts missing
    * from the sync cache give false.
    */
   public static boolean isActiveContact(@Nullable String jid) {
      if (NullSafe.isEmptyOrNull(jid)) {
         return false;
      } else {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
            return false;
         } else {
            ZoomChatSession sessionObj = zoomMessenger.getSessionById(jid);
            if (sessionObj == null) {
               return false;
            } else {
               boolean isActive = false;
               if (!sessionObj.isGroup()) {
                  IMAddrBookItem addItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                  isActive = addItem != null && (addItem.getAccountStatus() == 1 || addItem.getAccountStatus() == 2);
               }

               return isActive;
            }
         }
      }
   }

   /**
    * Whole-string match of the dial-extension pattern, the same as the first alternative of the
    * phone pattern.
    */
   public static boolean isPhoneExtensionNumber(@NonNull String inputText) {
      return !NullSafe.isEmptyOrNull(inputText) && inputText.matches("\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?");
   }

   /**
    * Inverse of isReactionDisabled, so a missing messenger allows reactions.
    */
   public static boolean isReactionAllowed() {
      return !isReactionDisabled();
   }

   /**
    * Compares the user's own JID with the argument using NullSafe.isSameString. A missing
    * messenger or own buddy gives false.
    */
   public static boolean isMyJid(String jid) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
         return false;
      } else {
         ZoomBuddy myself = zoomMessenger.getMyself();
         return myself != null ? NullSafe.isSameString(myself.getJid(), jid) : false;
      }
   }

   /**
    * A file that is still downloading counts as downloaded. Otherwise the file needs the
    * downloaded flag, a non-empty local path and a file that actually exists at that path. For
    * example, a file flagged downloaded but deleted from disk gives false.
    */
   public static boolean isFileDownloaded(String sessionId, String msgId, long fileIndex, String webFileId) {
      MMZoomFile zoomFileByIndex = getMMZoomFileForMessage(sessionId, msgId, fileIndex, webFileId);
      if (zoomFileByIndex == null) {
         return false;
      } else if (zoomFileByIndex.isFileDownloading()) {
         return true;
      } else {
         return zoomFileByIndex.isFileDownloaded() && !NullSafe.isEmptyOrNull(zoomFileByIndex.getLocalPath()) && new File(zoomFileByIndex.getLocalPath()).exists();
      }
   }

   public static boolean canPostAsAnnouncer(@Nullable String sessionId) {
      if (NullSafe.isEmptyOrNull(sessionId)) {
         // Defaults are permissive: an empty id, a missing messenger, or an id that is not a group
         // all allow posting. Only a real group checks the announcer flag.
         return true;
      } else {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
            return true;
         } else {
            boolean canSend = true;
            ZoomGroup group = zoomMessenger.getGroupById(sessionId);
            if (group != null) {
               canSend = group.amIAnnouncer();
            }

            return canSend;
         }
      }
   }

   /**
    * Does nothing without a search manager. getAllFilesSortType then reports 2.
    */
   public static void setAllFilesSortType(int sortType) {
      SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
      if (searchMgr != null) {
         searchMgr.setAllFilesSortType(sortType);
      }

   }

   public static int getAllFilesSortType() {
      SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
      // Falls back to sort type 2 when the search manager is absent.
      return searchMgr != null ? searchMgr.getAllFilesSortType() : 2;
   }

   /**
    * Returns null for an empty key, a missing messenger or unknown info, and also when neither
    * stored path points to an existing file.
    */
   @Nullable
   public static File getGiphyFile(@Nullable String downloadKey) {
      if (TextUtils.isEmpty(downloadKey)) {
         return null;
      } else {
         ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
         if (zm == null) {
            return null;
         } else {
            IMProtos.GiphyMsgInfo giphyInfo = zm.getGiphyInfo(downloadKey);
            if (giphyInfo == null) {
               return null;
            } else {
               // Prefer the big picture, fall back to the local copy
               File file = null;
               if (!TextUtils.isEmpty(giphyInfo.getBigPicPath()) && (new File(giphyInfo.getBigPicPath())).exists()) {
                  file = new File(giphyInfo.getBigPicPath());
               } else if (!TextUtils.isEmpty(giphyInfo.getLocalPath()) && (new File(giphyInfo.getLocalPath())).exists()) {
                  file = new File(giphyInfo.getLocalPath());
               }

               return (File)file;
            }
         }
      }
   }

   /**
    * Every failure returns 0: empty ids, no messenger, no session, no message, or no transfer info
    * for the index. Callers cannot tell these cases apart from a real state of 0.
    */
   public static int getFileTransferState(String sessionId, String msgId, long fileIndex) {
      if (!NullSafe.isEmptyOrNull(sessionId) && !NullSafe.isEmptyOrNull(msgId)) {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
            return 0;
         } else {
            ZoomChatSession sessionObj = zoomMessenger.getSessionById(sessionId);
            if (sessionObj == null) {
               return 0;
            } else {
               ZoomMessage msg = sessionObj.getMessageById(msgId);
               if (msg == null) {
                  return 0;
               } else {
                  ZoomMessage.FileTransferInfo fileTransferInfo = msg.getFileTransferInfo(fileIndex);
                  return fileTransferInfo != null ? fileTransferInfo.state : 0;
               }
            }
         }
      } else {
         return 0;
      }
   }

   /**
    * Null activity and empty path return false without a dialog. The policy dialog appears only
    * when the file's MIME type is refused. On older releases, a path that does not name an
    * existing regular file also returns false silently.
    */
   public static boolean checkFileCanBeSent(@Nullable Activity activity, @Nullable String path) {
      if (activity == null) {
         return false;
      } else if (TextUtils.isEmpty(path)) {
         return false;
      } else if (ZmOsUtils.isAtLeastQ()) {
         // From Android Q on the path is a content URI
         ContentFileInfo fileInfo = ContentUriUtils.getFileInfo(VideoBoxApplication.getNonNullInstance(), Uri.parse(path));
         // MIME resolution cascades. It first uses the content provider's file info. If that is
         // empty, it uses the display name's extension, and only when there is no name does it use
         // ContentResolver.getType, normalized.
         String mimeType = fileInfo != null ? fileInfo.getMimeType() : "";
         if (NullSafe.isEmptyOrNull(mimeType)) {
            // Despite its name, this variable holds the file name read from the URI, and
            // getMimeTypeOfFile turns that name into a MIME type.
            String trueMimeType = ContentUriUtils.getFileName(VideoBoxApplication.getNonNullInstance(), Uri.parse(path));
            if (!NullSafe.isEmptyOrNull(trueMimeType)) {
               mimeType = ZmMimeTypeUtils.getMimeTypeOfFile(trueMimeType);
            } else {
               mimeType = ZmMimeTypeUtils.normalizeMimeType(VideoBoxApplication.getNonNullInstance().getContentResolver().getType(Uri.parse(path)));
            }
         }

         if (!PTApp.getInstance().isFileTypeAllowSendInChat(mimeType)) {
            showFileNotSupportedForSendingDialog(activity);
            return false;
         } else {
            return true;
         }
      } else {
         File file = new File(path);
         String fileName = file.getName();
         if (NullSafe.isEmptyOrNull(fileName)) {
            return false;
         } else if (file.exists() && file.isFile()) {
            String mime = "";
            // When the extension is unknown, mime stays "" so the policy check receives a non-null
            // string.
            if (ZmMimeTypeUtils.getMimeTypeOfFile(fileName) != null) {
               mime = ZmMimeTypeUtils.getMimeTypeOfFile(fileName);
            }

            if (!PTApp.getInstance().isFileTypeAllowSendInChat(mime)) {
               showFileNotSupportedForSendingDialog(activity);
               return false;
            } else {
               return true;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Resolves the file by web id. Types 100, 1, 4 and 5 go through the MIME policy check, and
    * every other type passes without one. A rejection shows the generic sending dialog. A missing
    * activity, id, content manager, file or name returns false with no dialog.
    */
   public static boolean isWebFileSendable(@Nullable Activity activity, @Nullable String webFileID) {
      boolean fileTypeAllowed = false;
      if (activity != null && !NullSafe.isEmptyOrNull(webFileID)) {
         MMFileContentMgr contentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (contentMgr == null) {
            return false;
         } else {
            MMZoomFile zoomFile = getMMZoomFileByWebId(contentMgr, webFileID);
            if (zoomFile == null) {
               return false;
            } else {
               String fileName = zoomFile.getFileName();
               if (fileName == null) {
                  return false;
               } else {
                  // The same type list appears in checkMessageFilesSendable, so the two must be
                  // kept in step.
                  if (zoomFile.getFileType() != 100 && zoomFile.getFileType() != 1 && zoomFile.getFileType() != 1 && zoomFile.getFileType() != 4 && zoomFile.getFileType() != 5) {
                     fileTypeAllowed = true;
                  } else {
                     String mime = "";
                     if (ZmMimeTypeUtils.getMimeTypeOfFile(fileName) != null) {
                        mime = ZmMimeTypeUtils.getMimeTypeOfFile(fileName);
                     }

                     fileTypeAllowed = PTApp.getInstance().isFileTypeAllowSendInChat(mime);
                  }

                  if (!fileTypeAllowed) {
                     showFileNotSupportedForSendingDialog(activity);
                  }

                  return fileTypeAllowed;
               }
            }
         }
      } else {
         return false;
      }
   }

   public static int getSearchMessageSortType() {
      SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
      // Falls back to sort type 2 when the search manager is absent.
      return searchMgr != null ? searchMgr.getSearchMessageSortType() : 2;
   }

   public static boolean isReactionDisabled() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      // A missing messenger means reactions are not disabled.
      return zoomMessenger == null ? false : zoomMessenger.isDisableReaction();
   }

   /**
    * Same layout as showUnsupportedFileFormatDialog but uses the not-supported-for-sending message
    * with the file name. checkMessageFileTypesAllowed shows it for message type 59. The activity
    * must be a ZMActivity.
    */
   public static void showFileFormatNotSupportedForSending(@NonNull Activity activity, @Nullable String fileName) {
      DialogUtils.showMessageDialogWithListener(
         (ZMActivity)activity,
         activity.getString(ResourceStrings.zm_msg_cannot_send_file_137127),
         activity.getString(ResourceStrings.zm_msg_file_format_not_support_sending_msg_137127, new Object[]{fileName}),
         ResourceStrings.zm_btn_ok,
         (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
         })
      );
   }

   /**
    * When both message id and session id are present, the lookup is by message and file index, and
    * webFileId is ignored. If that lookup finds nothing, a wrapper is built from the message
    * instead of returning null. With either id empty, the lookup is by web id only. A null manager
    * gives null.
    */
   @Nullable
   public static MMZoomFile getMMZoomFile(@Nullable MMFileContentMgr contentMgr, String sessionId, String messageId, long fileIndex, String webFileId) {
      if (contentMgr == null) {
         return null;
      } else {
         ZoomFile zoomFile;
         if (!NullSafe.isEmptyOrNull(messageId) && !NullSafe.isEmptyOrNull(sessionId)) {
            zoomFile = contentMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, fileIndex);
            if (zoomFile == null) {
               return MMZoomFile.initWithMessage(sessionId, messageId, fileIndex);
            }
         } else {
            zoomFile = contentMgr.getFileWithWebFileID(webFileId);
         }

         if (zoomFile != null) {
            return MMZoomFile.initWithZoomFile(zoomFile, contentMgr);
         } else {
            return null;
         }
      }
   }

   // Maps the current locale's language to a numeric language index; 0 when no language is set.
   public static int getLanguageIndex() {
      // Non-empty languages outside the list keep 1. For example, "en" gives 1, "de" gives 7, "ja"
      // gives 4, and "zh" gives 2 for country CN and 3 for any other country.
      int languageIndex = 1;
      Locale locale = LocaleUtils.getLocale();
      String language = locale.getLanguage();
      if (!NullSafe.isEmptyOrNull(language)) {
         language = language.trim().toLowerCase();
         byte languageCase = -1;
         // Selects a case by hash and then confirms with equals, so another string that shares a
         // hash still leaves languageCase at -1 and index 1.
         switch(language.hashCode()) {
         case 3201:
            if (language.equals("de")) {
               languageCase = 0;
            }
            break;
         case 3246:
            if (language.equals("es")) {
               languageCase = 1;
            }
            break;
         case 3276:
            if (language.equals("fr")) {
               languageCase = 2;
            }
            break;
         case 3371:
            if (language.equals("it")) {
               languageCase = 3;
            }
            break;
         case 3383:
            if (language.equals("ja")) {
               languageCase = 4;
            }
            break;
         case 3428:
            if (language.equals("ko")) {
               languageCase = 5;
            }
            break;
         case 3588:
            if (language.equals("pt")) {
               languageCase = 6;
            }
            break;
         case 3651:
            if (language.equals("ru")) {
               languageCase = 7;
            }
            break;
         case 3763:
            if (language.equals("vi")) {
               languageCase = 8;
            }
            break;
         case 3886:
            if (language.equals("zh")) {
               languageCase = 9;
            }
         }

         switch(languageCase) {
         case 0:
            languageIndex = 7;
            break;
         case 1:
            languageIndex = 5;
            break;
         case 2:
            languageIndex = 6;
            break;
         case 3:
            languageIndex = 11;
            break;
         case 4:
            languageIndex = 4;
            break;
         case 5:
            languageIndex = 10;
            break;
         case 6:
            languageIndex = 8;
            break;
         case 7:
            languageIndex = 9;
            break;
         case 8:
            languageIndex = 12;
            break;
         case 9:
            // The country is lowercased before the comparison, so "CN" and "cn" both give 2.
            if ("cn".equals(locale.getCountry().toLowerCase())) {
               languageIndex = 2;
            } else {
               languageIndex = 3;
            }
         }
      } else {
         languageIndex = 0;
      }

      return languageIndex;
   }

   /**
    * Returns null for a null manager, an empty id or an unknown id. Unlike getMMZoomFile, it never
    * builds a wrapper from a message.
    */
   @Nullable
   public static MMZoomFile getMMZoomFileByWebId(@Nullable MMFileContentMgr contentMgr, String webFileId) {
      if (contentMgr != null && !NullSafe.isEmptyOrNull(webFileId)) {
         ZoomFile zoomFile = contentMgr.getFileWithWebFileID(webFileId);
         if (zoomFile != null) {
            return MMZoomFile.initWithZoomFile(zoomFile, contentMgr);
         }
      }

      return null;
   }

   /**
    * Applies the isWebFileSendable type rule to every file of the message and stops at the first
    * refused one. Files that cannot be resolved, or that have no name, are skipped. A message
    * whose file list is empty passes, because the flag starts true.
    */
   public static boolean checkMessageFilesSendable(@Nullable Activity activity, @Nullable MMMessageItem messageItem) {
      if (activity != null && messageItem != null && messageItem.fileIds != null) {
         boolean fileTypeAllowed = true;
         MMFileContentMgr contentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (contentMgr == null) {
            return false;
         } else {
            Iterator<ZoomMessage.FileID> iterator = messageItem.fileIds.iterator();

            while(iterator.hasNext()) {
               ZoomMessage.FileID fileID = (ZoomMessage.FileID)iterator.next();
               MMZoomFile zoomFile = getMMZoomFile(contentMgr, messageItem.sessionId, messageItem.messageId, fileID.fileIndex, fileID.fileWebID);
               if (zoomFile != null) {
                  String fileName = zoomFile.getFileName();
                  if (fileName != null) {
                     if (zoomFile.getFileType() != 100 && zoomFile.getFileType() != 1 && zoomFile.getFileType() != 1 && zoomFile.getFileType() != 4 && zoomFile.getFileType() != 5) {
                        fileTypeAllowed = true;
                     } else {
                        String mime = "";
                        if (ZmMimeTypeUtils.getMimeTypeOfFile(fileName) != null) {
                           mime = ZmMimeTypeUtils.getMimeTypeOfFile(fileName);
                        }

                        fileTypeAllowed = PTApp.getInstance().isFileTypeAllowSendInChat(mime);
                     }

                     if (!fileTypeAllowed) {
                        break;
                     }
                  }
               }
            }

            if (!fileTypeAllowed) {
               showFileNotSupportedForSendingDialog(activity);
            }

            return fileTypeAllowed;
         }
      } else {
         return false;
      }
   }

   /**
    * Requires the messenger to exist even though only the content manager is used. getMMZoomFile
    * then returns null if that manager is missing.
    */
   @Nullable
   public static MMZoomFile getMMZoomFileForMessage(String sessionId, String messageId, long fileIndex, String webFileId) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      return zoomMessenger == null ? null : getMMZoomFile(PTApp.getInstance().getZoomFileContentMgr(), sessionId, messageId, fileIndex, webFileId);
   }

   /**
    * A download is needed unless the transfer state is 13 or 4 and isFileDownloaded confirms the
    * file. For example, state 13 with the local copy deleted gives true, and state 0 always gives
    * true. Because isFileDownloaded counts in-progress downloads, state 4 while downloading gives
    * false. A null item, or a missing session id, file info, transfer info or name, gives false.
    */
   public static boolean needsFileDownload(@Nullable MMMessageItem messageItem, long fileIndex) {
      if (messageItem == null) {
         return false;
      } else {
         ZoomMessage.FileInfo fileInfo = messageItem.getFileInfo(fileIndex);
         ZoomMessage.FileTransferInfo fileTransferInfo = messageItem.getFileTransferInfo(fileIndex);
         boolean result = false;
         if (!NullSafe.isEmptyOrNull(messageItem.sessionId) && fileInfo != null && fileTransferInfo != null) {
            if (NullSafe.isEmptyOrNull(fileInfo.name)) {
               return false;
            }

            int state = fileTransferInfo.state;
            if (state != 13 && state != 4 || !isFileDownloaded(messageItem.sessionId, messageItem.messageId, fileIndex, messageItem.webFileId)) {
               result = true;
            }
         }

         return result;
      }
   }

   /**
    * Only files in transfer states 0, 1, 3, 2 or 18 are checked against the sending policy, and
    * files in other states are skipped. The first refused file ends the loop. Message type 59 gets
    * the dialog that names the file, and other types get the generic one. An empty file list
    * passes.
    */
   public static boolean checkMessageFileTypesAllowed(@Nullable Activity activity, @Nullable MMMessageItem messageItem) {
      if (activity != null && messageItem != null && messageItem.fileIds != null) {
         boolean fileTypeAllowed = true;
         MMFileContentMgr contentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (contentMgr == null) {
            return false;
         } else {
            String unsupportedFileName = "";
            Iterator<ZoomMessage.FileID> iterator = messageItem.fileIds.iterator();

            while(iterator.hasNext()) {
               ZoomMessage.FileID fileID = (ZoomMessage.FileID)iterator.next();
               MMZoomFile zoomFile = getMMZoomFile(contentMgr, messageItem.sessionId, messageItem.messageId, fileID.fileIndex, fileID.fileWebID);
               if (zoomFile != null) {
                  String fileName = zoomFile.getFileName();
                  if (fileName != null) {
                     String mime = "";
                     if (ZmMimeTypeUtils.getMimeTypeOfFile(fileName) != null) {
                        mime = ZmMimeTypeUtils.getMimeTypeOfFile(fileName);
                     }

                     if ((zoomFile.getFileTransferState() == 0 || zoomFile.getFileTransferState() == 1 || zoomFile.getFileTransferState() == 3 || zoomFile.getFileTransferState() == 2 || zoomFile.getFileTransferState() == 18) && !PTApp.getInstance().isFileTypeAllowSendInChat(mime)) {
                        unsupportedFileName = fileName;
                        fileTypeAllowed = false;
                        break;
                     }
                  }
               }
            }

            if (!fileTypeAllowed) {
               if (messageItem.messageType == 59) {
                  showFileFormatNotSupportedForSending(activity, unsupportedFileName);
               } else {
                  showFileNotSupportedForSendingDialog(activity);
               }
            }

            return fileTypeAllowed;
         }
      } else {
         return false;
      }
   }

   /**
    * Shows the tooltip only when TooltipUtils reports tooltips enabled for the anchor's context.
    * Otherwise the call has no effect.
    */
   public static void showViewTooltip(@NonNull View anchor, @NonNull String message) {
      if (TooltipUtils.isEnabled(anchor.getContext())) {
         TooltipUtils.show(anchor, message);
      }

   }

   /**
    * A file fails only when it has a non-empty local path that EventLogSender.fileExists reports
    * missing. Files with no local path, or that cannot be resolved, count as present. The first
    * missing file stops the loop, and its name goes into showUnsupportedFileFormatDialog, which
    * casts the activity to ZMActivity.
    */
   public static boolean isAllLocalFilesPresent(@Nullable FragmentActivity activity, @Nullable MMMessageItem messageItem) {
      if (activity != null && messageItem != null && messageItem.fileIds != null) {
         boolean allLocalFiles = true;
         MMFileContentMgr contentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (contentMgr == null) {
            return false;
         } else {
            String missingFileName = "";
            Iterator<ZoomMessage.FileID> iterator = messageItem.fileIds.iterator();

            while(iterator.hasNext()) {
               ZoomMessage.FileID fileID = (ZoomMessage.FileID)iterator.next();
               MMZoomFile zoomFile = getMMZoomFile(contentMgr, messageItem.sessionId, messageItem.messageId, fileID.fileIndex, fileID.fileWebID);
               if (zoomFile != null) {
                  String localPath = zoomFile.getLocalPath();
                  if (!NullSafe.isEmptyOrNull(localPath) && !EventLogSender.fileExists(localPath)) {
                     missingFileName = zoomFile.getFileName();
                     allLocalFiles = false;
                     break;
                  }
               }

            }

            if (!allLocalFiles) {
               showUnsupportedFileFormatDialog(activity, missingFileName);
            }

            return allLocalFiles;
         }
      } else {
         return false;
      }
   }

   /**
    * Stops at the first file whose size exceeds the limit. Because isFileSizeWithinLimit returns
    * false without a messenger, every resolvable file then fails. Message type 59 with a known
    * name gets the named dialog, and all other cases get the generic one. An empty file list
    * passes.
    */
   public static boolean checkFileSizeForMessage(@Nullable FragmentActivity activity, @Nullable MMMessageItem messageItem) {
      if (activity != null && messageItem != null && messageItem.fileIds != null) {
         boolean fileLimitAllowed = true;
         MMFileContentMgr contentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (contentMgr == null) {
            return false;
         } else {
            String unsupportedFileName = "";
            Iterator<ZoomMessage.FileID> iterator = messageItem.fileIds.iterator();

            while(iterator.hasNext()) {
               ZoomMessage.FileID fileID = (ZoomMessage.FileID)iterator.next();
               MMZoomFile zoomFile = getMMZoomFile(contentMgr, messageItem.sessionId, messageItem.messageId, fileID.fileIndex, fileID.fileWebID);
               if (zoomFile != null && !isFileSizeWithinLimit((long)zoomFile.getFileSize())) {
                  unsupportedFileName = zoomFile.getFileName();
                  fileLimitAllowed = false;
                  break;
               }
            }

            if (!fileLimitAllowed) {
               if (messageItem.messageType == 59 && !NullSafe.isEmptyOrNull(unsupportedFileName)) {
                  showFileTooLargeDialogWithName(activity, unsupportedFileName);
               } else {
                  showFileTooLargeDialog(activity);
               }
            }

            return fileLimitAllowed;
         }
      } else {
         return false;
      }
   }

   public static int getSearchKeyMinLength() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      // Defaults to a minimum search-key length of 3 when the messenger is absent.
      return zoomMessenger != null ? zoomMessenger.getSearchKeyMinLength() : 3;
   }

   /**
    * Passes requestDownload as false, which FileTransferDialogs receives when confirmation is
    * needed.
    */
   public static boolean canDownloadMessageFiles(@Nullable Activity activity, @Nullable MMMessageItem messageItem) {
      return checkDownloadableFiles(activity, messageItem, false);
   }

   public static boolean checkDownloadableFiles(@Nullable Activity activity, @Nullable MMMessageItem messageItem, boolean requestDownload) {
      if (activity != null && messageItem != null && messageItem.fileIds != null) {
         MMFileContentMgr contentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (contentMgr == null) {
            return false;
         } else {
            // 0: not allowed, 1: allowed, 2: needs confirmation
            int allowState = 1;
            ZoomMessage.FileID targetFileID = null;
            MMZoomFile targetZoomFile = null;
            Iterator<ZoomMessage.FileID> iterator = messageItem.fileIds.iterator();

            while(iterator.hasNext()) {
               ZoomMessage.FileID fileID = (ZoomMessage.FileID)iterator.next();
               MMZoomFile zoomFile = getMMZoomFile(contentMgr, messageItem.sessionId, messageItem.messageId, fileID.fileIndex, fileID.fileWebID);
               if (zoomFile != null && (zoomFile.getFileTransferState() == 0 || zoomFile.getFileTransferState() == 12 || zoomFile.getFileTransferState() == 11 || zoomFile.getFileTransferState() == 18)) {
                  String fileName = zoomFile.getFileName();
                  if (fileName != null) {
                     String mime = "";
                     if (ZmMimeTypeUtils.getMimeTypeOfFile(fileName) != null) {
                        mime = ZmMimeTypeUtils.getMimeTypeOfFile(fileName);
                     }

                     allowState = PTApp.getInstance().isFileTypeAllowDownloadInChat(mime, zoomFile.getOwnerJid());
                     if (allowState != 1) {
                        targetFileID = fileID;
                        targetZoomFile = zoomFile;
                        break;
                     }
                  }
               }
            }

            // Both a refusal and a confirmation request return false. Under confirmation, the
            // dialog is expected to handle the download, carrying requestDownload.
            if (allowState == 0) {
               showFileNotSupportedForDownloadingDialog(activity);
               return false;
            } else if (allowState == 2) {
               FileTransferDialogs.show(activity, messageItem.sessionId, messageItem.messageId, targetFileID.fileIndex, targetFileID.fileWebID, targetZoomFile.getFileName(), targetZoomFile.getOwnerName(), requestDownload);
               return false;
            } else {
               return true;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Generic not-supported-for-sending dialog, shared by the send checks when no file name is
    * shown. The activity must be a ZMActivity.
    */
   public static void showFileNotSupportedForSendingDialog(@NonNull Activity activity) {
      DialogUtils.showMessageDialogWithListener(
         (ZMActivity)activity,
         activity.getString(ResourceStrings.zm_msg_file_format_not_support_sending_title_151901),
         activity.getString(ResourceStrings.zm_msg_file_format_not_support_sending_msg_151901),
         ResourceStrings.zm_btn_ok,
         (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
         })
      );
   }

   /**
    * Returns true as soon as any admin is not reported as really being in another organization
    * from jid. Only after that does it test the owner the same way. An empty id, a missing group
    * or a missing messenger gives false.
    */
   public static boolean isAdminOrOwnerInSameOrg(String jid, String sessionId) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
         return false;
      } else if (!NullSafe.isEmptyOrNull(sessionId) && !NullSafe.isEmptyOrNull(jid)) {
         ZoomGroup group = zoomMessenger.getGroupById(sessionId);
         if (group == null) {
            return false;
         } else {
            List<String> adminList = group.getGroupAdmins();
            String owner = group.getGroupOwner();
            if (!CollectionsUtil.isEmpty(adminList)) {
               Iterator<String> iterator = adminList.iterator();

               while(iterator.hasNext()) {
                  String admin = (String)iterator.next();
                  if (!zoomMessenger.isRealNotSameOrg(admin, jid)) {
                     return true;
                  }
               }
            }

            return !NullSafe.isEmptyOrNull(owner) ? !zoomMessenger.isRealNotSameOrg(owner, jid) : false;
         }
      } else {
         return false;
      }
   }

   /**
    * Looks up the file by web id. Files outside transfer states 0, 12, 11 and 18 return true
    * without a policy check. Checked files return true only when the policy gives 1. A policy of 2
    * opens the confirmation dialog with empty session and message ids and index 0, because only
    * the web id is known here. A checked file with no name returns false without any dialog.
    */
   public static boolean checkFileDownloadable(@Nullable Activity activity, @Nullable String webFileId) {
      if (activity != null && !NullSafe.isEmptyOrNull(webFileId)) {
         boolean result = false;
         MMFileContentMgr contentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (contentMgr == null) {
            return false;
         } else {
            MMZoomFile zoomFile = getMMZoomFileByWebId(contentMgr, webFileId);
            if (zoomFile == null) {
               return false;
            } else {
               int allowState = 1;
               if (zoomFile.getFileTransferState() != 0 && zoomFile.getFileTransferState() != 12 && zoomFile.getFileTransferState() != 11 && zoomFile.getFileTransferState() != 18) {
                  result = true;
               } else {
                  String fileName = zoomFile.getFileName();
                  if (fileName == null) {
                     return false;
                  }

                  String mime = "";
                  if (ZmMimeTypeUtils.getMimeTypeOfFile(fileName) != null) {
                     mime = ZmMimeTypeUtils.getMimeTypeOfFile(fileName);
                  }

                  allowState = PTApp.getInstance().isFileTypeAllowDownloadInChat(mime, zoomFile.getOwnerJid());
                  result = allowState == 1;
               }

               if (allowState == 0) {
                  showFileNotSupportedForDownloadingDialog(activity);
               } else if (allowState == 2) {
                  FileTransferDialogs.show(activity, "", "", 0L, webFileId, zoomFile.getFileName(), zoomFile.getOwnerName(), false);
               }

               return result;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Dialog for download refusals, used when the download policy returns 0. The activity must be a
    * ZMActivity.
    */
   public static void showFileNotSupportedForDownloadingDialog(@NonNull Activity activity) {
      DialogUtils.showMessageDialogWithListener(
         (ZMActivity)activity,
         activity.getString(ResourceStrings.zm_msg_file_format_not_support_downloading_title_151901),
         activity.getString(ResourceStrings.zm_msg_file_format_not_support_downloading_msg_151901),
         ResourceStrings.zm_btn_ok,
         (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
         })
      );
   }

   /**
    * Checks only that the content manager knows the web id. It does not check whether a local copy
    * exists.
    */
   public static boolean isWebFileAvailable(@Nullable String webFileId) {
      if (TextUtils.isEmpty(webFileId)) {
         return false;
      } else {
         MMFileContentMgr contentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (contentMgr == null) {
            return false;
         } else {
            ZoomFile zoomFile = contentMgr.getFileWithWebFileID(webFileId);
            return zoomFile != null;
         }
      }
   }

   /**
    * Both ids must be non-empty. The result is the negation of isRealNotSameOrg, and a missing
    * messenger gives false.
    */
   public static boolean isSameOrganization(String sender, String myMeeting) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
         return false;
      } else {
         return !NullSafe.isEmptyOrNull(sender) && !NullSafe.isEmptyOrNull(myMeeting) ? !zoomMessenger.isRealNotSameOrg(sender, myMeeting) : false;
      }
   }

   /**
    * Uses file index 0. With both session and message ids present, it reads the message's first
    * file and ignores the web id. Otherwise it looks up by web id. A file that cannot be resolved
    * counts as too large.
    */
   public static boolean isWebFileSizeAllowed(@Nullable String sessionId, @Nullable String messageId, @Nullable String webFileId) {
      MMZoomFile mmZoomFile = getMMZoomFileForMessage(sessionId, messageId, 0L, webFileId);
      if (mmZoomFile == null) {
         return false;
      } else {
         return isFileSizeWithinLimit((long)mmZoomFile.getFileSize());
      }
   }

   /**
    * The limit is inclusive: with a limit of 100 bytes, size 100 passes and 101 fails. A missing
    * messenger rejects every size.
    */
   public static boolean isFileSizeWithinLimit(long fileSize) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      return zoomMessenger == null ? false : fileSize <= zoomMessenger.getMaxRawFileSizeInByte();
   }

   public static void showFileTooLargeDialog(@Nullable FragmentActivity activity) {
      if (activity != null) {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
            return;
         }

         long availableBytes = zoomMessenger.getMaxRawFileSizeInByte();
         // Integer division by 1048576 gives whole mebibytes, truncating the remainder. For
         // example, a limit of 1572864 bytes is shown as 1.
         String title = activity.getString(ResourceStrings.zm_msg_file_too_large_168763, new Object[]{availableBytes / 1048576L});
         FileSizeLimitDialog dialog = FileSizeLimitDialog.newInstance(title);
         dialog.show(activity.getSupportFragmentManager(), FileSizeLimitDialog.class.getName());
      }

   }

   public static void showFileTooLargeDialogWithName(@Nullable FragmentActivity activity, @NonNull String fileName) {
      if (activity != null) {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
            return;
         }

         long availableBytes = zoomMessenger.getMaxRawFileSizeInByte();
         // The format arguments are the file name then the limit in whole mebibytes. The second
         // dialog string supplies the cannot-send text shown alongside the title.
         String title = activity.getString(ResourceStrings.zm_msg_file_too_large_137127, new Object[]{fileName, availableBytes / 1048576L});
         FileSizeLimitDialog dialog = FileSizeLimitDialog.newInstance(title, activity.getString(ResourceStrings.zm_msg_cannot_send_file_137127));
         dialog.show(activity.getSupportFragmentManager(), FileSizeLimitDialog.class.getName());
      }

   }

   /**
    * Serializes each protobuf message in list order into a new list. An empty input gives an empty
    * list, and a null element throws NullPointerException.
    */
   @NonNull
   public static <T extends GeneratedMessageLite<T, ?>> ArrayList<ByteString> toByteStrings(@NonNull List<T> list) {
      ArrayList<ByteString> resultList = new ArrayList();
      Iterator<T> iterator = list.iterator();

      while(iterator.hasNext()) {
         T t = (T)iterator.next();
         resultList.add(t.toByteString());
      }

      return resultList;
   }

   public static boolean isMessengerReady() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // Applies the same rule as isIMChatDisabled: no messenger, or chat option 2, means not
      // ready.
      boolean isErrorMessenger = messenger == null || messenger.imChatGetOption() == 2;
      // The E2E option is queried but its value is not used
      if (messenger != null) {
         messenger.e2eGetMyOption();
      }

      // Readiness also requires PTApp to report that it has a messenger, in addition to the checks
      // above.
      return !isErrorMessenger && PTApp.getInstance().hasZoomMessenger();
   }

   /**
    * True for exactly 16 message-type values. None of them are shared with isRichMediaType.
    */
   public static boolean isFileMessageType(int messageType) {
      return messageType == 2 || messageType == 3 || messageType == 4 || messageType == 5 || messageType == 10 || messageType == 11 || messageType == 27 || messageType == 28 || messageType == 32 || messageType == 33 || messageType == 37 || messageType == 38 || messageType == 45 || messageType == 46 || messageType == 56 || messageType == 57;
   }

   public static boolean isRichMediaType(int messageType) {
      // True for message types 0, 1, 34 and 35 only.
      return messageType == 0 || messageType == 1 || messageType == 34 || messageType == 35;
   }
}
