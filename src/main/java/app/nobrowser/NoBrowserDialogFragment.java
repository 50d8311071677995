/*
 * Shows an alert saying that no browser is available, in one of two variants chosen by an int
 * type. showNoBrowserDialog wraps that type in a Params parcelable under the key
 * "dialog_fragment_parameters", and onCreateDialog reads it back under the same key, so the two
 * keys must match. The download variant adds a button that opens a store listing for a browser.
 */
package app.nobrowser;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;
import com.belrozo.videobox.R;

public class NoBrowserDialogFragment extends ZMDialogFragment {

    private static final String TAG = "NoBrowserDialog";

    public static final int TYPE_NOTICE = 1;
    public static final int TYPE_GO_TO_DOWNLOAD = 2;

    /**
     * This is assigned in onCreateDialog from the fragment arguments and is null before that.
     */
    private ZMDialogFragment.Params params;

    private void openChromeDownloadPage() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent;
        try {
            // A market: URI needs an installed app that can handle it. Without one, startActivity
            // throws and the button click simply closes the dialog.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.android.chrome"));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app can open the link; nothing else to do.
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Each missing input (arguments, params or activity) yields createEmptyDialog instead of
        // throwing, because onCreateDialog must return a non-null Dialog.
        if (arguments == null) {
            return createEmptyDialog();
        }

        params = arguments.getParcelable("dialog_fragment_parameters");
        if (params == null) {
            return createEmptyDialog();
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        ZmAlertDialog.Builder builder = null;
        if (params.intValue == TYPE_NOTICE) {
            builder = new ZmAlertDialog.Builder(activity)
                    .setTitleRes(R.string.zm_alert_no_browser_title_100635)
                    .setMessageRes(R.string.zm_alert_no_browser_message_100635)
                    .setPositiveButtonRes(R.string.zm_btn_ok, null);
        } else if (params.intValue == TYPE_GO_TO_DOWNLOAD) {
            builder = new ZmAlertDialog.Builder(activity)
                    .setTitleRes(R.string.zm_alert_no_browser_title_100635)
                    .setMessageRes(R.string.zm_alert_no_browser_message_100635)
                    .setNegativeButtonRes(R.string.zm_btn_cancel, null)
                    .setPositiveButtonRes(R.string.zm_alert_no_browser_btn_go_to_download_100635, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openChromeDownloadPage();
                        }
                    });
        }
        return builder == null ? createEmptyDialog() : builder.create();
    }

    public static void showNoBrowserDialog(FragmentManager fragmentManager, String tag, int type) {
        final ZMDialogFragment.Params p = new ZMDialogFragment.Params(type);
        // When shouldShow returns false, no fragment is created and nothing is shown.
        if (shouldShow(fragmentManager, tag, p)) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("dialog_fragment_parameters", p);
            NoBrowserDialogFragment noBrowserDialogFragment = new NoBrowserDialogFragment();
            noBrowserDialogFragment.setArguments(bundle);
            // showNow adds the fragment synchronously, under the given tag.
            noBrowserDialogFragment.showNow(fragmentManager, tag);
        }
    }
}
