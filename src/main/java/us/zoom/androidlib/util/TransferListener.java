/*
 * Receives a Transfer's progress as total and transferred counts, then its success, error or
 * cancellation with a Uri.
 */
package us.zoom.androidlib.util;

import android.net.Uri;

import us.zoom.androidlib.data.Transfer;

public interface TransferListener {

    void onProgress(Transfer transfer, long totalSize, long transferred);

    void onSuccess(Transfer t, Uri uri);

    void onError(Transfer t, Uri uri, String message);

    void onCancelled(Transfer t, Uri uri);
}
