/*
 * No-op implementation of ProcessStatusMonitor.Listener, so a subclass overrides only the activity
 * callbacks it needs and ignores the others.
 */
package com.belrozo.videobox.common.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

public class ProcessStatusAdapter implements ProcessStatusMonitor.Listener {
    
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    
    }
    
    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    
    }
    
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    
    }
    
    
}
