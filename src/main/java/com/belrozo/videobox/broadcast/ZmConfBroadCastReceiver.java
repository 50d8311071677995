package com.belrozo.videobox.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.broadcast.ipc.IpcData;

/**
 * Sends IPC data from the app's main side to the meeting as a broadcast within the app.
 */
public final class ZmConfBroadCastReceiver {
    public static final String ACTION = "com.belrozo.videobox.broadcast.CONF";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATA = "data";

    private ZmConfBroadCastReceiver() {
    }

    public static void sendBroadcast(@NonNull Context context, @NonNull IpcData<?> data) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, data.getType());
        intent.putExtra(EXTRA_DATA, data.getData());
        context.sendBroadcast(intent);
    }
}
