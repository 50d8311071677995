/*
 * Runs a repeating flush on an Android Handler, whose no-argument constructor binds it to the
 * Looper of the thread that builds the policy. start queues an immediate tick. Each tick calls the
 * subclass's flush and, while running is true, queues the next tick intervalMillis later. stop
 * clears the flag and drops every pending message.
 */
package com.belrozo.videobox.conference.context.cache;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public abstract class PeriodicFlushPolicy {

    private final int flushMessageWhat = 1;

    @NonNull
    private Handler handler;

    private static final int DEFAULT_INTERVAL_MILLIS = 300;

    protected boolean running = false;

    protected long intervalMillis = DEFAULT_INTERVAL_MILLIS;

    public PeriodicFlushPolicy() {

        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what != flushMessageWhat) {
                    super.handleMessage(msg);
                    return;
                }
                if (running) {
                    flush();
                    // The next tick is queued only after flush returns, so the period is counted
                    // from the end of each flush, and intervalMillis is read again on every tick.
                    handler.sendEmptyMessageDelayed(flushMessageWhat, intervalMillis);
                }
            }
        };
    }

    protected abstract void flush();

    protected void start() {
        running = true;
        handler.removeMessages(flushMessageWhat);
        handler.sendEmptyMessage(flushMessageWhat);
    }

    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    public PeriodicFlushPolicy(long intervalMillis) {

        this();
        this.intervalMillis = intervalMillis;
    }

}
