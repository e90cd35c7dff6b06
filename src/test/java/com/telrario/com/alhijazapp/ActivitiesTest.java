/*
 * Opens the Activities and Bord lists against the portal server and taps a row through
 * NewsTest.tap. Each test then checks that the matching detail screen opens and shows that entry's
 * title, description and date.
 */
package com.telrario.com.alhijazapp;

import static com.telrario.com.alhijazapp.NewsTest.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** School activities and the board, their lists and details. */
public class ActivitiesTest extends PortalTest {

    @Test
    public void listsActivitiesAndTapShowsTheDetail() {
        Intent in = tap(Robolectric.buildActivity(Activities.class).setup().get(), 1, 2);
        assertEquals(DetailActivityActivities.class.getName(), in.getComponent().getClassName());
        // The detail screen is built from the intent the tap recorded, so this covers what the
        // list hands to its detail screen.
        Activity d = Robolectric.buildActivity(DetailActivityActivities.class, in).setup().get();
        assertEquals("Trip to the museum", text(d, R.id.tvtitle));
        assertEquals("Grade 5 visits the national museum.", text(d, R.id.tvdesc));
        assertEquals("2024-03-12", text(d, R.id.tvdate));
    }

    @Test
    public void listsTheBoardAndTapShowsTheDetail() {
        Intent in = tap(Robolectric.buildActivity(Bord.class).setup().get(), 0, 2);
        assertEquals(DetailActivityBord.class.getName(), in.getComponent().getClassName());
        Activity d = Robolectric.buildActivity(DetailActivityBord.class, in).setup().get();
        assertEquals("Honour board March", text(d, R.id.tvtitle));
        assertEquals("Top students of March.", text(d, R.id.tvdesc));
        assertEquals("2024-03-14", text(d, R.id.tvdate));
    }
}
