/*
 * Checks the news list and its detail. tap waits for a screen's feed to load, checks its row
 * count, clicks a row and returns the intent that the click started; the detail is then built from
 * that same intent. videoButton builds a detail with only a vid extra, to see when the video
 * button shows.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The news list and detail, and the video button of the detail. */
public class NewsTest extends PortalTest {

    /**
     * NotificationsTest also uses this helper, so it takes any screen whose list has the listview
     * id.
     */
    static Intent tap(Activity screen, int row, int rows) {
        ListView list = loadedList(screen);
        assertEquals(rows, list.getAdapter().getCount());
        list.performItemClick(null, row, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsTheNewsFeedAndTapOpensTheDetail() {
        News news = Robolectric.buildActivity(News.class).setup().get();
        Intent in = tap(news, 0, 3);
        assertEquals(DetailActivityNews.class.getName(), in.getComponent().getClassName());
        assertEquals("https://school.example/images/news1.png", in.getStringExtra("url"));
        assertEquals("https://www.youtube.com/watch?v=abc123", in.getStringExtra("vid"));
        // The title, text and date reach the detail through the intent extras that the list put
        // there.
        Activity d = Robolectric.buildActivity(DetailActivityNews.class, in).setup().get();
        assertEquals("School opens new library", text(d, R.id.tvtitle));
        assertEquals("The new library opens on Sunday.", text(d, R.id.tvdesc));
        assertEquals("2024-03-03", text(d, R.id.tvdate));
    }

    @Test
    public void onlyYouTubeLinksShowTheVideoButtonWhichOpensTheLink() {
        String yt = "https://youtu.be/abc123";
        View button = videoButton(yt);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent view = shadowOf((Activity) button.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(yt, view.getDataString());
        // A plain file link, or no link at all, keeps the button hidden; only the short video link
        // shows the button, and clicking it opens that link with ACTION_VIEW.
        assertEquals(View.GONE, videoButton("https://school.example/videos/fair.mp4").getVisibility());
        assertEquals(View.GONE, videoButton(null).getVisibility());
    }

    private static View videoButton(String vid) {
        Intent in = new Intent().putExtra("vid", vid);
        return Robolectric.buildActivity(DetailActivityNews.class, in).setup().get().findViewById(R.id.showVideo);
    }
}
