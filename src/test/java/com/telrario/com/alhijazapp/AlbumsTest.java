/*
 * Checks the photo screens against the portal server. An album row opens AlbumActivity, whose grid
 * of decoded photos opens the viewer at the tapped index, and the viewer pages only within the
 * album. Class activity galleries lead to albums, and PhotoGalleryFetcher fills in each gallery's
 * id and cover.
 */
package com.telrario.com.alhijazapp;

import static com.telrario.com.alhijazapp.NewsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Albums, their photo grid and viewer; class activities' galleries; the gallery covers. */
public class AlbumsTest extends PortalTest {

    @Test
    public void albumRowOpensTheAlbumWhosePhotoOpensTheViewer() {
        Intent in = tap(Robolectric.buildActivity(HPhotoGallery.class).setup().get(), 0, 2);
        assertEquals(AlbumActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("501", in.getStringExtra("id"));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, in).setup().get();
        GridView grid = album.findViewById(R.id.albumGrid);
        // The adapter appears only after loading, so the test waits for it rather than reading it
        // right after setup.
        waitUntil(() -> grid.getAdapter() != null);
        ListAdapter photos = grid.getAdapter();
        assertEquals(3, photos.getCount());
        for (int i = 0; i < 3; i++)
            assertNotNull(((Album) photos.getItem(i)).getImage());
        // Clicks the image inside the third row's view, as a user tap would; the viewer must
        // receive the 0-based index 2 as CURRENT.
        photos.getView(2, null, grid).findViewById(R.id.galleryImage).performClick();
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(AlbumViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("CURRENT", -1));
    }

    @Test
    public void viewerPagesBetweenTheFirstAndLastPhotoOnly() {
        // CurrentAlbum is static and shared with the viewer; empty Albums are enough because only
        // the count and paging are checked.
        CurrentAlbum.setCurrentAlbum(new ArrayList<>(List.of(new Album(), new Album(), new Album())));
        Activity v = Robolectric.buildActivity(AlbumViewerActivity.class).setup().get();
        assertEquals("3", text(v, R.id.photosCount));
        String seen = text(v, R.id.currentPhotoNumber);
        v.findViewById(R.id.previousButton).performClick();
        seen += text(v, R.id.currentPhotoNumber);
        for (int i = 0; i < 3; i++) {
            v.findViewById(R.id.nextButton).performClick();
            seen += text(v, R.id.currentPhotoNumber);
        }
        // Trace: the viewer starts at 1, and previous stays at 1. Three nexts then give 2, 3 and
        // 3, so both ends clamp.
        assertEquals("11233", seen);
    }

    @Test
    public void classActivityRowListsItsGalleriesWhichOpenTheAlbum() {
        Intent in = tap(Robolectric.buildActivity(HPhotoGalleryActivities.class).setup().get(), 0, 2);
        assertEquals(HPhotoGalleryActivitiesSub.class.getName(), in.getComponent().getClassName());
        assertEquals("601", in.getStringExtra("id"));
        in = tap(Robolectric.buildActivity(HPhotoGalleryActivitiesSub.class, in).setup().get(), 1, 2);
        assertEquals(AlbumActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("502", in.getStringExtra("id"));
    }

    @Test
    public void photoGalleryFetcherGivesEachAlbumItsIdAndCover() throws Exception {
        // Calls the fetcher directly, outside any activity.
        List<PhotoGallery> galleries = new PhotoGalleryFetcher().Fetch();
        assertEquals(2, galleries.size());
        // PhotoGallery has only setters, so the test reads its private fields by reflection.
        assertEquals("501", field(galleries.get(0), "nid"));
        assertEquals("502", field(galleries.get(1), "nid"));
        assertNotNull(field(galleries.get(0), "image"));
        assertNotNull(field(galleries.get(1), "image"));
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
