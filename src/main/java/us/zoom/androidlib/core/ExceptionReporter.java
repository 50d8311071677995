/*
 * Declares a reporting callback that takes a thread, its throwable, an optional message and extra
 * objects.
 */
package us.zoom.androidlib.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ExceptionReporter {
    void report(@NonNull Thread thread, @NonNull Throwable throwable, @Nullable String message, Object... objects);
}
