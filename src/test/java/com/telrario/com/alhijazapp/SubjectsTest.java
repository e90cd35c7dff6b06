/*
 * Checks the subject material list and its detail. subjects builds Subjects with a feed path and
 * an optional type, then waits for the list. tap clicks a row, checks that it started
 * DetailActivitySubjects and builds that detail from the same intent, so the detail sees the
 * extras the list passed.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Subject material, its detail, file and video. */
public class SubjectsTest extends PortalTest {

    static ListView subjects(String feed, String type) {
        Subjects s = Robolectric.buildActivity(Subjects.class,
                new Intent().putExtra("rssFeedlink", feed).putExtra("type", type)).setup().get();
        return loadedList(s);
    }

    static DetailActivitySubjects tap(ListView list, int row) {
        list.performItemClick(null, row, row);
        Intent i = shadowOf((Subjects) list.getContext()).getNextStartedActivity();
        assertEquals(DetailActivitySubjects.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivitySubjects.class, i).setup().get();
    }

    @Test
    public void listsItemsAndOpensTheirDetailAndFile() {
        ListView list = subjects("5/27/32", null);
        assertEquals(2, list.getCount());
        DetailActivitySubjects d = tap(list, 0);
        Intent i = d.getIntent();
        String[] keys = {"title", "tvclass", "subject", "desc", "fileurl", "Nid"};
        String[] want = {"Math worksheet 1", "5", "Math", "Fractions exercises.", "https://school.example/files/math1.pdf", "701"};
        for (int k = 0; k < keys.length; k++)
            assertEquals(want[k], i.getStringExtra(keys[k]));
        // Subjects was given a null type, and the detail intent then carries no type key at all.
        assertFalse(i.hasExtra("type"));
        assertEquals("Math worksheet 1", text(d, R.id.tvtitle));
        // This item has no video, so its video button stays hidden, while the file button opens
        // the file link with ACTION_VIEW.
        assertEquals(View.GONE, d.findViewById(R.id.buttonVideo).getVisibility());
        d.findViewById(R.id.buttonfile).performClick();
        Intent file = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals("https://school.example/files/math1.pdf", file.getDataString());
        DetailActivitySubjects board = tap(list, 1);
        board.findViewById(R.id.buttonfile).performClick();
        // The second item has no file, so its file button starts nothing and shows a toast
        // instead.
        assertNull(shadowOf(board).getNextStartedActivity());
        assertEquals("See the class board", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeworkDetailOpensItsVideo() {
        DetailActivitySubjects d = tap(subjects("5/27/36", "homeWork"), 0);
        // A given type is passed on to the detail, unlike the null case.
        assertEquals("homeWork", d.getIntent().getStringExtra("type"));
        assertEquals("703", d.getIntent().getStringExtra("Nid"));
        // The test waits for the latest dialog to close before it uses the video button.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        d.findViewById(R.id.buttonVideo).performClick();
        Intent video = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=hw1", video.getDataString());
    }
}
