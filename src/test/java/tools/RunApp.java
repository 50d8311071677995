/*
 * Drives the activity through setup, lays its decor view out at a fixed 720 by 1280 size and draws
 * it onto a bitmap. It then walks the same laid-out tree depth-first to print each visible
 * TextView. The capture and the listing therefore reflect one state of the window.
 */
package tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The run command: starts an activity (the launcher unless -Dactivity=class is given) under
 * Robolectric, writes its window to a PNG (-Dpng=path) and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        String name = System.getProperty("activity", "com.belrozo.videobox.LoginActivity");
        String png = System.getProperty("png", "target/screen.png");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // Runs work that setup left posted on the main looper, so the drawn window includes it.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Drawing needs a laid-out tree, so the window is measured and laid out explicitly at
        // exactly the bitmap's 720 by 1280 size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // The white fill makes any area the window leaves transparent come out white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile keeps getParentFile non-null even for a bare file name, so mkdirs can
        // create the folder.
        File file = new File(png).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " -> " + file);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditText and CompoundButton are tested before falling back to plain text because
            // both are TextView subclasses. A check box also shows its checked state.
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton
                    ? "check(" + ((CompoundButton) view).isChecked() + ")" : "text";
            // Empty text falls back to the hint, marked as such. When there is no hint either,
            // nothing is shown.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[hint] " + text.getHint();
            System.out.println(kind + (view.isEnabled() ? "" : " (disabled)") + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
