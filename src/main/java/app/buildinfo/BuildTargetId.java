/*
 * Resolves a numeric build target ID once, when the class is loaded. It reads a constant name from
 * string resources and fetches the static int field with that name from BuildTarget through
 * reflection.
 */
package app.buildinfo;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.BuildTarget;

import java.lang.reflect.Field;

import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.utils.ResourceUtils;

public final class BuildTargetId {
    /**
     * Target ID of the build variant.
     * Mapped to {@link com.belrozo.videobox.util.BuildTarget}.
     */
    public static final int TARGET_ID;

    static {
        final Context context = VideoBoxApplication.getGlobalContext();
        // The value stays 0 if no global context exists yet. Because the field is static final, a
        // class loaded that early keeps 0 for the life of the process.
        int targetId = 0;
        if (context != null) {
            String buildTargetInResValues = ResourceUtils.getString(context, R.string.zm_config_build_target);
            if (NullSafe.isEmptyOrNull(buildTargetInResValues)) {
                // An empty or missing resource falls back to a default field name.
                buildTargetInResValues = "TARGET_ZOOM";
            }
            // The configured name is looked up as a constant field of BuildTarget.
            try {
                Field targetField = BuildTarget.class.getField(buildTargetInResValues);
                // getInt on a static field ignores its object argument. If the field is absent,
                // not public, or not convertible to int, the process exits with status 0.
                targetId = targetField.getInt(BuildTarget.class);
            } catch (Exception e) {
                Runtime.getRuntime().exit(0);
            }
        }
        TARGET_ID = targetId;
    }
}
