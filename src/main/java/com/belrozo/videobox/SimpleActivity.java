/*
 * Static show methods build the intent through intentFor, with the fragment's class name and its
 * argument bundle, and start it for a result from a fragment or an activity. Only the activity
 * variant adds a session type. onCreate joins ConfContextMgr when that type is non-zero, and it
 * creates the fragment through the fragment factory only on a first creation. It then watches for
 * that fragment's destruction in order to finish. onDestroy hands the activity back to
 * ConfContextMgr.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Hosts one fragment, named by its class, as a screen of its own. It finishes when the fragment
 * goes. Opened with a session type, it is a screen of the running meeting: it joins the meeting's
 * sessions (ConfContextMgr) for its lifetime, so the fragment gets the meeting's events.
 */
public class SimpleActivity extends ZMActivity {
    public static final String ARG_FRAGMENT_CLASS = "fragmentClass";
    public static final String ARG_FRAGMENT_ARGS = "fragmentArgs";
    public static final String ARG_SESSION_TYPE = "sessionType";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any non-zero type joins as CONF_NORMAL. For example, a session type of 3 joins
        // CONF_NORMAL, while 0 or a missing extra joins nothing.
        if (getIntent().getIntExtra(ARG_SESSION_TYPE, 0) != 0) {
            ConfContextMgr.getInstance().onActivityCreate(this, ZmContextGroupSessionType.CONF_NORMAL);
        }
        String className = getIntent().getStringExtra(ARG_FRAGMENT_CLASS);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy. Without a class name, the screen stays empty.
        if (savedInstanceState == null && className != null) {
            // The class is loaded by name with the activity's class loader; a name that does not
            // resolve to a Fragment subclass throws here.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
            fragment.setArguments(getIntent().getBundleExtra(ARG_FRAGMENT_ARGS));
            // commitNow adds the fragment at once, so it is in place before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, className)
                    .commitNow();
        }
        // This is registered again on every creation, including after a rotation, so the restored
        // fragment is watched too; false leaves child fragments unreported.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                        // The match is made by the tag given when the fragment was added. A
                        // destruction during a configuration change is the fragment being rebuilt,
                        // not closed, so the screen stays open.
                        if (className != null && className.equals(f.getTag()) && !isChangingConfigurations()) {
                            finish();
                        }
                    }
                }, false);
    }

    @Override
    protected void onDestroy() {
        ConfContextMgr.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }

    private static Intent intentFor(Context context, String className, @Nullable Bundle args) {
        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtra(ARG_FRAGMENT_CLASS, className);
        intent.putExtra(ARG_FRAGMENT_ARGS, args);
        return intent;
    }

    /** Opens the fragment for a result that comes back to the given fragment. */
    public static void show(@NonNull Fragment fragment, String className, @Nullable Bundle args, int requestCode,
                            int animIn, int animOut) {
        // The result comes back to this fragment's onActivityResult with requestCode.
        fragment.startActivityForResult(intentFor(fragment.requireContext(), className, args), requestCode);
    }

    public static void show(@NonNull Fragment fragment, String className, @Nullable Bundle args, int requestCode,
                            boolean clearTop) {
        Intent intent = intentFor(fragment.requireContext(), className, args);
        // CLEAR_TOP: if this activity is already in the task, the screens above it close and it
        // receives the new intent.
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void show(@NonNull Activity activity, int sessionType, String className, @Nullable Bundle args,
                            int requestCode, int animIn, boolean clearTop, int animOut) {
        Intent intent = intentFor(activity, className, args);
        // Only this variant sets the type, so only screens opened from an activity join the
        // meeting's sessions.
        intent.putExtra(ARG_SESSION_TYPE, sessionType);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
