package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Draws the picture of an avatar file stretched to its bounds. The file is read once, when the
 * drawable is made; a file that can't be read leaves it invalid and drawing nothing.
 */
public class FileAvatarDrawable extends Drawable {
    @Nullable
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public FileAvatarDrawable(@Nullable String filePath) {
        Bitmap decoded = null;
        if (filePath != null) {
            try (InputStream stream = new FileInputStream(filePath)) {
                decoded = BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                // An unreadable file leaves the drawable invalid.
            }
        }
        bitmap = decoded;
    }

    public boolean isValid() {
        return bitmap != null && !bitmap.isRecycled();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (isValid()) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
