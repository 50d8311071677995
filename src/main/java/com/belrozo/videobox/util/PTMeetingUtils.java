/*
 * Static helpers for the phone app's meeting screens, built on the PTApp singleton and its current
 * user profile. They pick default and per-meeting audio options, gate fingerprint login and
 * unlock, build the list of meetings starting soon, pick a call-in country, start joins and map
 * join failure codes to text. getMeetingsStartingSoon reads the meeting helper's filtered
 * meetings, fills a map of meetings by number, and hands that map to convertCalendarEvents, which
 * turns calendar events into items and swaps in stored recurring meetings. getNextOccurrenceTime
 * moves a recurring meeting's start forward to its next occurrence. The shared state read here
 * lives in PTApp, PreferenceUtil and the fingerprint settings.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;

import app.buildinfo.R;
import app.buildinfo.BuildTargetId;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.FingerprintSettings;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.ipc.IpcData;
import com.belrozo.videobox.broadcast.ipc.params.PTAppEventParam;
import com.belrozo.videobox.fragment.FileSizeLimitDialog;
import com.belrozo.videobox.fragment.SelectCountryCodeFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.UrlActionInfo;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.FingerprintAuth;
import us.zoom.androidlib.utils.CollectionUtils;
import us.zoom.androidlib.utils.CountryCodeUtil;
import us.zoom.androidlib.utils.LocaleHelper;
import us.zoom.androidlib.utils.NetworkUtil;
import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.utils.TimeUtil;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.widget.SpanBuilder;

/**
 * Has only static methods; each call reads fresh state from PTApp and keeps nothing between calls.
 */
public class PTMeetingUtils {
   private static final String TAG = "ZmPtUtils";

   public static void onConfStatusChanged(int status) {
   }

   /**
    * Parses a meeting URL and returns 1, 100 or 0 depending on where the meeting and the current
    * host are flagged as being.
    */
   public static int checkMeetingRegion(String url) {
      UrlActionInfo urlActionInfo = new UrlActionInfo();
      // Traced through the nested conditions: a parse failure gives 100; a meeting flagged
      // isCnMeeting while the host is not gives 1; any other case where the meeting is flagged or
      // the host is not gives 100; only an unflagged meeting with a flagged host gives 0.
      return PTApp.getInstance().parseAppProtocol(urlActionInfo, url, false) ? (urlActionInfo.isCnMeeting() && !urlActionInfo.isCurrHostCnMeeting()) ? 1 : (urlActionInfo.isCnMeeting() || !urlActionInfo.isCurrHostCnMeeting()) ? 100 : 0 : 100;
   }

   /**
    * True only on Android N or later, when the device can authenticate and the stored fingerprint
    * settings exist and have login turned on.
    */
   public static boolean canUseFingerprintLogin(@NonNull ZMActivity activity) {
      if (ZmOsUtils.isAtLeastN()) {
         FingerprintAuth fingerprintAuth = FingerprintAuth.getInstance();
         // init must run with the activity before canAuthenticate, so the check sees the current
         // device state.
         fingerprintAuth.init(activity);
         if (fingerprintAuth.canAuthenticate()) {
            FingerprintSettings settings = FingerprintSettings.getInstance();
            return settings != null && settings.isLoginEnabled();
         }
      }
      return false;
   }

   public static boolean isDlpAppEnabled() {
      return PTApp.getInstance().isDlpAppEnabled();
   }

