package com.telrario.com.alhijazapp;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: the news list. */
public class NewsTest extends PortalTest {

    @Test
    public void listsTheNewsFeed() {
        News news = Robolectric.buildActivity(News.class).setup().get();
        ListView list = news.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("School opens new library", ((Item) list.getAdapter().getItem(0)).getTitle());
    }
}
