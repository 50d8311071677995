/*
 * Holds bitmaps in one in-memory LRU cache sized to an eighth of the heap and measured in
 * kilobytes, keyed by group, key and version. System memory callbacks trim it, clearing it at
 * moderate pressure and halving it at background level. Reads treat a bitmap that has been
 * recycled as a miss and remove it. CacheKey.obtain hands back one shared key whose fields change
 * on each call.
 */
package us.zoom.androidlib.util;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import us.zoom.androidlib.utils.NullSafe;

public class BitmapCache implements ComponentCallbacks2 {

    static private BitmapCache instance;
    private LruCache<CacheKey, Bitmap> cache;

    /**
     * Two keys are equal when group, key and version all match, with strings compared through
     * NullSafe.isSameString; the hash is only the version cast to int, so keys sharing a version
     * land in the same bucket.
     */
    public static class CacheKey {
        String group;
        String key;
        long version = 0;

        /**
         * The single instance that obtain overwrites and returns, so a lookup allocates no new
         * key.
         */
        private static CacheKey reusableKey = new CacheKey(null, null, 0);

        public CacheKey(String group, String key, long version) {
            this.group = group;
            this.key = key;
            this.version = version;
        }

        public static CacheKey obtain(String group, String key, long version) {
            reusableKey.group = group;
            reusableKey.key = key;
            reusableKey.version = version;
            return reusableKey;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof CacheKey)) {
                return false;
            }
            CacheKey ck = (CacheKey) obj;
            return (NullSafe.isSameString(group, ck.group) && NullSafe.isSameString(key, ck.key) && version == ck.version);
        }

        @Override
        public int hashCode() {
            return (int) version;
        }
    }

    private BitmapCache() {
        // maxMemory is in bytes, so dividing by 1024 gives kilobytes; a 256 MB heap gives 262144
        // KB and a cache limit of 32768 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        int cacheSize = maxMemory / 8;
        cache = new LruCache<CacheKey, Bitmap> (cacheSize) {
            @Override
            protected int sizeOf(@NonNull CacheKey key, @NonNull Bitmap b) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return b.getByteCount() / 1024;
            }

            @Override
            protected void entryRemoved(boolean evicted, @NonNull CacheKey key, @NonNull Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    /**
     * Lazily creates the single cache; the method is synchronized so two threads calling it at the
     * same time share one instance.
     */
    public synchronized static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    @Override
    public void onTrimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            cache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            // size() is in kilobytes because sizeOf returns KB, so a 20000 KB cache is trimmed to
            // 10000 KB by evicting the least recently used entries.
            cache.trimToSize(cache.size() / 2);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    public void put(CacheKey key, Bitmap bitmap) {
        // LruCache does not accept null keys or values, so these are skipped.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    @Nullable
    public Bitmap get(CacheKey key) {
        Bitmap b = null;
        if (key != null) {
            b = cache.get(key);
            // A recycled bitmap cannot be drawn any more, so its entry is removed and the caller
            // gets null as if it were a miss.
            if (b != null &&  b.isRecycled()) {
                b = null;
                cache.remove(key);
            }
        }
        return b;
    }
}
