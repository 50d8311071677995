/*
 * Stand-in for the native engine's poll event bus; here it only gives the listener the events come
 * through.
 */
package com.belrozo.videobox.confapp.poll;

public class PollingUI {

    public interface IPollingUIListener {
        void onPollingStatusChanged(int status, String pollingId);

        void onPollingResultUpdated(String pollingId);

        void onPollingDocReceived();

        void onPollingActionResult(int request, String itemStr, int grResult);
    }
}
