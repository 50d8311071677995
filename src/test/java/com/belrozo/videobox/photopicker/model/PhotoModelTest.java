/*
 * Tests PhotoAlbum and PhotoItem under Robolectric. An album keeps only items whose path names an
 * existing file, and items report formatted duration, size and URI. Albums compare by name and
 * folder, items by media id. file() writes empty files into the app cache so that the existence
 * check passes, and album() builds an album from a name and a folder.
 */
package com.belrozo.videobox.photopicker.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Closing the stream at once leaves a zero-byte file, which is enough for the existence
     * filter; the returned path is what addItem is given.
     */
    private String file(String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        new FileOutputStream(file).close();
        return file.getPath();
    }

    @Test
    public void albumKeepsOnlyItemsWhoseFilesExist() throws IOException {
        String a = file("a.jpg");
        String b = file("b.mp4");
        // Only a path is built here and no file is written, so the album is expected to drop this
        // entry.
        String missing = new File(context.getCacheDir(), "missing.jpg").getPath();
        PhotoAlbum album = new PhotoAlbum();
        album.addItem(1, a, "a.jpg", 1536, 0);
        album.addItem(2, missing, "missing.jpg", 10, 0);
        // The overload with a Uri carries 2000 bytes and 65000 ms: 65 s reads "01:05", and 2000
        // bytes read "2.00 kB".
        album.addItem(3, b, "b.mp4", Uri.parse("content://media/3"), 2000, 65000);
        assertEquals(Arrays.asList(a, b), album.getItemPaths());
        // Index 1 is the video because the missing entry was dropped, leaving a at 0 and b at 1.
        PhotoItem video = album.getItems().get(1);
        assertEquals("01:05", video.getDurationText());
        assertEquals("2.00 kB", video.getSizeText());
        assertEquals(Uri.parse("content://media/3"), video.getUri());

        // The list holds a null and an item whose file is missing, yet the same list is kept and
        // only a and b come back as paths.
        List<PhotoItem> items = new ArrayList<>(Arrays.asList(new PhotoItem(4, a), null,
                new PhotoItem(5, missing), new PhotoItem(6, b)));
        album.setItems(items);
        assertSame(items, album.getItems());
        assertEquals(Arrays.asList(a, b), album.getItemPaths());
        // An item made with the two-argument constructor carries no size, so its size text is
        // null.
        assertNull(items.get(0).getSizeText());
        // A null list is ignored and the previous list stays in place.
        album.setItems(null);
        assertSame(items, album.getItems());
    }

    @Test
    public void albumsAreEqualByNameAndFolderItemsByMediaId() {
        PhotoAlbum camera = album("Camera", "/dcim");
        assertEquals(camera, album("Camera", "/dcim"));
        assertEquals(camera.hashCode(), album("Camera", "/dcim").hashCode());
        // A different folder with the same name makes the albums unequal.
        assertNotEquals(camera, album("Camera", "/other"));
        PhotoAlbum unnamed = album("", "/dcim");
        assertEquals(unnamed, unnamed);
        // With an empty name an album equals only itself, and its hash then comes from the folder;
        // with a null folder the hash is the name's.
        assertNotEquals(unnamed, album("", "/dcim"));
        assertEquals("/dcim".hashCode(), unnamed.hashCode());
        assertEquals("Camera".hashCode(), album("Camera", null).hashCode());

        // Equality and hash use only the media id: id 7 with different paths is equal and hashes
        // to 7.
        assertEquals(new PhotoItem(7, "/x"), new PhotoItem(7, "/y"));
        assertNotEquals(new PhotoItem(7, "/x"), new PhotoItem(8, "/x"));
        assertEquals(7, new PhotoItem(7, "/x").hashCode());
    }

    private static PhotoAlbum album(String name, String folder) {
        PhotoAlbum album = new PhotoAlbum();
        album.setName(name);
        album.setFolderPath(folder);
        return album;
    }
}
