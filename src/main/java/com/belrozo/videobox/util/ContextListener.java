package com.belrozo.videobox.util;

import android.content.Context;

/**
 * Implemented by objects that need a Context handed to them once one is ready.
 */
public interface ContextListener {

    /**
     * Notify context is ready
     */
    public void onContextReady(Context context);
}
