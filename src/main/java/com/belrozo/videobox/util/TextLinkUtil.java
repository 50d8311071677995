/*
 * Makes text in Android views clickable: meeting dial strings, meeting numbers, phone numbers and
 * http/https URLs become URL spans whose taps go to a LinkClickListener or a browser. It also
 * inflates small dialog views that show a message with a policy link. The linkify methods read
 * text from a TextView, find match ranges with regular expressions, drop matches that lie inside
 * an existing or higher-priority range, attach spans, and put the text back on the view when a
 * copy was made. The view builders format a string resource with a URL, parse it as HTML, send
 * link taps to UrlLaunchHelper.openUrl, and add a whole-view click when accessibility is enabled.
 */
package com.belrozo.videobox.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.buildinfo.AppResources;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.im.IMUtils;
import com.belrozo.videobox.view.LinkClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.androidlib.LibResources;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.HtmlLinkUtil;
import us.zoom.androidlib.utils.AccessibilityUtil;
import us.zoom.androidlib.utils.CollectionsUtil;
import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.utils.RegionUtil;

public class TextLinkUtil {

    /**
     * Lower-case schemes, checked in this order by normalizeUrl and lastPrefixIndex; the list from
     * Arrays.asList is fixed-size, so adding or removing entries throws.
     */
    @NonNull
    public static final List<String> urlPrefixes =
            Arrays.asList("http://", "https://");
    /**
     * URL span attached by linkifyUrls; a tap on a URL that no installed app can open is swallowed
     * here instead of letting the ActivityNotFoundException leave the click handler.
     */
    static class SafeUrlSpan extends URLSpan {
        public SafeUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            try {
                super.onClick(widget);
            } catch (ActivityNotFoundException e) {
                // ignore on activity not found exception
            }
        }
    }

    /**
     * Inflates the link layout under the ZMDialog_Material theme and returns null without an
     * activity. The message view keeps its layout text when message is null or empty. The link
     * button is shown, underlined and given an accessibility description only for a non-empty
     * label, and it opens linkUrl with that label only when linkUrl is also non-empty, so a label
     * without a URL is visible but does nothing on tap.
     */
    @Nullable
    public static View createLinkView(@Nullable final ZMActivity activity,
            @Nullable final String message,
            @Nullable final String linkLabel,
            @Nullable final String linkUrl) {
        if (activity == null) {
            return null;
        }
        View view = View.inflate(new ContextThemeWrapper(activity, AppResources.style.ZMDialog_Material), AppResources.layout.zm_link_layout, null);
        TextView txtMessage = view.findViewById(AppResources.id.txtMessage);
        TextView btnPolicy = view.findViewById(AppResources.id.btnPolicy);
        if (!NullSafe.isEmptyOrNull(message)) {
            txtMessage.setText(message);
        }
        if (!NullSafe.isEmptyOrNull(linkLabel)) {
            btnPolicy.setVisibility(View.VISIBLE);
            btnPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            btnPolicy.getPaint().setAntiAlias(true);
            btnPolicy.setText(linkLabel);
            String txtMore = activity.getString(AppResources.string.zm_accessibility_link_99842, linkLabel);
            btnPolicy.setContentDescription(txtMore);

            if (!NullSafe.isEmptyOrNull(linkUrl)) {
                btnPolicy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlLaunchHelper.openUrl(activity, linkUrl, linkLabel);
                    }
                });
            }
        } else {
            btnPolicy.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Makes meeting dial strings, existing meeting links, numeric meeting IDs and standalone
     * numbers clickable, all reported to the listener; a null listener leaves the spans in place
     * but makes taps do nothing. Plain text with no number match is left unchanged.
     */
    public static void linkifyNumbers(@Nullable TextView txtView,
            @Nullable final LinkClickListener listener) {
        if (txtView == null) {
            return;
        }
        CharSequence charSequence = txtView.getText();

        // The following piece of code tries to find 1-click meeting url for us firstly
        Pattern meetingUrl = Pattern
                .compile("\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?");
        // Each dial-string range is recorded first so the number pattern below cannot link just a
        // fragment of it, such as the 10-digit ID after the commas in "+14085551234,,1234567890#".
        Matcher matchMeeting = meetingUrl.matcher(charSequence);
        ArrayList<MatchRange> matchList = new ArrayList<MatchRange>();
        while (matchMeeting.find()) {
            int start = matchMeeting.start();
            int end = matchMeeting.end();
            if (start < 0 || end <= start) {
                continue;
            }
            MatchRange rng = new MatchRange();
            rng.start = start;
            rng.end = end;
            matchList.add(rng);
        }

        // Alternatives, each bounded by non-digits: a bare run of 9 to 11 digits, or three groups
        // split by dashes or single spaces in 3-3-(3 to 5) or 3-4-(3 to 4) form. For example
        // "123-456-7890" matches the second form and yields digits "1234567890".
        Pattern pattern = Pattern.compile(
                "(?<!\\d)(?:([0-9]{9,11}))(?!\\d)|"  +
                "(?<!\\d)(?:([0-9]{3})-([0-9]{3})-([0-9]{3,5}))(?!\\d)|" +
                "(?<!\\d)(?:([0-9]{3}) ([0-9]{3}) ([0-9]{3,5}))(?!\\d)|" +
                "(?<!\\d)(?:([0-9]{3})-([0-9]{4})-([0-9]{3,4}))(?!\\d)|" +
                "(?<!\\d)(?:([0-9]{3}) ([0-9]{4}) ([0-9]{3,4}))(?!\\d)"
        );
        Matcher matcher = pattern.matcher(charSequence);
        ArrayList<PhoneMatch> pnList = new ArrayList<PhoneMatch>();
        while (matcher.find()) {
            boolean skip = false;
            for(MatchRange rng : matchList) {
                // A number match is dropped only when it lies wholly inside a dial-string range; a
                // partial overlap is still linked.
                if (matcher.start() >= rng.start && matcher.end() <= rng.end) {
                    skip = true;
                    break;
                }
            }
            if (skip) {
                continue;
            }
            PhoneMatch ua = new PhoneMatch();
            ua.end = matcher.end();
            ua.start = matcher.start();
            ua.rawText = matcher.group();
            // Only dashes and spaces can occur in these matches, so stripping them leaves the
            // plain digits passed to the listener.
            ua.digits = ua.rawText.replace("-", "").replace(" ", "");
            pnList.add(ua);
        }
        // Spans can only be attached to a Spannable, so plain text is wrapped and set back on the
        // view, and set again once the spans are added, since the view keeps a copy.
        if (pnList.size() > 0 && !(charSequence instanceof Spannable)) {
            charSequence = new SpannableString(charSequence);
            txtView.setText(charSequence);
        }
        if (charSequence instanceof Spannable) {
            Spannable spannableString = (Spannable)charSequence;
            // getUrls reads URL spans from the view's current text, which is why the wrapped text
            // has to be set back on the view first.
            URLSpan[] urlSpans = txtView.getUrls();
            // Nothing to rewrite and nothing to add.
            if ((urlSpans == null || urlSpans.length < 1) && pnList.size() == 0) {
                return;
            }
            if (urlSpans != null && urlSpans.length > 0) {
                for (int i = 0; i < urlSpans.length; i++) {
                    URLSpan span = urlSpans[i];
                    String url = span.getURL();
                    // strip a doubled scheme or a tel: prefix
                    if (url.startsWith("http://https://") || url.startsWith("http://http://")) {
                        url = url.substring(7);
                    } else if (url.startsWith("tel:")){
                        url = url.substring(4);
                    }
                    final String clickUrl = url;
                    // Meeting links and numeric meeting IDs get a replacement span at the same
                    // range and flags that reports to the listener; any other URL span keeps its
                    // own click behavior.
                    if (IMUtils.isMeetingUrl(url)) {
                        URLSpan span2 = new URLSpan(clickUrl) {
                            @Override
                            public void onClick(View widget) {
                                if (listener != null) {
                                    listener.onClickMeetingUrl(clickUrl);
                                }
                            }
                        };

                        int start = spannableString.getSpanStart(span);
                        int end = spannableString.getSpanEnd(span);
                        int flags = spannableString.getSpanFlags(span);

                        // A span that is no longer attached reports -1 bounds; it is then not
                        // replaced, and removeCoveredMatches also returns early for that range.
                        if (start >= 0 && end > start) {
                            spannableString.removeSpan(span);
                            spannableString.setSpan(span2, start, end, flags);
                        }

                        // remove the covered match
                        removeCoveredMatches(pnList, start, end);
                    } else if (IMUtils.isNumericMeetingId(url)){
                        URLSpan span2 = new URLSpan(clickUrl) {
                            @Override
                            public void onClick(View widget) {
                                if (listener != null) {
                                    listener.onClickMeetingNumber(clickUrl);
                                }
                            }
                        };

                        int start = spannableString.getSpanStart(span);
                        int end = spannableString.getSpanEnd(span);
                        int flags = spannableString.getSpanFlags(span);

                        if (start >= 0 && end > start) {
                            spannableString.removeSpan(span);
                            spannableString.setSpan(span2, start, end, flags);
                        }

                        // remove the covered match
                        removeCoveredMatches(pnList, start, end);
                    }
                }
            }
            // Remaining matches become spans whose tap reports the stripped digits as a meeting
            // number, not as a phone number.
            for (final PhoneMatch pm : pnList) {
                URLSpan sp = new URLSpan(pm.digits) {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onClickMeetingNumber(pm.digits);
                        }
                    }
                };
                if (pm.start >= 0 && pm.end > pm.start) {
                    spannableString.setSpan(sp, pm.start, pm.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Sets the text again when the view now holds a different object than the one the
            // spans were added to.
            if (spannableString != txtView.getText()) {
                txtView.setText(spannableString);
            }
        }
    }

    /**
     * Half-open [start, end) character range taken from Matcher.start and Matcher.end, or from
     * indexOf in linkifyUrls.
     */
    static class MatchRange {
        public int start;
        public int end;
    }

    /**
     * A number found by linkifyNumbers: its range in the text, the matched text, and that text
     * with dashes and spaces removed.
     */
    static class PhoneMatch {

        public int start;
        public int end;
        public String rawText;
        public String digits;

    }

    /**
     * The int parameter named context is a string resource ID, forwarded as the message format.
     * The URL comes from PTApp by a type chosen through RegionUtil.isRegionalVersion, and the
     * label is the privacy-policy title.
     */
    @Nullable
    public static View createPrivacyView(@Nullable final ZMActivity activity, int context) {
        if (activity == null) {
            return null;
        }
        final String privacyUrl = NullSafe
                .safeString(PTApp.getInstance()
                        .getURLByType(RegionUtil.isRegionalVersion() ? 20
                                : 21));
        return createRealNameView(activity, context, privacyUrl, activity.getString(AppResources.string.zm_title_privacy_policy));
    }

    /**
     * The message resource is formatted with url as its argument and parsed as HTML, so the
     * resource must place the URL inside a link for a span to carry it. Returns null without an
     * activity.
     */
    @Nullable
    public static View createRealNameView(@Nullable final ZMActivity activity, int messageResId,
            @Nullable final String url, String termName) {
        if (activity == null) {
            return null;
        }
        View view = View.inflate(new ContextThemeWrapper(activity, AppResources.style.ZMDialog_Material), AppResources.layout.zm_real_name_layout, null);
        final String message = activity.getString(messageResId, url);
        TextView txtMsgContent = view.findViewById(AppResources.id.txtMsgContent);
        // LinkMovementMethod is what lets taps reach the clickable spans produced by
        // HtmlLinkUtil.fromHtml.
        txtMsgContent.setMovementMethod(LinkMovementMethod.getInstance());
        txtMsgContent.setText(HtmlLinkUtil.fromHtml(activity, message,
                new HtmlLinkUtil.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(View widget, String urlString, String urlStringID) {
                        // Span taps open the URL taken from the HTML with termName as label, while
                        // the whole-view tap below opens the url argument.
                        UrlLaunchHelper.openUrl(activity, urlString, termName);
                    }
                }));
        // The content description wraps the rendered text, read back from the view after fromHtml.
        String txtMore = activity.getString(AppResources.string.zm_accessibility_link_99842, txtMsgContent.getText());
        txtMsgContent.setContentDescription(txtMore);

        // With accessibility enabled the whole view becomes one click target for url; otherwise
        // any earlier listener is removed so only the spans react.
        if (AccessibilityUtil.isAccessibilityEnabled(activity)) {
            txtMsgContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UrlLaunchHelper.openUrl(activity, url, termName);
                }
            });
        } else {
            txtMsgContent.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Resolves the URL in the same way as createPrivacyView and hands it to setLinkText with the
     * privacy-policy title.
     */
    public static void setPrivacyLink(final ZMActivity activity, final TextView descriptionTv, int resourceId) {

        final  String termsUrl = NullSafe
                .safeString(PTApp.getInstance()
                        .getURLByType(RegionUtil.isRegionalVersion() ? 20
                                : 21));

        setLinkText(activity, descriptionTv, resourceId,
                activity.getString(AppResources.string.zm_title_privacy_policy),  termsUrl);
    }

    /**
     * Does nothing when activity or descriptionTv is null or resourceId is 0. Unlike
     * createRealNameView, span taps pass urlStringID from HtmlLinkUtil as the label, while the
     * whole-view tap under accessibility passes termName.
     */
    public static void setLinkText(final ZMActivity activity, final TextView descriptionTv
    , int resourceId, String termName, String termsUrl) {

        if (activity != null && descriptionTv != null && resourceId != 0) {

            descriptionTv.setMovementMethod(LinkMovementMethod.getInstance());
            final  String termsString = activity.getString(resourceId, termsUrl);
            descriptionTv.setText(HtmlLinkUtil.fromHtml(activity, termsString,
                    new HtmlLinkUtil.OnLinkClickListener() {
                        @Override
                        public void onLinkClick(View widget, String urlString, String urlStringID) {
                            UrlLaunchHelper.openUrl(activity, urlString, urlStringID);
                        }
                    }));
            // Built from the rendered text, so it has to be read after setText.
            descriptionTv.setContentDescription(activity.getString(AppResources.string.zm_accessibility_link_99842, descriptionTv.getText()));

            if (AccessibilityUtil.isAccessibilityEnabled(activity)) {
                descriptionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlLaunchHelper.openUrl(activity, termsUrl, termName);
                    }
                });

                String txtMore = activity.getString(AppResources.string.zm_accessibility_link_99842, descriptionTv.getText());
                descriptionTv.setContentDescription(txtMore);
            } else {
                descriptionTv.setOnClickListener(null);
            }
        }
    }

    /**
     * Removes every match lying wholly inside [start, end); a null or empty list, or a negative or
     * empty range, leaves the list untouched.
     */
    private static void removeCoveredMatches(@Nullable List<PhoneMatch> pnList, int start, int end) {
        if (CollectionsUtil.isCollectionEmpty(pnList)) {
            return;
        }

        if (start < 0 || start >= end) {
            return;
        }

        for(int i = 0; i < pnList.size(); i++) {
            PhoneMatch pm = pnList.get(i);
            if (pm.start >= start && pm.end <= end) {
                // Stepping i back after the removal keeps the element that shifted into slot i
                // from being skipped.
                pnList.remove(i);
                i--;
            }
        }
    }

    /**
     * Links dial strings and phone numbers in the view's text, skipping any match that lies wholly
     * inside an existing URL span, and reports taps to listener.onClickPhoneNumber with
     * punctuation removed.
     */
    public static void linkifyPhoneNumbers(@Nullable TextView txtView, @Nullable final LinkClickListener listener) {
        if (txtView == null) {
            return;
        }

        CharSequence txt = txtView.getText();
        final CharSequence charSequence;
        if (txt instanceof Spannable) {
            charSequence =  txt;
        } else {
            charSequence = new SpannableString(txt);
        }

        // In an alternation the first alternative that matches at a position wins, so a dial
        // string is tried before a phone form can take its leading digits. Without MULTILINE, ^
        // limits the area-code form to the very start of the text, as in "010-12345678"; elsewhere
        // the shorter phone form matches only part of such a number, here "010-1234".
        final Pattern pattern = Pattern.compile(
                // Meeting dial string
                "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?|" +
                // +Country Code Phone
                "\\+\\d{1,3}\\s*\\(?\\d{3}\\)?\\s*\\d{3}(?:\\s*|-)\\d{4}|" +
                // Number with area code, tried before the shorter phone form that would cut it
                "(?<!\\d)(?:^0\\d{2,3}(?:\\s*|-)\\d{7,8})(?!\\d)|" +
                // Phone
                "\\d{3,4}(?:\\s*|-)\\d{4}"
        );

        final Matcher matcher = pattern.matcher(charSequence);
        final Spannable spannableString = (Spannable)charSequence;

        // URL span ranges are read once, before the loop, so spans added in the loop never hide
        // later matches.
        URLSpan[] urlSpans = txtView.getUrls();
        boolean hasUrls = urlSpans != null && urlSpans.length > 0;

        while(matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();

            boolean isCoveredByUrlSpan = false;

            if (hasUrls) {
                for (int i = 0; i < urlSpans.length; i++) {
                    int start = spannableString.getSpanStart(urlSpans[i]);
                    int end = spannableString.getSpanEnd(urlSpans[i]);

                    if (matchStart >= start && matchEnd <= end) {
                        isCoveredByUrlSpan = true;
                        break;
                    }
                }
            }

            if (isCoveredByUrlSpan) {
                // clickable content is already linkified by using URLSpan.
                continue;
            }

            String url = matcher.group();
            // For example "+1 (408) 555-1234" gives "14085551234"; plain spaces are removed, but
            // other whitespace matched by \s stays in the value.
            String simplyUrl = url.replace("-", "").replace("+", "").replace(" ", "").replace("(", "").replace(")", "");

            URLSpan span = new URLSpan(url) {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClickPhoneNumber(simplyUrl);
                    }
                }
            };

            if (matchStart >= 0 && matchEnd > matchStart) {
                spannableString.setSpan(span, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Plain text was linked on a copy, which goes back on the view.
        if (charSequence != txt) {
            txtView.setText(spannableString);
        }
    }

    public static String normalizeUrl(@Nullable String url) {
        if (NullSafe.isEmptyOrNull(url)) {
            return "";
        }
        for (String prefix : urlPrefixes) {
            if (!url.toLowerCase().startsWith(prefix)) {
                continue;
            }
            // lower-case the scheme
            url = prefix + url.substring(prefix.length());
            break;
        }
        return url;
    }

    /**
     * Returns a new SpannableStringBuilder with a SafeUrlSpan and an action-colored span over each
     * http or https URL; null or empty input is returned as it is.
     */
    public static CharSequence linkifyUrls(@Nullable CharSequence source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        String sourceLowerCase = source.toString().toLowerCase();
        // Tokens are split at any non-ASCII character, newline, carriage return, comma or space,
        // so a URL ends at the first of these.
        String[] parts = sourceLowerCase.split("[^\\x00-\\x7F]|[\n, \r]");
        if (parts == null) {
            return source;
        }

        ArrayList<MatchRange> matchList = new ArrayList<>();
        int found = 0;
        for (String p : parts) {
            if (TextUtils.isEmpty(p)) {
                continue;
            }
            int pos = lastPrefixIndex(p);
            if (pos == -1) {
                continue;
            }
            // Searching from the end of the previous match maps repeated identical tokens to
            // successive occurrences instead of the first one each time. When the token is not
            // found, index is -1 and it is skipped without moving found.
            int index = sourceLowerCase.indexOf(p, found);
            int end = index + p.length();
            if (index >= 0) {
                MatchRange rng = new MatchRange();
                rng.start = index + pos;
                rng.end = end;
                matchList.add(rng);
                // continue searching after this part
                found = end;
            }
        }
        // Ranges were found in the lower-cased copy, but the span text is cut from the original,
        // so the URL keeps its case apart from the scheme that normalizeUrl lower-cases.
        String sourceString = source.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(source);
        int color = VideoBoxApplication.getNonNullInstance().getResources().getColor(LibResources.color.zm_v2_txt_action);

        for (MatchRange rng : matchList) {
            // The length check skips ranges that fall outside the original text.
            if (rng.start < rng.end && rng.end <= sourceString.length()) {
                String p = sourceString.substring(rng.start, rng.end);
                // linkify
                URLSpan urlSpan = new SafeUrlSpan(normalizeUrl(p));
                ssb.setSpan(urlSpan, rng.start, rng.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // override the default link color
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                ssb.setSpan(colorSpan, rng.start, rng.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    /**
     * Returns the greatest lastIndexOf over all prefixes, or -1 when none occurs or the input is
     * null or empty.
     */
    private static int lastPrefixIndex(@Nullable final String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        int pos = -1;
        for (String prefix : urlPrefixes) {
            int foundPos = url.lastIndexOf(prefix);
            if (foundPos == -1) {
                continue;
            }
            if (pos < 0) {
                pos = foundPos;
            } else {
                pos = Math.max(foundPos, pos);
            }
        }
        return pos;
    }

    /**
     * Returns the ZMActivity the view belongs to, or null.
     * @param v from which view
     */
    @Nullable
    public static ZMActivity getHostActivity(@NonNull final View v) {
        Context context = v.getContext();
        if (context == null) {
            return null;
        }
        // Only a context that is itself a ZMActivity is returned; a wrapper around one, such as a
        // ContextThemeWrapper, yields null.
        if (context instanceof ZMActivity) {
            return  (ZMActivity) context;
        }
        return null;
    }
}
