/*
 * Sends log messages to PTApp.memlog, but only when the application reports it is the PT app; in
 * any other process the messages are dropped. Messages that memlog refuses are kept in a static
 * list with the time they were queued. flush writes each kept message again with that time
 * prepended and then empties the list. Null or empty messages are ignored.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import us.zoom.androidlib.utils.NullSafe;

public class MemLogBuffer {

  private static class PendingLog {
    int level;
    @NonNull
    String message;
    long timeMillis;

    PendingLog(int level, @NonNull String message) {
      this.level = level;
      this.message = message;
      // The time is captured when the entry is queued, so flush can report when the message first
      // arrived rather than when it was written.
      timeMillis = System.currentTimeMillis();
    }
  }

  @NonNull
  private static final List<PendingLog> pendingLogs = new ArrayList<>();

  public static void queueLog(int level, @Nullable String message) {
    if (NullSafe.isEmptyOrNull(message)) {
      return;
    }
    VideoBoxApplication videoBoxApplication = VideoBoxApplication.getNonNullInstance();
    if (videoBoxApplication.isPTApp()) {
      // Keep the entry for a later flush when it could not be written now
      if (!PTApp.getInstance().memlog(level, message)) {
        pendingLogs.add(new PendingLog(level, message));
      }
    }
  }

  public static void flush() {
    // The output is ISO-like local time with milliseconds and a numeric zone offset, wrapped in
    // brackets before the message.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    dateFormat.setTimeZone(TimeZone.getDefault());

    for (PendingLog pendingLog : pendingLogs) {
      String text = String.format("[%s] %s", dateFormat.format(new Date(pendingLog.timeMillis)), pendingLog.message);
      PTApp.getInstance().memlog(pendingLog.level, text);
    }
    // The list is emptied even when memlog rejects an entry again, so each kept message gets only
    // one retry.
    pendingLogs.clear();
  }
}
