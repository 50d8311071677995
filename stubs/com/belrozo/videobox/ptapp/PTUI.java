/*
 * Stand-in for the native engine's UI event bus (the real one is fed by the engine's JNI callbacks).
 * Keeps listener lists in memory; the PTApp stand-in hands its results to them on the main thread.
 */
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class PTUI {
    /** Event of IPTUIListener: a sign-in ended; the result is 0 or an error code. */
    public static final int EVENT_WEB_LOGIN = 0;

    private static final PTUI instance = new PTUI();

    private final List<IPTUIListener> ptuiListeners = new ArrayList<>();
    private final List<ZhumuAccountListener> accountListeners = new ArrayList<>();

    public static PTUI getInstance() {
        return instance;
    }

    public interface IPTUIListener {
        void onPTAppEvent(int event, long result);
    }

    public interface ZhumuAccountListener {
        void onGetValidationCode(String key, int errorCode, String errorMsg, String token, String value);

        void onRegUser(String key, int errorCode, String errorMsg);

        void onSendVCode(String key, int errorCode, String errorMsg);
    }

    public void addPTUIListener(IPTUIListener listener) {
        if (!ptuiListeners.contains(listener)) {
            ptuiListeners.add(listener);
        }
    }

    public void removePTUIListener(IPTUIListener listener) {
        ptuiListeners.remove(listener);
    }

    public void addZhumuAccountListener(ZhumuAccountListener listener) {
        if (!accountListeners.contains(listener)) {
            accountListeners.add(listener);
        }
    }

    public void removeZhumuAccountListener(ZhumuAccountListener listener) {
        accountListeners.remove(listener);
    }

    void dispatchPTAppEvent(int event, long result) {
        for (IPTUIListener listener : new ArrayList<>(ptuiListeners)) {
            listener.onPTAppEvent(event, result);
        }
    }

    List<ZhumuAccountListener> accountListeners() {
        return new ArrayList<>(accountListeners);
    }

    // ---- meeting list events ----
    /** The meeting server's answers about the account's meeting list; this stand-in's list needs no fetch. */
    private final List<IMeetingMgrListener> meetingMgrListeners = new ArrayList<>();

    public interface IMeetingMgrListener {
        void onListMeetingResult(int result);
    }

    public static class SimpleMeetingMgrListener implements IMeetingMgrListener {
        @Override
        public void onListMeetingResult(int result) {
        }
    }

    public void addMeetingMgrListener(IMeetingMgrListener listener) {
        if (listener != null && !meetingMgrListeners.contains(listener)) {
            meetingMgrListeners.add(listener);
        }
    }

    public void removeMeetingMgrListener(IMeetingMgrListener listener) {
        meetingMgrListeners.remove(listener);
    }
}
