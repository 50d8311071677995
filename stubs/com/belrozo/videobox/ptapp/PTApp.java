/*
 * Stand-in for the native engine's app object and the account server behind it. It keeps the accounts
 * in memory: an account registered through the sign-up calls (captcha, SMS code, registration) can then
 * sign in; a wrong password is refused with the error codes the sign-in screen handles. Results reach
 * the app the way the engine's do, through PTUI listeners on the main thread. Its memory log keeps the
 * entries written while it is open and refuses them before. A signed-in account has a chat engine
 * (ZoomMessenger) and the meeting list of MeetingHelper; the invitations it received wait until
 * declined; a share to a room goes on until stopped. The account is a free one: no DLP policy.
 * Each account has a host key and a personal meeting ID from its registration; the one remembered
 * for automatic sign-in is the saved account.
 */
package com.belrozo.videobox.ptapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.belrozo.videobox.common.pt.ZMNativeSsoCloudInfo;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.listener.ConfControllerMgr;
import com.belrozo.videobox.conference.model.message.ConfMessage;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PTApp {
    /** Error codes of the account server. */
    static final int RESULT_OK = 0;
    static final int ERROR_WRONG_PASSWORD = 3005;
    static final int ERROR_NO_SUCH_USER = 5001;
    static final int ERROR_LOCKED = 5014;
    static final int ERROR_SIX_TIMES = 5102;
    static final int MAX_FAILED_ATTEMPTS = 6;
    /** Codes of the sign-up calls, as the account listener gets them. */
    static final int ACCOUNT_OK = 100;
    static final int ACCOUNT_BAD_CAPTCHA = 3084;
    static final int ACCOUNT_BAD_SMS_CODE = 3085;
    static final int ACCOUNT_EXISTS = 3086;
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** Web pages by URL type; the host comes from the setting below. */
    private static final Map<Integer, String> URL_PATHS = new HashMap<>();
    static {
        URL_PATHS.put(7, "/forgot_password");
        URL_PATHS.put(20, "/zh/privacy");
        URL_PATHS.put(21, "/en/privacy");
        URL_PATHS.put(32, "/zh/terms");
        URL_PATHS.put(33, "/en/terms");
    }

    /** Web host of the pages; point it elsewhere with -Dvideobox.web.host=... */
    private static final String WEB_HOST = System.getProperty("videobox.web.host", "https://localhost");

    private static final PTApp instance = new PTApp();

    static final class Account {
        final String email;
        final String phone;
        final String name;
        final byte[] password;
        int failedAttempts;

        Account(String email, String phone, String name, byte[] password) {
            this.email = email;
            this.phone = phone;
            this.name = name;
            this.password = password;
        }

        // ---- plan, host key and personal meeting of the account ----
        /** An account is a free one; only a test makes it paid. */
        boolean paid;
        /** Given at registration: six digits, and a personal meeting ID of ten. */
        final String hostKey = String.format("%06d", new SecureRandom().nextInt(1000000));
        long pmi = 1000000000L + (long) (new SecureRandom().nextDouble() * 9000000000L);
        boolean alwaysUsePMI;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Account> accounts = new ArrayList<>();
    private final ZoomProductHelper productHelper = new ZoomProductHelper();
    private final PTSettingHelper settingHelper = new PTSettingHelper();
    PTUserProfile currentUser;
    /** The account kept for automatic sign-in after a sign-in with "remember me". */
    Account rememberedAccount;
    private ZMNativeSsoCloudInfo ssoCloudInfo;
    private boolean activeCall;
    private final SecureRandom random = new SecureRandom();
    /** Captcha codes by token, and the SMS code last sent to each phone. */
    final Map<String, String> captchas = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();

    public static PTApp getInstance() {
        return instance;
    }

    public String getURLByType(int type) {
        String path = URL_PATHS.get(type);
        return path == null ? null : WEB_HOST + path;
    }

    /** The web domain of the service: the host of its pages. */
    public String getWebDomain() {
        return Uri.parse(WEB_HOST).getHost();
    }

    // ---- sign-in ----

    public int loginZoom(String userName, byte[] password, boolean rememberMe) {
        return login(findByEmail(userName), password, rememberMe);
    }

    public int loginWithPhonePasswd(String countryCode, String phone, byte[] password, boolean rememberMe) {
        return login(findByPhone(phone), password, rememberMe);
    }

    private int login(Account account, byte[] password, boolean rememberMe) {
        int result;
        if (account == null) {
            result = ERROR_NO_SUCH_USER;
        } else if (account.failedAttempts >= MAX_FAILED_ATTEMPTS) {
            result = ERROR_LOCKED;
        } else if (!Arrays.equals(account.password, password)) {
            account.failedAttempts++;
            result = account.failedAttempts >= MAX_FAILED_ATTEMPTS ? ERROR_SIX_TIMES : ERROR_WRONG_PASSWORD;
        } else {
            account.failedAttempts = 0;
            currentUser = new PTUserProfile(account.email, account.name);
            zoomMessenger = new ZoomMessenger();
            rememberedAccount = rememberMe ? account : null;
            result = RESULT_OK;
        }
        final long finalResult = result;
        mainHandler.post(() -> PTUI.getInstance().dispatchPTAppEvent(PTUI.EVENT_WEB_LOGIN, finalResult));
        return 0;
    }

    private static boolean isCnHost(String host) {
        return host != null && host.endsWith(".cn");
    }

    private Account findByEmail(String email) {
        for (Account a : accounts) {
            if (a.email != null && a.email.equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    private Account findByPhone(String phone) {
        for (Account a : accounts) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public boolean isWebSignedOn() {
        return currentUser != null;
    }

    /** Signs the remembered account in again; false when none is remembered. */
    public boolean autoSignin(boolean silent) {
        if (rememberedAccount == null) {
            return false;
        }
        currentUser = new PTUserProfile(rememberedAccount.email, rememberedAccount.name);
        zoomMessenger = new ZoomMessenger();
        return true;
    }

    /**
     * Signs the account out; its chat engine goes with it. An account remembered for automatic
     * sign-in stays remembered.
     */
    public void logout(int reason, boolean fromAutoLogoff, boolean silent) {
        currentUser = null;
        zoomMessenger = null;
    }

    public boolean isDlpAppEnabled() {
        return false;
    }

    public boolean isDlpAppNewEnabled() {
        return false;
    }

    // ---- chat ----

    private ZoomMessenger zoomMessenger;

    public ZoomMessenger getZoomMessenger() {
        return zoomMessenger;
    }

    public boolean hasZoomMessenger() {
        return zoomMessenger != null;
    }

    /** Push notifications handed to the engine, as {payload, id}. */
    final List<String[]> notifications = new ArrayList<>();

    public void nos_NotificationReceived(String payload, String id) {
        notifications.add(new String[]{payload, id});
    }

    /**
     * Parses an app link: its "action" query parameter names the action; a host ending in ".cn"
     * is a China host, for the link and for the app's own web host alike.
     */
    public boolean parseAppProtocol(UrlActionInfo info, String url, boolean fromBrowser) {
        try {
            Uri uri = Uri.parse(url);
            info.action = Integer.parseInt(uri.getQueryParameter("action"));
            info.cnMeeting = isCnHost(uri.getHost());
            info.currHostCnMeeting = isCnHost(Uri.parse(WEB_HOST).getHost());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public PTUserProfile getCurrentUserProfile() {
        return currentUser;
    }

    public boolean isFeatureSupportPhoneLogin() {
        return true;
    }

    // ---- sign-up ----

    /** Makes a new captcha: a random code drawn into a PNG, sent Base64-encoded with its token. */
    public boolean zhumuGetValidationCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        String token = UUID.randomUUID().toString();
        captchas.put(token, code.toString());
        String image = drawCaptcha(code.toString());
        mainHandler.post(() -> {
            for (PTUI.ZhumuAccountListener l : PTUI.getInstance().accountListeners()) {
                l.onGetValidationCode("", ACCOUNT_OK, "", token, image);
            }
        });
        return true;
    }

    private static String drawCaptcha(String code) {
        Bitmap bitmap = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(32);
        new Canvas(bitmap).drawText(code, 12, 36, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Sends an SMS code to the phone once the captcha of the token is typed right; the reply does not carry the code. */
    public boolean zhumuSendVCode(String phone, String token, String captcha) {
        String expected = captchas.get(token);
        final int result;
        final String message;
        if (expected == null || !expected.equalsIgnoreCase(captcha)) {
            result = ACCOUNT_BAD_CAPTCHA;
            message = "The captcha is wrong.";
        } else {
            captchas.remove(token);
            smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
            message = "";
            result = ACCOUNT_OK;
        }
        mainHandler.post(() -> {
            for (PTUI.ZhumuAccountListener l : PTUI.getInstance().accountListeners()) {
                l.onSendVCode("", result, message);
            }
        });
        return true;
    }

    /** Records an account when the SMS code sent to its phone is given and neither email nor phone is taken. */
    public boolean zhumuRegUser(String email, String phone, String name, String password, String verify, String recommendAcc) {
        final int result;
        final String message;
        if (verify == null || !verify.equals(smsCodes.get(phone))) {
            result = ACCOUNT_BAD_SMS_CODE;
            message = "The SMS code is wrong.";
        } else if (findByEmail(email) != null || findByPhone(phone) != null) {
            result = ACCOUNT_EXISTS;
            message = "This account is already registered.";
        } else {
            smsCodes.remove(phone);
            accounts.add(new Account(email, phone, name, password.getBytes(StandardCharsets.UTF_8)));
            result = ACCOUNT_OK;
            message = "";
        }
        mainHandler.post(() -> {
            for (PTUI.ZhumuAccountListener l : PTUI.getInstance().accountListeners()) {
                l.onRegUser("", result, message);
            }
        });
        return true;
    }

    // ---- vendors and SSO ----

    public ZoomProductHelper getZoomProductHelper() {
        return productHelper;
    }

    public PTSettingHelper getSettingHelper() {
        return settingHelper;
    }

    public ZMNativeSsoCloudInfo getSSOCloudInfo() {
        return ssoCloudInfo;
    }

    public void setSSOURL(String url, int vendor) {
        ssoCloudInfo = new ZMNativeSsoCloudInfo(vendor, url, false);
    }

    public boolean isEnableCloudSwitch() {
        return false;
    }

    public boolean getCloudSwitchList(List<String> cloudList) {
        return false;
    }

    // ---- meetings ----

    /** Set by the conference engine as a meeting starts and cleared as it is left. */
    public void setActiveCall(boolean activeCall) {
        this.activeCall = activeCall;
    }

    public boolean hasActiveCall() {
        return activeCall;
    }

    /**
     * Has the conference engine leave the meeting before returning: like the engine's own leave
     * request, it asks the meeting to leave, which closes its screen.
     */
    public void forceSyncLeaveCurrentCall() {
        if (activeCall) {
            // reason 0: the app reads no reason from the request
            ConfControllerMgr.getInstance().onConfNativeMsg(new ConfMessage<>(ZmConfNativeMsgType.PT_ASK_TO_LEAVE, 0));
        }
        ConfMgr.getInstance().leaveConference();
    }

    /** This engine does its work as it comes: no message waits for idle time. */
    public void dispatchIdleMessage() {
    }

    public String getDeviceUserName() {
        return android.os.Build.MODEL;
    }

    final MeetingHelper meetingHelper = new MeetingHelper();

    /** The signed-in account's meeting list; null while nobody is signed in. */
    @Nullable
    public MeetingHelper getMeetingHelper() {
        return currentUser == null ? null : meetingHelper;
    }

    /** Invitations to meetings received and not yet declined. */
    final List<PTAppProtos.InvitationItem> invitations = new ArrayList<>();

    /** Tells the inviter no: the invitation for that meeting is gone. */
    public boolean declineInvitation(PTAppProtos.InvitationItem invitation) {
        for (PTAppProtos.InvitationItem pending : invitations) {
            if (pending.getMeetingNumber() == invitation.getMeetingNumber()) {
                invitations.remove(pending);
                return true;
            }
        }
        return false;
    }

    /** A share of this device's screen to a room system, started from the app's main side. */
    boolean presentingToRoom;

    /** Stops the share to the room; the meeting asks for it when sharing is not allowed there. */
    public void stopPresentToRoom(boolean fromMeeting) {
        presentingToRoom = false;
    }

    // ---- memory log ----

    /** The engine's in-memory log: it takes entries only while it is open, as the engine opens it once it runs. */
    boolean memLogOpen;
    final List<String> memLog = new java.util.ArrayList<>();

    public boolean memlog(int level, String message) {
        if (!memLogOpen) {
            return false;
        }
        memLog.add(level + " " + message);
        return true;
    }

    // ---- the signed-in account: plan, login type, saved account ----

    /** Login type of an account of this service, signed in with its e-mail or phone and password. */
    static final int LOGIN_TYPE_ACCOUNT = 100;
    /** No account signed in. */
    static final int LOGIN_TYPE_NONE = -1;

    /** The signed-in account, or null. */
    Account signedInAccount() {
        return currentUser == null ? null : findByEmail(currentUser.getEmail());
    }

    public boolean isPaidUser() {
        Account account = signedInAccount();
        return account != null && account.paid;
    }

    public int getPTLoginType() {
        return currentUser == null ? LOGIN_TYPE_NONE : LOGIN_TYPE_ACCOUNT;
    }

    /** The account remembered for automatic sign-in, or null. */
    public PTAppProtos.ZoomAccount getSavedZoomAccount() {
        return rememberedAccount == null ? null : new PTAppProtos.ZoomAccount(rememberedAccount.email);
    }
}
