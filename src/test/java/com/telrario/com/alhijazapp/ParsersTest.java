/*
 * Runs three parsers against a portal started on a different data file, plus a temporary feed file
 * for NamesParser. The property is set only while the server is built and is cleared in finally,
 * so it does not leak into later test classes.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import school.portal.PortalServer;

/** The activity feed, the gallery covers and the feed parser, on other portal data: an empty activity feed, a quoted cover link, items lacking fields. */
public class ParsersTest extends PortalTest {

    /**
     * This method shares its name with PortalTest.startPortal, so JUnit runs only this one and the
     * portal gets the other data file.
     */
    @BeforeClass
    public static void startPortal() throws Exception {
        System.setProperty("portal.data", "src/test/resources/feeds/portal.xml");
        try {
            portal = new PortalServer();
        } finally {
            System.clearProperty("portal.data");
        }
    }

    @Test
    public void emptyActivityFeedSaysNoDataAndCloses() {
        Activities activities = Robolectric.buildActivity(Activities.class).setup().get();
        // With an empty feed the screen toasts and finishes, which happens only after the
        // background load.
        waitUntil(activities::isFinishing);
        assertEquals("لا يوجد بيانات !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoGalleryFetcherTakesTheFirstQuotedLinkAsCover() throws Exception {
        List<PhotoGallery> galleries = new PhotoGalleryFetcher().Fetch();
        assertEquals(1, galleries.size());
        assertEquals("9", AlbumsTest.field(galleries.get(0), "nid"));
        // The cover is the first quoted link in the item, and the recorded GET shows that this
        // image was fetched.
        assertTrue(portal.requests.contains("GET school.example /images/q.png"));
    }

    @Test
    public void namesParserLeavesMissingFieldsNullAndFailsToAnEmptyList() throws Exception {
        File xml = File.createTempFile("feed", ".xml");
        xml.deleteOnExit();
        Files.writeString(xml.toPath(), "<rss><item><id>1</id><title>A</title></item><item><link>L</link></item></rss>");
        List<Item> items = new NamesParser().getData(xml.toURI().toString());
        assertEquals(2, items.size());
        assertEquals("1", items.get(0).getId());
        assertEquals("A", items.get(0).getTitle());
        assertNull(items.get(0).getLink());
        assertNull(items.get(1).getTitle());
        assertEquals("L", items.get(1).getLink());
        // A missing file yields an empty list rather than an exception, while elements that an
        // item lacks stay null.
        assertTrue(new NamesParser().getData(xml.toURI() + ".missing").isEmpty());
    }
}
