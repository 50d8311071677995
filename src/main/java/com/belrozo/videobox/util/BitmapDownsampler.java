package com.belrozo.videobox.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures no larger than they are needed.
 */
public class BitmapDownsampler {

    /**
     * Decodes the picture at the uri with the largest power-of-two sample size that keeps it at
     * least the given width (a picture narrower than that is decoded whole). With scaleExactly
     * the result is then scaled to that width, keeping its aspect. Null when the picture can't be
     * read or the width is not positive.
     */
    @Nullable
    public static Bitmap decodeBitmapFromUri(@Nullable Context context, @Nullable Uri uri, int width,
                                             boolean scaleExactly) {
        if (context == null || uri == null || width <= 0) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size; no pixels are decoded in this pass.
        decodeBitmap(resolver, uri, options);
        if (options.outWidth <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decodeBitmap(resolver, uri, options);
        if (bitmap != null && scaleExactly && bitmap.getWidth() != width) {
            int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    @Nullable
    private static Bitmap decodeBitmap(ContentResolver resolver, Uri uri, BitmapFactory.Options options) {
        try (InputStream stream = resolver.openInputStream(uri)) {
            return stream == null ? null : BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
