package us.zoom.androidlib.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.R;
import us.zoom.androidlib.utils.ZmOsUtils;

/**
 * Keeps one shared Toast and reuses it for every call. Display time comes from a posted cancel
 * task, not from the Toast's own duration, so new text replaces the old text without a new toast.
 */
public abstract class ToastHelper2 {
  @Nullable
  private static TextView messageView;
  @Nullable
  private static Toast toast;
  private static Handler handler = new Handler();
  /**
   * Posted by showInternal with the chosen duration. It cancels whatever toast is current at that
   * time.
   */
  private static Runnable cancelToastRunnable = new Runnable() {
    @Override
    public void run() {
      if (toast != null) {
        toast.cancel();
      }
    }
  };
  /**
   * Default gravity of the toast, read once when the custom view is built. It is used whenever a
   * caller passes no gravity.
   */
  private static int gravity;
  public static final int DURATION_SHORT = 0;
  public static final int DURATION_LONG = 1;

  /**
   * A null gravity means the default gravity captured on first creation.
   */
  public static void showWithGravity(Context context, CharSequence charSequence, int duration, Integer gravity) {
    if (context == null) {
      return;
    } else {
      if (duration < 0) {
        duration = DURATION_SHORT;
      }

      showInternal(context, charSequence, duration, gravity);
    }
  }

  private static void showInternal(@NonNull Context context, CharSequence text, int duration, Integer gravity) {
    // Drop the previous timer so an earlier, shorter one cannot hide the new text early.
    handler.removeCallbacks(cancelToastRunnable);
    // Any duration other than DURATION_LONG lasts 1000 ms. DURATION_LONG lasts 3000 ms.
    int durationInMs = 1000;
    if (duration == DURATION_SHORT) {
      durationInMs = 1000;
    } else if (duration == DURATION_LONG) {
      durationInMs = 3000;
    }

    if (toast != null) {
      // On R and above the text goes on the Toast itself. Below R it goes on the inflated custom
      // view.
      if (ZmOsUtils.isAtLeastR()) {
        toast.setText(text);
      } else if (messageView != null) {
        messageView.setText(text);
      }
    } else {
      // Create new Toast
      // The shared toast outlives any activity, so it keeps the application context.
      toast = new Toast(context.getApplicationContext());
      if (ZmOsUtils.isAtLeastR()) {
        toast.setText(text);
      } else {
        View view = View.inflate(context.getApplicationContext(), R.layout.zm_toast, null);
        messageView = view.findViewById(R.id.text);
        messageView.setText(text);
        ToastHelper2.gravity = toast.getGravity();
        toast.setView(view);
      }
    }

    // Gravity is applied only below R. On R and above the gravity argument has no effect.
    if (!ZmOsUtils.isAtLeastR()) {
      if (gravity != null) {
        toast.setGravity(gravity, 0, 0);
      } else {
        toast.setGravity(ToastHelper2.gravity, 0, 0);
      }
    }

    // The cancel is scheduled before show, so the timer is set even if show throws and the
    // exception is ignored.
    handler.postDelayed(cancelToastRunnable, durationInMs);
    // The Toast's own duration must not end a long toast before the cancel task does.
    toast.setDuration(duration == DURATION_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

    // On N and N_MR1 (below O) show() is wrapped in a try-catch and any exception is ignored.
    if (ZmOsUtils.isAtLeastO() || !ZmOsUtils.isAtLeastN()) {
      toast.show();
    } else {
      try {
        toast.show();
      } catch (Exception e) {
        // ignore
      }
    }
  }

  /**
   * The duration is clamped now, before the delay. The gravity is always non-null here, so it
   * replaces the default.
   */
  public static void showDelayed(final Context context, final CharSequence text, int duration, final int gravity, long delayMs) {
    if (context == null) {
      return;
    } else {
      if (duration < 0) {
        duration = DURATION_SHORT;
      }

      final int toastDuration = duration;
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          showInternal(context, text, toastDuration, gravity);
        }
      }, delayMs);
    }
  }

  /**
   * Show a Toast with a text.
   *
   * @param context  Context
   * @param text     The text to show.  Can be formatted text.
   * @param duration How long to display the message.  Either DURATION_SHORT or DURATION_LONG
   */
  public static void showText(Context context, final CharSequence text, int duration) {
    if (context == null) {
      return;
    } else {
      if (duration < 0) {
        duration = DURATION_SHORT;
      }

      showInternal(context, text, duration, null);
    }
  }

  /**
   * Show a Toast with a string resource
   *
   * @param context    Context
   * @param resId      The resource id of the string resource to use.
   * @param duration   How long to display the message.  Either DURATION_SHORT or DURATION_LONG
   * @throws android.content.res.Resources.NotFoundException if the resource can't be found.
   */
  public static void showResource(Context context, int resId, int duration) throws NullPointerException {
    if (context == null) {
      return;
    } else {
      if (duration < 0) {
        duration = DURATION_SHORT;
      }

      showInternal(context, context.getResources().getString(resId), duration, null);
    }
  }
}