   /**
    * A messenger must be present; any chat option value other than 2 counts as enabled.
    */
   public static boolean isImChatEnabled() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      // hasZoomMessenger is checked as well as the null test, so a messenger object that exists
      // but is not flagged as present still gives false.
      return PTApp.getInstance().hasZoomMessenger() && zoomMessenger != null && zoomMessenger.imChatGetOption() != 2;
   }

   public static boolean isImChatOptionChanged() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      return PTApp.getInstance().hasZoomMessenger() && zoomMessenger != null && zoomMessenger.isIMChatOptionChanged();
   }

   /**
    * Complete when the built-in calendar feature is off, or when it is on and an account is set
    * up; a missing profile gives false. isZoomCalendarConfigured below needs both flags to be
    * true.
    */
   public static boolean isCalendarSetupComplete() {
      PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
      return currentUserProfile != null && (!currentUserProfile.isEnableZoomCalendar() || currentUserProfile.hasCalendarAccountConfigured());
   }

   /**
    * Maps profile flags to an audio option number, then corrects choices the profile cannot
    * support.
    */
   public static int getDefaultAudioOption(@NonNull PTUserProfile profile) {
      int audioOption;
      // Disabled PSTN wins over every other default flag, so such a profile starts from 0.
      if (profile.isDisablePSTN() || profile.alwaysUseVoipOnlyAsDefaultAudio()) {
         audioOption = 0;
      } else if (profile.alwaysUseTelephonyAsDefaultAudio()) {
         audioOption = 1;
      } else if (profile.alwaysUseBothAsDefaultAudio()) {
         audioOption = 2;
      } else {
         audioOption = profile.alwaysUse3rdPartyAsDefaultAudio() ? 3 : 2;
      }
      // Example: only the third-party flag is set, the profile has no self telephony and PSTN is
      // enabled, so audioOption is 3, the first test fails and the result is 2. With PSTN disabled
      // the same input gives 0. A choice of 1 with PSTN disabled drops to 0.
      if (audioOption != 3 || profile.hasSelfTelephony()) {
         if (audioOption == 1 && profile.isDisablePSTN()) {
            return 0;
         }
         return audioOption;
      } else if (profile.isDisablePSTN()) {
         return 0;
      } else {
         return 2;
      }
   }

   public static boolean isZoomCalendarConfigured() {
      PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
      return currentUserProfile != null && currentUserProfile.isEnableZoomCalendar() && currentUserProfile.hasCalendarAccountConfigured();
   }

   /**
    * Shows the prompt at most once: the preference starts true, and the first call that finds the
    * feature enabled writes false, so every later call returns false.
    */
   public static boolean shouldShowDlpPrompt(@NonNull Context context) {
      boolean isDlpAppNewEnabled = PTApp.getInstance().isDlpAppNewEnabled();
      boolean readBooleanValue = PreferenceUtil.readBooleanValue("ZM_IM_DLP", true);
      if (!isDlpAppNewEnabled || !readBooleanValue) {
         return false;
      }
      // Written only on the path that returns true, so calls made while the feature is off leave
      // the flag untouched.
      PreferenceUtil.saveBooleanValue("ZM_IM_DLP", false);
      return true;
   }

   /**
    * Audio option for a scheduled meeting item, using the same numbers as getDefaultAudioOption.
    */
   public static int getMeetingItemAudioOption(@NonNull PTUserProfile profile, @NonNull ScheduledMeetingItem scheduledMeetingItem) {
      // A locked audio type ignores the item's own settings and always uses the profile default.
      if (profile.isLockAudioType()) {
         return getDefaultAudioOption(profile);
      }
      // Self telephone requested: 3 when the profile supports it, otherwise 0 if PSTN is disabled,
      // else 2. Without it, telephony off or disabled PSTN gives 0, VoIP off gives 1, and anything
      // else gives 2.
      if (scheduledMeetingItem.isSelfTelephoneOn()) {
         if (profile.hasSelfTelephony()) {
            return 3;
         }
         if (profile.isDisablePSTN()) {
            return 0;
         }
         return 2;
      } else if (scheduledMeetingItem.isTelephonyOff() || profile.isDisablePSTN()) {
         return 0;
      } else {
         return scheduledMeetingItem.isVoipOff() ? 1 : 2;
      }
   }

   /**
    * Same rules as getMeetingItemAudioOption, read from a meeting info proto, but with no lock
    * check, so a locked profile can still get a value other than its default here.
    */
   public static int getMeetingInfoAudioOption(@NonNull PTUserProfile profile, MeetingInfoProtos.MeetingInfoProto meetingInfoProto) {
      if (meetingInfoProto.getIsSelfTelephonyOn()) {
         if (profile.hasSelfTelephony()) {
            return 3;
         }
         if (profile.isDisablePSTN()) {
            return 0;
         }
         return 2;
      } else if (meetingInfoProto.getTelephonyOff() || profile.isDisablePSTN()) {
         return 0;
      } else {
         return meetingInfoProto.getVoipOff() ? 1 : 2;
      }
   }

   /**
    * Same checks as canUseFingerprintLogin, but reads the unlock setting instead of the login one.
    */
   public static boolean canUseFingerprintUnlock(@NonNull ZMActivity activity) {
      if (ZmOsUtils.isAtLeastN()) {
         FingerprintAuth fingerprintAuth = FingerprintAuth.getInstance();
         fingerprintAuth.init(activity);
         if (fingerprintAuth.canAuthenticate()) {
            FingerprintSettings settings = FingerprintSettings.getInstance();
            return settings != null && settings.isUnlockEnabled();
         }
      }
      return false;
   }

   /**
    * Turns one calendar event into a meeting item, or null when the event is missing or lacks
    * start or end text.
    */
   @Nullable
   private static ScheduledMeetingItem convertCalendarEvent(@Nullable PTAppProtos.GoogCalendarEvent googCalendarEvent, String str) {
      MeetingInfoProtos.MeetingInfoProto meetingItemByNumber;
      boolean hasDirectUrl = true;
      if (googCalendarEvent == null) {
         return null;
      }
      // An event with no meeting number and no personal link is not a meeting; it is converted at
      // once, before the start and end checks, so such events are kept even with no times.
      if (googCalendarEvent.getMeetNo() == 0 && NullSafe.isEmptyOrNull(googCalendarEvent.getPersonalLink())) {
         return ScheduledMeetingItem.fromGoogCalendarEventForNotZoomMeeting(googCalendarEvent);
      }
      // Meeting events need both time strings; an event missing either is dropped.
      if (NullSafe.isEmptyOrNull(googCalendarEvent.getStartTime()) || NullSafe.isEmptyOrNull(googCalendarEvent.getEndTime())) {
         return null;
      }
      MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
      if (meetingHelper != null) {
         meetingItemByNumber = meetingHelper.getMeetingItemByNumber(googCalendarEvent.getMeetNo());
      } else {
         meetingItemByNumber = null;
      }
      // Events that reach this line always have a number or a link, so this is always true here.
      boolean isZoomMeeting = googCalendarEvent.getMeetNo() != 0 || !NullSafe.isEmptyOrNull(googCalendarEvent.getPersonalLink());
      if (NullSafe.isEmptyOrNull(googCalendarEvent.getStrEventDirectMeetingJoinUrl()) && NullSafe.isEmptyOrNull(googCalendarEvent.getStrEventDirectMeetingViewUrl())) {
         hasDirectUrl = false;
      }
      // Because isZoomMeeting is true here, the flag comes down to this: the helper knows the
      // meeting number and the event has neither a direct join URL nor a view URL.
      boolean isKnownMeeting = (!isZoomMeeting && !hasDirectUrl) || (meetingItemByNumber != null && !hasDirectUrl);
      return ScheduledMeetingItem.fromGoogCalendarEvent(googCalendarEvent, isKnownMeeting);
   }

   /**
    * Converts the calendar list for the current user and, for recurring meetings of extended type
    * 2 already stored under the same number, returns a copy of the stored meeting instead of the
    * calendar item.
    */
   @Nullable
   public static List<ScheduledMeetingItem> convertCalendarEvents(@Nullable PTAppProtos.GoogCalendarEventList googCalendarEventList, @NonNull LongSparseArray<ScheduledMeetingItem> meetingsByNumber) {
      ArrayList arrayList = null;
      // Returns null, not an empty list, for a missing or empty list, a missing profile or a
      // profile with no email; callers must handle null.
      if (googCalendarEventList == null || googCalendarEventList.getGoogCalendarEventCount() == 0) {
         return null;
      }
      PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
      if (currentUserProfile == null) {
         return null;
      }
      String email = currentUserProfile.getEmail();
      if (NullSafe.isEmptyOrNull(email)) {
         return null;
      }
      int googCalendarEventCount = googCalendarEventList.getGoogCalendarEventCount();
      arrayList = new ArrayList();
      for (int i = 0; i < googCalendarEventCount; i++) {
         ScheduledMeetingItem calendarItem = convertCalendarEvent(googCalendarEventList.getGoogCalendarEvent(i), email);
         if (calendarItem != null) {
            // meetingsByNumber is filled by getMeetingsStartingSoon before this call, so only
            // meetings seen in that pass can be matched.
            ScheduledMeetingItem scheduledMeetingItem = meetingsByNumber.get(calendarItem.getMeetingNo());
            // Only recurring meetings with extended type 2 are replaced; any other match keeps the
            // calendar item.
            boolean isRecurringCopy = scheduledMeetingItem != null && scheduledMeetingItem.isRecurring() && scheduledMeetingItem.getExtendMeetingType() == 2;
            if (isRecurringCopy) {
               ScheduledMeetingItem fromMeetingItem = ScheduledMeetingItem.fromMeetingItem(scheduledMeetingItem);
               fromMeetingItem.setRecCopy(true);
               // The copy keeps the stored meeting's details but takes its occurrence start from
               // the calendar event.
               fromMeetingItem.setRecCopyStartTime(calendarItem.getStartTime());
               arrayList.add(fromMeetingItem);
            } else {
               arrayList.add(calendarItem);
            }
         }
      }
      return arrayList;
   }

   // Collects today's meetings starting within ten minutes of now, ordered by their offset from now.
   @Nullable
   public static List<ScheduledMeetingItem> getMeetingsStartingSoon() {
      MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
      if (meetingHelper == null) {
         return null;
      }
      // Meetings are walked by index from 0 to the filtered count; the do-while runs only when the
      // count is positive.
      int filteredMeetingCount = meetingHelper.getFilteredMeetingCount();
      long currentTimeMillis = System.currentTimeMillis();
      // Holds every meeting that passes the PMI and extended type checks, even those later dropped
      // by the time window; the calendar step uses it to find stored meetings.
      LongSparseArray meetingsByNumber = new LongSparseArray();
      // Keys are offsets from now in milliseconds; the TreeMap sorts them in ascending order, so
      // meetings that have already started (negative offsets) come before those about to start.
      TreeMap meetingsByOffset = new TreeMap();
      int i = 0;
      if (filteredMeetingCount > 0) {
          do {
            MeetingInfoProtos.MeetingInfoProto meetingInfo = meetingHelper.getFilteredMeetingItemByIndex(i);
            if (meetingInfo != null) {
               ScheduledMeetingItem meetingItem = ScheduledMeetingItem.fromMeetingInfo(meetingInfo);
               if (!meetingItem.isDisablePMIMeeting()) {
                  // Items of extended type 1 are skipped entirely and are not added to
                  // meetingsByNumber.
                  if (meetingItem.getExtendMeetingType() != 1) {
                     meetingsByNumber.put(meetingItem.getMeetingNo(), meetingItem);
                     // Non-recurring meetings always pass. Recurring ones need a repeat type other
                     // than 0 and either no end time or an end no more than ten minutes in the
                     // past; a series that ended five minutes ago gives -300000, which is not
                     // below -600000, so it passes.
                     if (!meetingItem.isRecurring() || (meetingItem.getRepeatType() != 0 && (meetingItem.getRepeatEndTime() <= 0 || meetingItem.getRepeatEndTime() - currentTimeMillis >= -600000))) {
                        long startTime = meetingItem.getStartTime();
                        if (meetingItem.isRecurring()) {
                           // A recurring meeting's stored start can be long past, so the next
                           // occurrence is used; the item is marked as a recurring copy only when
                           // that occurrence falls today.
                           startTime = getNextOccurrenceTime(currentTimeMillis, meetingItem);
                           if (TimeUtil.isSameDay(startTime, currentTimeMillis)) {
                              meetingItem.setRecCopy(true);
                              meetingItem.setRecCopyStartTime(startTime);
                           }
                        }
                        if (TimeUtil.isSameDay(startTime, currentTimeMillis)) {
                           long offset = startTime - currentTimeMillis;
                           // Example: a start three minutes away gives offset 180000, which is
                           // kept; twelve minutes away gives 720000, which is dropped.
                           if (Math.abs(offset) <= 600000) {
                              List list = (List) meetingsByOffset.get(offset);
                              if (list == null) {
                                 list = new ArrayList();
                                 meetingsByOffset.put(offset, list);
                              }
                              list.add(meetingItem);
                           }
                        }
                     }
                  }
               }
            }
            i++;
         } while (i != filteredMeetingCount);
      }
      // Calendar items are added only when the built-in calendar is both enabled and has an
      // account configured.
      if (isZoomCalendarConfigured()) {
         List<ScheduledMeetingItem> calendarItems = convertCalendarEvents(meetingHelper.getCalendarEvents(), meetingsByNumber);
         if (!CollectionUtils.isEmpty(calendarItems)) {
            for (ScheduledMeetingItem scheduledMeetingItem : calendarItems) {
               if (scheduledMeetingItem != null) {
                  long realStartTime = scheduledMeetingItem.getRealStartTime();
                  // Calendar items are timed by getRealStartTime, not getStartTime, then go
                  // through the same today and ten-minute tests.
                  if (TimeUtil.isSameDay(realStartTime, currentTimeMillis)) {
                     long offset = realStartTime - currentTimeMillis;
                     if (Math.abs(offset) <= 600000) {
                        List list2 = (List) meetingsByOffset.get(offset);
                        if (list2 == null) {
                           list2 = new ArrayList();
                           meetingsByOffset.put(offset, list2);
                        }
                        list2.add(scheduledMeetingItem);
                     }
                  }
               }
            }
         }
      }
      ArrayList arrayList = new ArrayList();
      // Lists with equal offsets are added in insertion order, so stored meetings come before
      // calendar items that start at the same instant.
      for (Map.Entry entry : (Set<Map.Entry>) meetingsByOffset.entrySet()) {
         arrayList.addAll((Collection) entry.getValue());
      }
      return arrayList;
   }

   // 86400000L is one day in milliseconds.
   public static long getNextOccurrenceTime(long now, @NonNull ScheduledMeetingItem scheduledMeetingItem) {
      // A start that is now or later is returned as it is, whatever the repeat type.
      long startTime = scheduledMeetingItem.getStartTime();
      if (startTime >= now) {
         return startTime;
      }
      int repeatType = scheduledMeetingItem.getRepeatType();
      // Daily: adds whole days to the original start, keeping its time of day.
      if (repeatType == 1) {
         int days = TimeUtil.daysBetween(now, startTime);
         return startTime + (days * 86400000L);
      } else if (repeatType == 2) {
         int weekDays = TimeUtil.daysBetween(now, startTime);
         // Weekly: when daysBetween gives a multiple of 7, that many days are added; otherwise it
         // rounds up to the next multiple. For example 10 days gives (10 / 7 + 1) * 7 = 14 days.
         if (weekDays % 7 == 0) {
            long dayCount = weekDays;
            return startTime + (dayCount * 86400000L);
         }
         // The day count is built in int arithmetic and only widened to long when multiplied by
         // the day length.
         long nextWeekDays = ((weekDays / 7) + 1) * 7;
         return startTime + (nextWeekDays * 86400000L);
      } else if (repeatType != 3) {
         if (repeatType != 4) {
            // Every repeat type other than 1 to 4 falls through to yearly stepping.
            int years = TimeUtil.yearsBetween(startTime, now);
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(startTime);
            instance.add(Calendar.YEAR, years);
            return instance.getTimeInMillis();
         }
         // Monthly: Calendar adds the month count, so month lengths and day overflow follow
         // Calendar's rules.
         int months = TimeUtil.monthsBetween(startTime, now);
         Calendar monthCalendar = Calendar.getInstance();
         monthCalendar.setTimeInMillis(startTime);
         monthCalendar.add(Calendar.MONTH, months);
         return monthCalendar.getTimeInMillis();
      } else {
         // Every two weeks: works like the weekly case with a step of 14. For example 20 days
         // gives (20 / 14 + 1) * 14 = 28 days.
         int biweekDays = TimeUtil.daysBetween(now, startTime);
         if (biweekDays % 14 == 0) {
            long dayCount = biweekDays;
            return startTime + (dayCount * 86400000L);
         }
         long nextBiweekDays = ((biweekDays / 14) + 1) * 14;
         return startTime + (nextBiweekDays * 86400000L);
      }
   }

   /**
    * Picks the call-in country: the saved choice, or the device country, but only if the profile's
    * call-in list contains it; otherwise the first entry of that list.
    */
   @Nullable
   public static SelectCountryCodeFragment.CountryCodeItem getCallinCountryCode(@Nullable Context context) {
      PTApp instance = PTApp.getInstance();
      PTUserProfile currentUserProfile = instance.getCurrentUserProfile();
      if (currentUserProfile == null) {
         return null;
      }
      // Uses the saved selection under the key callme.select_country; with no saved item or an
      // empty ISO code, it falls back to the device country.
      SelectCountryCodeFragment.CountryCodeItem countryCodeItem = SelectCountryCodeFragment.CountryCodeItem.readFromPreference("callme.select_country");
      if (countryCodeItem == null || NullSafe.isEmptyOrNull(countryCodeItem.isoCountryCode)) {
         String countryIso = CountryCodeUtil.getCountryIso(context);
         if (countryIso == null) {
            return null;
         }
         // The fallback item gets its dial code and display name from the ISO code, but not the
         // number or call type fields that list entries carry.
         countryCodeItem = new SelectCountryCodeFragment.CountryCodeItem(CountryCodeUtil.getCountryCode(countryIso), countryIso, new Locale("", countryIso.toLowerCase(Locale.US)).getDisplayCountry());
      }
      PTAppProtos.CountryCodelistProto callinCountryCodes = currentUserProfile.getCallinCountryCodes();
      if (callinCountryCodes == null) {
         return null;
      }
      List<PTAppProtos.CountryCodePT> callinCountryCodesList = callinCountryCodes.getCallinCountryCodesList();
      if (CollectionUtils.isEmpty(callinCountryCodesList)) {
         return null;
      }
      // The ISO code is compared against each list entry's id without regard to case.
      boolean found = false;
      Iterator<PTAppProtos.CountryCodePT> it = callinCountryCodesList.iterator();
      while (true) {
         if (!it.hasNext()) {
            break;
         } else if (countryCodeItem.isoCountryCode.equalsIgnoreCase(it.next().getId())) {
            found = true;
            break;
         }
      }
      // When no entry matches, the first list entry replaces the chosen country, so the result
      // always comes from the profile's list.
      if (!found) {
         PTAppProtos.CountryCodePT countryCodePT = callinCountryCodesList.get(0);
         String code = countryCodePT.getCode();
         // A leading plus is removed, so a code of +44 is stored as 44.
         if (code.startsWith("+")) {
            code = code.substring(1);
         }
         countryCodeItem = new SelectCountryCodeFragment.CountryCodeItem(code, countryCodePT.getId(), countryCodePT.getName(), countryCodePT.getNumber(), countryCodePT.getDisplaynumber(), countryCodePT.getCalltype());
      }
      return countryCodeItem;
   }

   /**
    * Joins with no extra info or extra parameter, using empty strings for both.
    */
   public static void joinMeeting(@NonNull Context context, long meetingNumber, @Nullable String personalLink, @Nullable String password) {
      joinMeetingWithExtras(context, meetingNumber, personalLink, password, "", "");
   }

   /**
    * Resolves a display name, then joins by meeting number or by personal link.
    */
   public static void joinMeetingWithExtras(@NonNull Context context, long meetingNumber, @Nullable String personalLink, @Nullable String password, @Nullable String additionalInfo, @Nullable String additionalParam) {
      PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
      String userName = "";
      if (currentUserProfile != null) {
         userName = currentUserProfile.getUserName();
      }
      // An empty profile name, or no profile at all, falls back to the device user name.
      if (TextUtils.isEmpty(userName)) {
         userName = PTApp.getInstance().getDeviceUserName();
      }
      // A nonzero meeting number wins: the personal link is ignored and the extras are passed on.
      if (meetingNumber != 0) {
         ConfActivity.joinById(context, meetingNumber, userName, "", password, false, false, additionalInfo, additionalParam);
      } else {
         // With meeting number 0 the join goes by personal link, and the extra info and parameter
         // are not passed.
         ConfActivity.joinById(context, 0, userName, personalLink, password, false, false);
      }
   }

   /**
    * Wraps the value in an event parameter and sends it through the conference broadcast receiver
    * using the non-null application instance.
    */
   public static void broadcastPTAppEvent(long value) {
      PTAppEventParam pTAppEventParam = new PTAppEventParam(1, value);
      ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new IpcData(15, pTAppEventParam));
   }

   /**
    * Picks a localized failure text for a join error code; some codes add extraCode or the error
    * code into the text, and some depend on the build target id.
    */
   @NonNull
   public static String getConfFailMessage(@NonNull Resources resources, int errorCode, int extraCode) {
      String message;
      if (errorCode == 1) {
         // Network errors show extraCode in the message rather than the error code.
         message = resources.getString(R.string.zm_msg_conffail_neterror_confirm, extraCode);
      } else if (errorCode != 3) {
         if (errorCode == 6) {
            message = resources.getString(R.string.zm_msg_conffail_callover_confirm);
         } else if (!(errorCode == 5003 || errorCode == 5004 || errorCode == 10107000 || errorCode == 100006000 || errorCode == 1006007000)) {
            if (errorCode == 61) {
               message = resources.getString(R.string.zm_msg_conffail_cannot_rejoin_by_removed_44379);
            } else if (errorCode == 67) {
               message = resources.getString(R.string.zm_unable_to_join_meeting_msg_multiple_devices_155685);
               // For build target 17 the multiple-devices text is replaced by the disallow-host
               // text.
               if (BuildTargetId.TARGET_ID == 17) {
                  message = resources.getString(R.string.disallow_host_meeting);
               }
            } else if (errorCode != 3052) {
               if (errorCode != 3064) {
                  if (errorCode == 3105) {
                     message = resources.getString(R.string.zm_alert_pmi_disabled_153610);
                  } else {
                     switch (errorCode) {
                        case 8:
                           message = resources.getString(R.string.zm_msg_conffail_callnotthere_confirm_167974);
                           break;
                        case 9:
                           // Code 9 shows the user-full text only when extraCode is positive;
                           // otherwise it shows the unknown-error text with the code.
                           if (extraCode > 0) {
                              message = resources.getString(R.string.zm_msg_conffail_userfull_confirm, extraCode);
                              break;
                           } else {
                              message = resources.getString(R.string.zm_msg_conffail_unknownerror_confirm, errorCode);
                              break;
                           }
                        case 10:
                           message = resources.getString(R.string.zm_msg_conffail_needupdate_confirm);
                           break;
                        case 11:
                           message = resources.getString(R.string.zm_msg_conffail_no_mmr_confirm);
                           break;
                        case 12:
                           message = resources.getString(R.string.zm_msg_conffail_locked_confirm);
                           break;
                        case 13:
                           message = resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_confirm);
                           break;
                        case 14:
                           message = resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_jbh_confirm);
                           break;
                        default:
                           switch (errorCode) {
                              case 19:
                                 message = resources.getString(R.string.zm_msg_conffail_webinar_register_full);
                                 break;
                              case 20:
                                 message = resources.getString(R.string.zm_msg_conffail_webinar_register_with_host_email);
                                 break;
                              case 21:
                                 message = resources.getString(R.string.zm_msg_conffail_webinar_register_with_panelist_email);
                                 break;
                              case 22:
                                 message = resources.getString(R.string.zm_msg_conffail_webinar_register_denied);
                                 break;
                              case 23:
                                 message = resources.getString(R.string.zm_msg_conffail_webinar_register_enforce_login);
                                 break;
                              case 24:
                                 message = resources.getString(R.string.zm_msg_conffail_certificate_changed,
                                         AppLinkUtils.getWebDomain(), resources.getString(R.string.zm_firewall_support_url));
                                 break;
                              default:
                                 switch (errorCode) {
                                    case 27:
                                       message = resources.getString(R.string.zm_msg_conffail_meeting_name_unvalid);
                                       break;
                                    case 28:
                                       message = resources.getString(R.string.zm_msg_conffail_join_webinar_withsameemail);
                                       break;
                                    case 29:
                                       // Code 29 has text only for build target 17; on other
                                       // targets the empty string leads to the unknown-error
                                       // fallback below.
                                       message = "";
                                       if (BuildTargetId.TARGET_ID == 17) {
                                          message = resources.getString(R.string.disallow_host_meeting);
                                       }
                                       break;
                                    default:
                                       message = "";
                                       break;
                                 }
                           }
                     }
                  }
               } else if (BuildTargetId.TARGET_ID != 19 && BuildTargetId.TARGET_ID != 15) {
                  message = resources.getString(R.string.zm_msg_conffail_unknownerror_confirm, errorCode);
               } else {
                  message = resources.getString(R.string.zm_join_errorcode_3064);
               }
            } else {
               message = resources.getString(R.string.zm_join_errorcode_3052);
            }
         } else {
            message = resources.getString(R.string.zm_msg_unable_to_connect_50129, errorCode);
         }
      } else {
         message = resources.getString(R.string.zm_msg_conffail_retry_confirm);
      }
      // Every path that leaves the message empty, including unlisted codes, ends with the
      // unknown-error text containing the error code, so the result is never empty.
      if (TextUtils.isEmpty(message)) {
         message = resources.getString(R.string.zm_msg_conffail_unknownerror_confirm, errorCode);
      }
      return message;
   }

   public static boolean isNotifiableStatus(int status) {
      return status == 1 || status == 5 || status == 1 || status == 4;
   }

   /**
    * Fills in the sender's screen name when the invitation has none, using the messenger buddy and
    * then the phone contacts.
    */
   public static PTAppProtos.InvitationItem fillInvitationScreenName(PTAppProtos.InvitationItem invitationItem) {
      // An invitation that already has a screen name is returned unchanged.
      if (NullSafe.isEmptyOrNull(invitationItem.getFromUserScreenName())) {
         String senderJID = invitationItem.getSenderJID();
         String callerPhoneNumber = invitationItem.getCallerPhoneNumber();
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger != null) {
            // 64 is '@': a JID, otherwise a phone number
            ZoomBuddy buddyWithJID = senderJID.indexOf(64) > 0 ? zoomMessenger.getBuddyWithJID(senderJID) : zoomMessenger.getBuddyWithPhoneNumber(senderJID);
            if (buddyWithJID != null) {
               String buddyDisplayName = BuddyNameUtil.getBuddyDisplayName(buddyWithJID, null);
               // The contacts lookup and the raw phone number are used only when a buddy is found
               // but has no display name; with no buddy the invitation stays as it is.
               if (NullSafe.isEmptyOrNull(buddyDisplayName) && !NullSafe.isEmptyOrNull(callerPhoneNumber)) {
                  ABContactsCache.Contact firstContactByPhoneNumber = ABContactsCache.getInstance().getFirstContactByPhoneNumber(callerPhoneNumber);
                  buddyDisplayName = firstContactByPhoneNumber != null ? firstContactByPhoneNumber.displayName : callerPhoneNumber;
               }
               if (!NullSafe.isEmptyOrNull(buddyDisplayName)) {
                  // Protobuf messages cannot be changed, so a new item is built from the original
                  // with the name set.
                  return PTAppProtos.InvitationItem.newBuilder(invitationItem).setFromUserScreenName(buddyDisplayName).build();
               }
            }
         }
      }
      return invitationItem;
   }

   /**
    * Makes sure the app and mainboard are running before passing a notification on, so it can be
    * called when the process has just started.
    */
   public static void handleNosNotification(String str, String str2) {
      Mainboard mainboard = Mainboard.getMainboard();
      // Order matters: the application is initialized if missing, then the mainboard, then auto
      // sign-in is requested, and only then is the notification delivered.
      if (mainboard == null || !mainboard.isInitialized()) {
         if (VideoBoxApplication.getInstance() == null) {
            VideoBoxApplication.initialize(VideoBoxApplication.getGlobalContext(), false, 0);
         }
         VideoBoxApplication.getInstance().initPTMainboard();
         PTApp.getInstance().autoSignin(true);
      }
      // The second parameter is passed first and the first parameter second.
      PTApp.getInstance().nos_NotificationReceived(str2, str);
   }

   /**
    * Returns true when a network is available; otherwise shows a network-disconnected dialog on
    * the fragment's manager and returns false, so the caller should stop its action.
    */
   public static boolean checkNetworkAvailable(@NonNull Fragment fragment) {
      if (NetworkUtil.isNetworkAvailable(VideoBoxApplication.getInstance())) {
         return true;
      }
      FileSizeLimitDialog.newInstance(R.string.zm_alert_network_disconnected).show(fragment.getFragmentManager(), FileSizeLimitDialog.class.getName());
      return false;
   }

   /**
    * Sets a sentence with the privacy policy and terms titles, both shown bold and blue and each
    * opening its own URL when tapped.
    */
   public static void setupPrivacyPolicyText(@NonNull ZMActivity activity, @NonNull TextView textView) {
      String privacyTitle = activity.getString(R.string.zm_title_privacy_policy);
      String termsTitle = activity.getString(R.string.zm_msg_terms_service_137212);
      SpanBuilder spanBuilder = new SpanBuilder(activity.getString(R.string.zm_lbl_cn_login_privacy_137212, privacyTitle, termsTitle));
      // Styles are applied by matching the title text inside the
      // formatted string, so both titles must appear in it.
      spanBuilder.applyStyles(privacyTitle, new CharacterStyle[]{new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
         @Override
         public void onClick(@NonNull View view) {
            AppLinkUtils.trackPrivacyPolicyClick();
            // The URL type depends on the locale at tap time, not when the text was set; an empty
            // URL makes the tap do nothing.
            String url = PTApp.getInstance().getURLByType(LocaleHelper.isChineseLocale() ? 20 : 21);
            if (!NullSafe.isEmptyOrNull(url)) {
               UrlNavigator.openUrl(activity, url, privacyTitle);
            }
         }
      }});
      spanBuilder.applyStyles(termsTitle, new CharacterStyle[]{new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
         @Override
         public void onClick(@NonNull View view) {
            // Terms taps go through the same locale choice but, unlike privacy taps, are not
            // tracked.
            String url = PTApp.getInstance().getURLByType(LocaleHelper.isChineseLocale() ? 32 : 33);
            if (!NullSafe.isEmptyOrNull(url)) {
               UrlNavigator.openUrl(activity, url, termsTitle);
            }
         }
      }});
      textView.setText(spanBuilder);
      // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
      textView.setMovementMethod(LinkMovementMethod.getInstance());
   }
}
