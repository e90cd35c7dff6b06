/*
 * Opens Marks with a feed link holding student and parent ids and checks the portal's answer: a
 * known student fills one row per subject, and an unknown one gets a toast and the screen closes.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A student's marks. */
public class MarksTest extends PortalTest {

    static Marks marks(String link) {
        return Robolectric.buildActivity(Marks.class, new Intent().putExtra("rssFeedlink", link)).setup().get();
    }

    @Test
    public void listsOneRowPerSubject() {
        ListView list = loadedList(marks("student-marks-all-xml&sid=3001&pid=4001"));
        assertEquals(3, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        int[] ids = {R.id.title, R.id.first, R.id.second, R.id.third, R.id.finale, R.id.total, R.id.all};
        // want lines up with ids by index, so row 0 must read Math, then 18, 17, 9, 45, 10 and 89
        // in those columns.
        String[] want = {"Math", "18", "17", "9", "45", "10", "89"};
        for (int i = 0; i < ids.length; i++)
            assertEquals(want[i], ((TextView) row.findViewById(ids[i])).getText().toString());
    }

    @Test
    public void unknownStudentToastsAndCloses() {
        Marks m = marks("student-marks-all-xml&sid=9&pid=4001");
        // The screen finishes only after the background fetch fails, so the test polls for it.
        waitUntil(m::isFinishing);
        assertEquals("علامات الطالب غير متوفرة في الوقت الحالي !!!", ShadowToast.getTextOfLatestToast());
    }
}
