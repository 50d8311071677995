/*
 * Holds one shared pair of login controllers and routes every login callback to them in a fixed
 * order. bind must be called before any event is handled: it stores both controllers, gives each
 * the same flow callback and initialises ssoController before zoomController. Each handler asks
 * zoomController first and asks ssoController only when the first did not consume the event; with
 * nothing bound, every handler returns false. reset releases both controllers and detaches their
 * callbacks.
 */
package com.belrozo.videobox.login.sso;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.auth.AuthResult;

import us.zoom.androidlib.app.ZMActivity;

public class SsoLoginManager implements LoginEventHandler {

    @Nullable
    private SsoLoginController ssoController;

    @Nullable
    private ZoomLoginController zoomController;

    /**
     * Stored apart from the controllers; reset does not clear it, so callers must set it back to
     * null themselves.
     */
    @Nullable
    private ZMActivity activity;

    private static final SsoLoginManager INSTANCE = new SsoLoginManager();

    private SsoLoginManager() {
    }

    public static SsoLoginManager getInstance() {
        return INSTANCE;
    }

    @Nullable
    public ZMActivity getActivity() {
        return activity;
    }

    public void setActivity(@Nullable ZMActivity activity) {
        this.activity = activity;
    }

    @Nullable
    public SsoLoginController getSsoController() {
        return ssoController;
    }

    @Nullable
    public ZoomLoginController getZoomController() {
        return zoomController;
    }

    /**
     * Both controllers must also implement FlowCallbackReceiver, or the casts throw
     * ClassCastException before either one is initialised.
     */
    public void bind(@NonNull ZoomLoginController loginController,
                     @NonNull SsoLoginController ssoController, LoginFlowCallback flowCallback) {
        this.zoomController = loginController;
        this.ssoController = ssoController;
        ((FlowCallbackReceiver) this.zoomController).setFlowCallback(flowCallback);
        ((FlowCallbackReceiver) this.ssoController).setFlowCallback(flowCallback);
        this.ssoController.init();
        this.zoomController.init();
    }

    /**
     * Skips any controller that is already null, so calling it again, or before bind, does
     * nothing.
     */
    public void reset() {
        if (zoomController != null) {
            zoomController.release();
            ((FlowCallbackReceiver) zoomController).setFlowCallback(null);
        }
        if (ssoController != null) {
            ssoController.release();
            ((FlowCallbackReceiver) ssoController).setFlowCallback(null);
        }
        zoomController = null;
        ssoController = null;
    }

    public void notifyResume() {
        if (ssoController != null) {
            ssoController.onResume();
        }
    }

    @Override
    public boolean handleLoginEvent(long ret, int loginType) {
        // The short-circuit means ssoController never sees an event that zoomController returned
        // true for; the three handlers below follow the same order.
        if (zoomController != null && zoomController.handleLoginEvent(ret, loginType)) {
            return true;
        }

        return ssoController != null && ssoController.handleLoginEvent(ret, loginType);
    }

    @Override
    public boolean handleAuthResult(AuthResult authResult) {
        if (zoomController != null && zoomController.handleAuthResult(authResult)) {
            return true;
        }

        return ssoController != null && ssoController.handleAuthResult(authResult);
    }

    @Override
    public boolean onWebLogin(long ret) {
        if (zoomController != null && zoomController.onWebLogin(ret)) {
            return true;
        }

        return ssoController != null && ssoController.onWebLogin(ret);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (zoomController != null && zoomController.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        return ssoController != null && ssoController.onActivityResult(requestCode, resultCode, data);
    }
}
