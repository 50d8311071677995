/*
 * Batches user IDs per command type for the listed types and, on each periodic tick, decides per
 * type whether to hand the batch to the listener. start(listener) creates an empty list for every
 * type in CMD_IDS and starts ticking. addUserCmd appends only while running and only for known
 * types. stop drops the lists, counts and listener, so a later start begins fresh. Whether a batch
 * is delivered, and with which block value, depends on how much its list grew since the previous
 * tick.
 */
package com.belrozo.videobox.conference.context.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class UserCmdCachePolicy extends PeriodicFlushPolicy {

    private static final String TAG = "ZmUserCmdCachePolicy";

    private static final int MAX_CACHED_COUNT = 1000;

    @NonNull
    private static final HashSet<Integer> CMD_TYPES = new HashSet<>();

    @NonNull
    private static SparseIntArray CMD_INTERVALS = new SparseIntArray();

    static {
        CMD_TYPES.add(5);
        CMD_TYPES.add(82);
        CMD_TYPES.add(10);
        CMD_TYPES.add(13);
        CMD_TYPES.add(23);
        CMD_TYPES.add(18);
        CMD_TYPES.add(17);
        CMD_TYPES.add(16);
        CMD_TYPES.add(15);
        CMD_INTERVALS.put(5, 5);
        CMD_INTERVALS.put(82, 5);
        CMD_INTERVALS.put(10, 5);
        CMD_INTERVALS.put(13, 5);
        CMD_INTERVALS.put(23, 5);
        CMD_INTERVALS.put(18, 5);
        CMD_INTERVALS.put(17, 5);
        CMD_INTERVALS.put(16, 5);
        CMD_INTERVALS.put(15, 5);
    }

    @NonNull
    private static final int[] CMD_IDS =
            {5, 82, 10, 13, 23, 18, 17, 16, 15};

    @Nullable
    private UserCmdListener listener;

    @NonNull
    private SparseArray<List<Long>> cachedUserIds = new SparseArray<>();

    @NonNull
    private SparseIntArray flushedCounts = new SparseIntArray();

    public void start(@NonNull UserCmdListener listener) {
        if (running) {
            return;
        }
        super.start();
        for (int cmdType : CMD_IDS) {
            cachedUserIds.put(cmdType, new ArrayList<>());
        }
        this.listener = listener;
    }

    @Override
    protected void flush() {
        for (int cmdType : CMD_IDS) {
            flushCmdType(cmdType);
        }
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        super.stop();
        flushedCounts.clear();
        cachedUserIds.clear();
        this.listener = null;
    }

    public boolean addUserCmd(int cmdType, long userId, int userStatus) {
        if (!running) {
            return false;
        }
        if (CMD_TYPES.contains(cmdType)) {
            List<Long> userIds = cachedUserIds.get(cmdType);
            if (userIds != null) {
                userIds.add(userId);
                return true;
            }
        }

        return false;
    }

    private void flushCmdType(int cmdType) {
        List<Long> userIds = cachedUserIds.get(cmdType);
        int size = userIds == null ? 0 : userIds.size();
        if (size == 0) {
            return;
        }
        int interval = CMD_INTERVALS.get(cmdType);
        // With the default 300 ms and an interval of 5, a list is slow when it grew by fewer than
        // 30 since the last tick. A slow list above 60 entries, or any list at 1000, goes out with
        // block true; a slow list of 60 or fewer goes out with block false; a fast-growing one
        // under 1000 is held. For example, sizes 40 then 70 grow by 40 and 30, so both are held,
        // and 85 next grows by 15, is slow and above 60, so it goes out with block true.
        boolean isSlow = (size - flushedCounts.get(cmdType, 0)) < (intervalMillis / (interval * 2));
        if ((isSlow && size > intervalMillis / interval) || size >= MAX_CACHED_COUNT) {
            if (listener != null) {
                // The listener receives the live list, which is cleared right after the callback
                // returns, so it must copy any IDs it keeps.
                listener.onUsersStatusChanged(true, cmdType, userIds);
            }
            userIds.clear();
        } else if (isSlow) {
            if (listener != null) {
                listener.onUsersStatusChanged(false, cmdType, userIds);
            }
            userIds.clear();
        }
        // Stores 0 after a dispatch or the held size otherwise, so the next tick measures growth
        // from this point.
        flushedCounts.put(cmdType, userIds.size());
    }

    public interface UserCmdListener {
        void onUsersStatusChanged(boolean block, int cmdType, @NonNull List<Long> userIds);
    }
}
