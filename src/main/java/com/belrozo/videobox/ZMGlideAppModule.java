/*
 * Configures Glide for the app. It sizes the memory cache from the heap limit, adds a disk image
 * cache on all but one manufacturer's devices, turns off manifest module scanning, and passes a
 * UrlModelLoader factory for UrlModel and InputStream to the registry.
 */
package com.belrozo.videobox;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.belrozo.videobox.util.zmurl.glide.UrlModel;
import com.belrozo.videobox.util.zmurl.glide.UrlModelLoader;

import java.io.InputStream;

import us.zoom.androidlib.utils.StorageUtils;

@GlideModule
public class ZMGlideAppModule extends AppGlideModule {

    private static final String TAG = ZMGlideAppModule.class.getName();

    @Override
    public void applyOptions(@NonNull Context context,
                               @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // Thirty percent of the heap limit, in bytes. A limit of 268435456 times 0.3f gives
        // 80530640. The float-to-int cast saturates at Integer.MAX_VALUE when the limit is very
        // large.
        final int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() * 0.3f);
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // No disk cache is set up on ViewSonic devices
        if (!android.os.Build.MANUFACTURER.equals("ViewSonic")) {
            builder.setDiskCache(
                    new DiskLruCacheFactory(StorageUtils.getCacheDirPath(
                            VideoBoxApplication.getInstance()), "imgcache", 300 * 1024 * 1024));
        }
        builder.setLogLevel(6);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        registry.a(UrlModel.class, InputStream.class, new UrlModelLoader.Factory());
    }
}
