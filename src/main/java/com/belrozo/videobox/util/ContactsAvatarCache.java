/*
 * Caches contact photo bitmaps from the Android contacts provider by contact ID, behind a lazily
 * created singleton. getCachedOrLoadAvatar checks the cache first; otherwise it loads through
 * openContactPhotoStream and BitmapFactory. It stores either the bitmap or an Integer 0 marker, so
 * a contact without a usable photo is not queried again while its entry lives. Lookups and stores
 * synchronize on the instance, so a load runs while other callers wait.
 */
package com.belrozo.videobox.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.WeakHashMap;

import us.zoom.androidlib.util.LogUtil;

public class ContactsAvatarCache {

    private static final String TAG = "ContactsAvatarCache";

    @NonNull
    private WeakHashMap<Integer, Object> bitmapCache = new WeakHashMap<>();

    @Nullable
    private static ContactsAvatarCache instance;

    @NonNull
    public synchronized static ContactsAvatarCache getInstance() {
        if (instance == null) {
            instance = new ContactsAvatarCache();
        }
        return instance;
    }

    private ContactsAvatarCache() {
    }

    @Nullable
    private synchronized Object getCachedValue(int contactsId) {
        return bitmapCache.get(contactsId);
    }

    @Nullable
    private static Bitmap loadContactAvatar(@Nullable Context context, int contactsId) {
        if (context == null) {
            return null;
        }
        // A negative ID, a missing resolver and a provider exception all arrive here as a null
        // stream and are cached as the no-photo marker.
        InputStream stream = openContactPhotoStream(context, contactsId);
        if (stream == null) {
            getInstance().putCachedAvatar(contactsId, null);
            return null;
        }
        // A stream that fails to decode yields null, which putCachedAvatar also records as the
        // marker.
        Bitmap bitmap = BitmapFactory.decodeStream(stream);

        // Close InputStream.
        try {
            stream.close();
        } catch (Exception e) {
            LogUtil.error(TAG, e, "close InputStream exception");
        }
        getInstance().putCachedAvatar(contactsId, bitmap);
        return bitmap;
    }

    @Nullable
    private static InputStream openContactPhotoStream(@NonNull Context context, int contactsId) {
        if (contactsId < 0) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        Uri contactContentUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactsId);
        try {
            return ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, contactContentUri);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public synchronized Bitmap getAvatar(Context context, int contactsId) {
        return getCachedOrLoadAvatar(context, contactsId, false);
    }

    @Nullable
    public synchronized Bitmap getCachedOrLoadAvatar(@Nullable Context context, int contactsId, boolean cacheOnly) {
        if (context == null) {
            return null;
        }
        Object cachedValue = getCachedValue(contactsId);
        if (cachedValue instanceof Bitmap) {
            return (Bitmap) cachedValue;
        } else if (cachedValue != null) {
            return null;
        } else if (cacheOnly) {
            return null;
        }
        return loadContactAvatar(context, contactsId);
    }

    private synchronized void putCachedAvatar(int contactsId, @Nullable Bitmap bitmap) {
        if (bitmap != null) {
            bitmapCache.put(contactsId, bitmap);
        } else {
            bitmapCache.put(contactsId, 0);
        }
    }

    @Nullable
    public String getAvatarUrl(int contactsId) {
        if (contactsId < 0) {
            return null;
        }
        // Builds the photo URI string from the ID alone, for example ID 42 yields the contacts
        // content URI with 42 and photo appended; it neither checks that a photo exists nor
        // touches the cache.
        Uri contactContentUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactsId);
        Uri photoUri = Uri.withAppendedPath(contactContentUri, "photo");
        return photoUri.toString();
    }

}
