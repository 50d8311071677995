/*
 * Draws the avatar drawables into real bitmaps and checks single pixels: initials, icon, text,
 * rounded and bordered drawables, and group avatars mixing pictures with initials. It also covers
 * the contacts photo cache, the shared bitmap cache, the bitmap loader and avatar file paths.
 * draw() renders a drawable at a fixed size, hasColor() scans for an exact pixel, and picture()
 * writes a solid-colour PNG to the cache. The Contacts provider serves a photo for one contact id
 * and counts its queries.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.provider.ContactsContract;

import com.belrozo.cmmlib.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import app.buildinfo.R;
import us.zoom.androidlib.util.BitmapCache;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A Drawable paints into its bounds, so the bounds are set to the full bitmap before drawing.
     */
    private static Bitmap draw(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /**
     * Stops at the first exact ARGB match; antialiased edge pixels with blended values do not
     * count.
     */
    private static boolean hasColor(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * PNG is lossless, so decoders later read back exactly this colour; the absolute path is what
     * the loaders receive.
     */
    private String picture(String name, int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void abbrAvatarDrawsTheConfiguredInitialsOnAColourPickedFromTheKey() {
        // The background is picked from the key "ab", so every drawable built with that key in
        // this class shares the bg_4 colour at a corner pixel.
        Bitmap annLee = draw(new AbbrAvatarDrawable("Ann Lee", "ab"), 120, 120);
        assertEquals(context.getColor(R.color.zm_abbr_avatar_bg_4), annLee.getPixel(2, 2));
        assertTrue(hasColor(annLee, context.getColor(R.color.zm_abbr_avatar_fg)));
        // The configured generator takes the first two words; the default one would take first and last.
        assertTrue(annLee.sameAs(draw(new AbbrAvatarDrawable("Ann Lee Smith", "ab"), 120, 120)));
        // "Ann Smith" gives other initials than "Ann Lee", so the two bitmaps must differ.
        assertFalse(annLee.sameAs(draw(new AbbrAvatarDrawable("Ann Smith", "ab"), 120, 120)));
        // Chinese names: the last two characters of the last word.
        assertTrue(draw(new AbbrAvatarDrawable("张 三丰", "ab"), 120, 120)
                .sameAs(draw(new AbbrAvatarDrawable("李 三丰", "ab"), 120, 120)));

        // The int constructor uses the value directly as the background; a null name falls back to
        // a fixed background instead of one from the key.
        assertEquals(0xFF123456, draw(new AbbrAvatarDrawable("Ann", 0xFF123456), 60, 60).getPixel(1, 1));
        assertEquals(0xFF4A4C4E, draw(new AbbrAvatarDrawable(null, "ab"), 60, 60).getPixel(1, 1));
    }

    @Test
    public void defaultIconTextAndRoundedDrawablesDrawWhatTheyAreGiven() {
        // The default avatar paints a fixed colour at its centre, whatever key it is given.
        assertEquals(0xFF9A9AA8, draw(new DefaultAvatarDrawable("ab"), 50, 50).getPixel(25, 25));

        // The icon is inset inside the key-coloured background: pixel 21 lies inside it, while 10
        // and 81 on a 100-pixel square lie outside.
        Bitmap icon = draw(new IconAvatarDrawable(new ColorDrawable(Color.RED), "ab"), 100, 100);
        assertEquals(context.getColor(R.color.zm_abbr_avatar_bg_4), icon.getPixel(10, 50));
        assertEquals(Color.RED, icon.getPixel(21, 21));
        assertEquals(context.getColor(R.color.zm_abbr_avatar_bg_4), icon.getPixel(81, 81));

        TextDrawable text = new TextDrawable(context, "Hi", Typeface.DEFAULT, 30, Color.BLUE);
        int width = text.getIntrinsicWidth();
        // Left 5 plus right 7 adds 12 to the width; top 6 plus bottom 8 adds 14 to the height.
        text.setPadding(5, 6, 7, 8);
        assertEquals(width + 12, text.getIntrinsicWidth());
        assertTrue(hasColor(draw(text, text.getIntrinsicWidth(), text.getIntrinsicHeight()), Color.BLUE));
        // "Hi Lu" measures 67.36 pixels and gets 68, so it stays on one line; a translucent colour keeps its alpha.
        TextDrawable faint = new TextDrawable(context, "Hi Lu", Typeface.DEFAULT, 30, 0x800000FF);
        // faint has no padding and stays on one line, so it is exactly the 14 padding pixels
        // shorter.
        assertEquals(text.getIntrinsicHeight() - 14, faint.getIntrinsicHeight());
        // A half-alpha blue never yields an opaque blue pixel.
        assertFalse(hasColor(draw(faint, faint.getIntrinsicWidth(), faint.getIntrinsicHeight()), Color.BLUE));
        android.graphics.Paint paint = new android.graphics.Paint();
        // The span's size is the replacement text's width under the given paint, truncated to int,
        // whatever the source text "x" is.
        assertEquals((int) paint.measureText("replacement"),
                new TextReplacementSpan("replacement").getSize(paint, "x", 0, 1, null));

        Bitmap rounded = draw(new RoundedInsetDrawable(new ColorDrawable(Color.RED), 0.25f, Color.WHITE,
                true, 0, 0, 2), 100, 100);
        // The corner point (3,3) falls outside the rounded corner and stays transparent, the edge
        // row near the top shows the white border, and the centre shows the wrapped red drawable.
        assertEquals(0, Color.alpha(rounded.getPixel(3, 3)));
        assertEquals(Color.WHITE, rounded.getPixel(50, 2));
        assertEquals(Color.RED, rounded.getPixel(50, 50));
        ShapeDrawable tall = new ShapeDrawable(new RectShape());
        tall.setIntrinsicWidth(50);
        tall.setIntrinsicHeight(200);
        RoundedInsetDrawable limited = new RoundedInsetDrawable(tall, 0.1f, Color.WHITE);
        // Without a limit, the wrapped shape's intrinsic width of 50 passes through.
        assertEquals(50, limited.getIntrinsicWidth());
        // setMaxSize returns true when it changes something and false when called again with the
        // same values.
        assertTrue(limited.setMaxSize(100, 100));
        assertFalse(limited.setMaxSize(100, 100));
        // Width 50 grows to 100, a factor of 2, which makes height 200 become 400: the 1:4 aspect
        // is kept and the height is not held to 100.
        assertEquals(Arrays.asList(100, 400), Arrays.asList(limited.getIntrinsicWidth(), limited.getIntrinsicHeight()));

        // The fill comes from the shape's paint, set to red, and is square. So the corner pixel
        // (1,1), outside the border's 20-pixel curve, stays red, while pixels within 4 px of the
        // straight edges are blue.
        RoundedBorderDrawable bordered = new RoundedBorderDrawable(new RectShape(), 4, Color.BLUE, 20, false);
        bordered.getPaint().setColor(Color.RED);
        Bitmap border = draw(bordered, 100, 100);
        assertEquals(Color.BLUE, border.getPixel(50, 1));
        assertEquals(Color.BLUE, border.getPixel(1, 98));
        assertEquals(Color.RED, border.getPixel(1, 1));
        assertEquals(Color.RED, border.getPixel(50, 50));
    }

    @Test
    public void groupAvatarSplitsTheCircleBetweenPicturesAndInitials() throws IOException {
        // Ann's file does not exist, so she falls back to initials, and Bob's picture is blue. The
        // picture lands on the left half and the initials on the right.
        String blue = picture("blue.png", Color.BLUE, 40, 40);
        GroupAvatarDrawable two = new GroupAvatarDrawable(Arrays.asList(
                new GroupAvatarDrawable.AvatarInfo("Ann Lee", "/no/such/file", -1, "ab"),
                new GroupAvatarDrawable.AvatarInfo("Bob", blue, -1, "cd")));
        Bitmap bitmap = draw(two, 100, 100);
        assertEquals(Color.BLUE, bitmap.getPixel(25, 50));
        assertEquals(context.getColor(R.color.zm_abbr_avatar_bg_4), bitmap.getPixel(90, 50));
        // The corner is transparent because the group is clipped to a circle.
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 1)));

        // With five entries, the two upper quarters show the picture and the lower-left area shows
        // the initials background.
        Bitmap four = draw(new GroupAvatarDrawable(Arrays.asList(
                new GroupAvatarDrawable.AvatarInfo("A", blue, -1, "ab"),
                new GroupAvatarDrawable.AvatarInfo("B", null, -1, "ab"),
                new GroupAvatarDrawable.AvatarInfo("C", null, -1, "ab"),
                new GroupAvatarDrawable.AvatarInfo("D", blue, -1, "ab"),
                new GroupAvatarDrawable.AvatarInfo("E", null, -1, "ab"))), 100, 100);
        assertEquals(Color.BLUE, four.getPixel(25, 25));
        assertEquals(Color.BLUE, four.getPixel(75, 25));
        assertEquals(context.getColor(R.color.zm_abbr_avatar_bg_4), four.getPixel(8, 58));

        // An empty file cannot be decoded as an image, so its slot gets a fixed fill that differs
        // from the initials background.
        File broken = new File(context.getCacheDir(), "broken.png");
        new FileOutputStream(broken).close();
        Bitmap fallback = draw(new GroupAvatarDrawable(Arrays.asList(
                new GroupAvatarDrawable.AvatarInfo("A", broken.getPath(), -1, "ab"),
                new GroupAvatarDrawable.AvatarInfo("B", null, -1, "ab"))), 100, 100);
        assertEquals(0xFFBABACC, fallback.getPixel(25, 50));
        assertEquals(context.getColor(R.color.zm_abbr_avatar_bg_4), fallback.getPixel(90, 50));
    }

    /** The contacts provider of the device: contact 7 has a photo. */
    public static class Contacts extends ContentProvider {
        /**
         * The counters are static because Robolectric creates the provider instance itself; the
         * test resets them before use.
         */
        static int queries;
        static byte[] photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            queries++;
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(Uri.parse("content://com.android.contacts/contacts/7/photo"))) {
                cursor.addRow(new Object[]{photo});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsAvatarCacheAndBitmapCacheKeepAndReturnBitmaps() {
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        Contacts.photo = png.toByteArray();
        Contacts.queries = 0;
        // Registering under the contacts authority routes resolver queries for contact URIs to
        // this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        ContactsAvatarCache cache = ContactsAvatarCache.getInstance();
        // The cached-or-load call returns null before any load has filled the cache for contact 7.
        assertNull(cache.getCachedOrLoadAvatar(context, 7, true));
        // The photo bytes are decoded to the green bitmap, and a second call returns the same
        // instance.
        Bitmap photo = cache.getAvatar(context, 7);
        assertEquals(Color.GREEN, photo.getPixel(4, 4));
        assertSame(photo, cache.getAvatar(context, 7));
        assertNull(cache.getAvatar(context, 8));
        assertNull(cache.getAvatar(context, 8));
        // Five lookups for ids 7 and 8 cost only two queries; since each id needs at least one,
        // each was queried once and the empty result for 8 is remembered too.
        assertEquals(2, Contacts.queries);
        // Id -1 gets neither a bitmap nor a URL.
        assertNull(cache.getAvatar(context, -1));
        assertEquals("content://com.android.contacts/contacts/7/photo", cache.getAvatarUrl(7));
        assertNull(cache.getAvatarUrl(-1));

        BitmapCache bitmaps = BitmapCache.getInstance();
        // A key with the same path and extra field but another int misses.
        bitmaps.put(new BitmapCache.CacheKey("/a", null, 1), green);
        assertSame(green, bitmaps.get(BitmapCache.CacheKey.obtain("/a", null, 1)));
        assertNull(bitmaps.get(BitmapCache.CacheKey.obtain("/a", null, 2)));
        Bitmap recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmaps.put(new BitmapCache.CacheKey("/b", "u", 1), recycled);
        // After the stored bitmap is recycled, the cache no longer returns it.
        recycled.recycle();
        assertNull(bitmaps.get(BitmapCache.CacheKey.obtain("/b", "u", 1)));
        // A moderate trim empties the cache, so even the live green entry is gone.
        bitmaps.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        assertNull(bitmaps.get(BitmapCache.CacheKey.obtain("/a", null, 1)));
    }

    @Test
    public void bitmapLoaderLoadsDownsamplesAndCachesAFile() throws IOException {
        String wide = picture("wide.png", Color.MAGENTA, 400, 200);
        // Before any load, the cache-only call finds nothing and returns null.
        assertNull(BitmapLoader.loadBitmap(wide, 100, true, true));
        Bitmap small = BitmapLoader.loadBitmap(wide, 100);
        // 400 by 200 scaled to a width of 100 keeps the 2:1 shape at 100 by 50, a factor of 4.
        assertEquals(Arrays.asList(100, 50), Arrays.asList(small.getWidth(), small.getHeight()));
        assertEquals(Color.MAGENTA, small.getPixel(10, 10));
        // The earlier null call now returns the very bitmap just loaded, so the load put it into
        // the cache.
        assertSame(small, BitmapLoader.loadBitmap(wide, 100, true, true));
        String big = picture("big.png", Color.CYAN, 800, 400);
        Bitmap whole = BitmapLoader.loadBitmap(big);
        assertEquals(Arrays.asList(800, 400), Arrays.asList(whole.getWidth(), whole.getHeight()));
        // A sample size of 2 halves each side, 800 by 400 to 400 by 200.
        Bitmap half = BitmapLoader.loadBitmap(big, Bitmap.Config.ARGB_8888, 2);
        assertEquals(Arrays.asList(400, 200), Arrays.asList(half.getWidth(), half.getHeight()));
        assertNull(BitmapLoader.loadBitmap(wide + ".missing"));
        assertNull(BitmapLoader.loadBitmap(""));

        // The id part after the last '-' and before '@', "456" here, goes between "avatar_" and
        // the type suffix. The extra true flag gives "conf_avatar_abc_1", and an empty id gives
        // null.
        String dataPath = AppUtil.getDataPath();
        assertEquals(dataPath + "/avatar_456_0", AvatarUtils.getAvatarPath(0, "123-456@host"));
        assertEquals(dataPath + "/conf_avatar_abc_1", AvatarUtils.getAvatarPath(1, "-abc", true));
        assertNull(AvatarUtils.getAvatarPath(0, ""));
    }
}
