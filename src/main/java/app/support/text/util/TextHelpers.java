package app.support.text.util;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Text helpers: texts of views.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    /** The view's text without leading and trailing blanks. */
    @NonNull
    public static String textOf(@NonNull TextView view) {
        return view.getText().toString().trim();
    }
}
