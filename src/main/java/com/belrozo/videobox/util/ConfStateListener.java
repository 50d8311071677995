/*
 * Callback interface whose two methods are both annotated to run on the main thread.
 */
package com.belrozo.videobox.util;

import androidx.annotation.MainThread;

public interface ConfStateListener {

    @MainThread
    void onGPUInfoObtained();

    @MainThread
    void beforeConfCleanedUp();

}
