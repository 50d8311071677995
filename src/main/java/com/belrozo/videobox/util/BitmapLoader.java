/*
 * Decodes image files into bitmaps, optionally through a shared in-memory bitmap cache keyed by
 * path and last-modified time. Every loadBitmap overload fills in defaults and funnels into the
 * six-argument version, which does the checks, cache lookup, decoding and cache write. With no
 * target width it decodes the whole file and raises the sample size after each out-of-memory
 * failure; with a positive width it hands the file URI to BitmapDownsampler.
 */
package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;

import us.zoom.androidlib.util.BitmapCache;
import us.zoom.androidlib.utils.StringUtil;

public class BitmapLoader {

    private static final String TAG = "ZMBitmapFactory";

    /**
     * 从文件加载位图
     *
     * @param file 文件绝对路径名
     */
    @Nullable
    public static Bitmap loadBitmap(@Nullable String file) {
        // Resolves to width -1, adjustSize true and useCache false, so this form reads the cache
        // first, decodes on a miss and stores the result.
        return loadBitmap(file, false);
    }

    @Nullable
    public static Bitmap loadBitmap(@Nullable String file, Config config) {
        // Bypasses the cache: adjustSize and useCache are both false, and width -1 with sample
        // size 1 selects a full decode.
        return loadBitmap(file, -1, false, false, config);
    }

    @Nullable
    public static Bitmap loadBitmap(@Nullable String file, Config config, int sampleSize) {
        return loadBitmap(file, -1, false, false, config, sampleSize);
    }

    /**
     * 从文件加载位图
     *
     * @param file  文件绝对路径名
     * @param width 目标宽度
     */
    @Nullable
    public static Bitmap loadBitmap(@Nullable String file, int width) {
        // Also goes through the cache, since one level down adjustSize is true.
        return loadBitmap(file, width, false);
    }

    /**
     * 从文件加载位图
     *
     * @param file     文件绝对路径名
     * @param useCache 为true时只从缓存读取
     */
    @Nullable
    public static Bitmap loadBitmap(@Nullable String file, boolean useCache) {
        return loadBitmap(file, -1, useCache);
    }

    /**
     * 从文件加载位图，先读缓存，加载成功后写入缓存
     *
     * @param file     文件绝对路径名
     * @param width    目标宽度
     * @param useCache 为true时只从缓存读取
     */
    @Nullable
    public static Bitmap loadBitmap(@Nullable String file, int width, boolean useCache) {
        return loadBitmap(file, width, true, useCache);
    }

    /**
     * 从文件加载位图
     *
     * @param file       文件绝对路径名
     * @param width      目标宽度
     * @param adjustSize 为true时先读缓存，并把新加载的位图写入缓存
     * @param useCache   与adjustSize同为true时只从缓存读取
     */
    @Nullable
    public static Bitmap loadBitmap(@Nullable String file, int width, boolean adjustSize, boolean useCache) {
        return loadBitmap(file, width, adjustSize, useCache, Config.ARGB_8888);
    }

    /**
     * 从文件加载位图
     *
     * @param file             文件绝对路径名
     * @param width            目标宽度
     * @param adjustSize       为true时先读缓存，并把新加载的位图写入缓存
     * @param useCache         与adjustSize同为true时只从缓存读取
     * @param inPreferredConfig
     */
    @Nullable
    public static Bitmap loadBitmap(@Nullable String file, int width, boolean adjustSize, boolean useCache,
                                    Config inPreferredConfig) {
       return loadBitmap(file, width, adjustSize, useCache, inPreferredConfig, 1);
    }

    /**
     * 从文件加载位图
     *
     * @param file             文件绝对路径名
     * @param width            目标宽度，大于0时按该宽度解码
     * @param adjustSize       为true时先读缓存，并把新加载的位图写入缓存
     * @param useCache         与adjustSize同为true时只从缓存读取
     * @param inPreferredConfig
     * @param sampleSize       初始采样率，内存不足时逐步增大
     */
    @Nullable
    public static Bitmap loadBitmap(@Nullable String file, int width, boolean adjustSize, boolean useCache,
                                    @Nullable Config inPreferredConfig, int sampleSize) {
        // A null or empty path and a missing file both yield null before any cache or decode work.
        if (StringUtil.isEmptyOrNull(file)) {
            return null;
        }
        Bitmap bitmap = null;
        File f = new File(file);
        if (!f.exists()) {
            return null;
        }

        // The modification time is part of the cache key, so rewriting the file makes the old
        // entry miss and forces a fresh decode.
        long modifyTime = f.lastModified();
        if (adjustSize) {
            // 取缓存的图片
            bitmap = getCachedBitmap(file, null, modifyTime);
        }

        // Decoding is skipped only when adjustSize and useCache are both true, which makes that
        // combination cache-only: a miss returns null.
        if (bitmap == null && (!adjustSize || !useCache)) {
            if (width <= 0) {
                Options options = new BitmapFactory.Options();
                if (sampleSize <= 0) {
                    options.inSampleSize = 1;
                } else {
                    options.inSampleSize = sampleSize;
                }
                if (inPreferredConfig != null) {
                    options.inPreferredConfig = inPreferredConfig;
                }
                // Each OutOfMemoryError retries with the next sample size: starting at 1, attempts
                // run 1, 2, ..., 32, and a failure at 32 raises it to 33 and gives up with null.
                // Any other exception ends the loop at once with null.
                while (true) {
                    try {
                        bitmap = BitmapFactory.decodeFile(file, options);
                        break;
                    } catch (OutOfMemoryError e) {
                        options.inSampleSize++;
                        if (options.inSampleSize > 32) {
                            bitmap = null;
                            break;
                        }
                    } catch (Exception e) {
                        bitmap = null;
                        break;
                    }
                }
            } else {
                // With a positive width, inPreferredConfig and sampleSize are not used; sizing is
                // left to BitmapDownsampler.
                bitmap = BitmapDownsampler.decodeBitmapFromUri(VideoBoxApplication.getInstance(), Uri.fromFile(f), width, false);
            }

            // Only freshly decoded bitmaps are stored, under a null user id and the modification
            // time read above.
            if (bitmap != null && adjustSize) {
                cacheBitmap(file, null, bitmap, modifyTime);
            }
        }
        return bitmap;
    }

    /**
     * Stores nothing unless the bitmap is present and at least one of path or user id is given.
     */
    public static void cacheBitmap(@Nullable String filePath, @Nullable String userId, @Nullable Bitmap bitmap,
                                   long timeStamp) {
        if ((filePath != null || userId != null) && bitmap != null) {
            BitmapCache.getInstance().put(
                    new BitmapCache.CacheKey(filePath, userId, timeStamp), bitmap);
        }
    }

    /**
     * Returns null without touching the cache when both key parts are null; a hit needs the same
     * path, user id and timestamp used in cacheBitmap.
     */
    @Nullable
    public static Bitmap getCachedBitmap(@Nullable String filePath, @Nullable String userId, long timeStamp) {
        if (filePath == null && userId == null) {
            return null;
        }
        return BitmapCache.getInstance().get(
                BitmapCache.CacheKey.obtain(filePath, userId, timeStamp));
    }
}
