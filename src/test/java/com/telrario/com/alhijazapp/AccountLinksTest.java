/*
 * Exercises the account link screens against the portal server: a student's AccountLinks buttons,
 * a parent's list of children and the balance screen, and a child's homework link. Each check
 * clicks a view and reads the intent that Robolectric recorded as started.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The student's links, the parent's children, a child's links. */
public class AccountLinksTest extends PortalTest {

    /**
     * getNextStartedActivity takes the recorded intent off the queue, so each call returns the
     * intent this click started, or null when it started none.
     */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void studentLinksOpenMarksAndSubjects() {
        // The static Login values set here feed the intents built on click. Student 3001 and
        // parent 4001 go into the marks queries, and class 5 and sector 27 into the subject paths.
        Login.setUid(11);
        Login.setstudentid(3001);
        Login.setParentID(4001);
        Login.setStudentClass(5);
        Login.setStudentSector(27);
        AccountLinks a = Robolectric.buildActivity(AccountLinks.class).setup().get();
        int[] ids = {R.id.marks, R.id.marks2, R.id.papers, R.id.homworks, R.id.scadual, R.id.plans, R.id.examforms};
        // Each subject link ends in its own category, so papers gives "5/27/32". Only the homework
        // link, at index 3, also passes type "homeWork".
        String[] feeds = {"student-marks-all-xml&sid=3001&pid=4001", "student-marks-all-xml-2&sid=3001&pid=4001",
                "5/27/32", "5/27/36", "5/27/33", "5/27/34", "5/27/35"};
        for (int k = 0; k < ids.length; k++) {
            Intent i = click(a, ids[k]);
            assertEquals((k < 2 ? Marks.class : Subjects.class).getName(), i.getComponent().getClassName());
            assertEquals(feeds[k], i.getStringExtra("rssFeedlink"));
            assertEquals(k == 3 ? "homeWork" : null, i.getStringExtra("type"));
        }
    }

    @Test
    public void parentListsChildrenAndOpensTheirScreens() {
        // Signs in as parent1 through LoginTest and reuses the intent that the login started, so
        // AccountLinksParent receives what the login passed.
        Intent signedIn = LoginTest.started(LoginTest.signIn("parent1", "pass3"));
        AccountLinksParent p = Robolectric.buildActivity(AccountLinksParent.class, signedIn).setup().get();
        ListView list = loadedList(p);
        assertEquals(2, list.getCount());
        assertEquals("Ali Student", ((Login) list.getItemAtPosition(0)).getparentstudentname());
        assertEquals("Sara Student", ((Login) list.getItemAtPosition(1)).getparentstudentname());
        // The first row opens the child's links with class, sector, student id and parent id as
        // strings. The second row opens the balance screen.
        list.performItemClick(null, 0, 0);
        Intent child = shadowOf(p).getNextStartedActivity();
        assertEquals(AccountLinksChild.class.getName(), child.getComponent().getClassName());
        assertEquals("5 27 3001 4001", String.join(" ", child.getStringExtra("sclass"),
                child.getStringExtra("ssector"), child.getStringExtra("sid"), child.getStringExtra("pid")));
        // Config.Qased is static, so clearing it first proves that the second row's click sets it
        // to the parent id.
        Config.Qased = "";
        list.performItemClick(null, 1, 1);
        Intent balance = shadowOf(p).getNextStartedActivity();
        assertEquals(AccountLinksBalance.class.getName(), balance.getComponent().getClassName());
        assertEquals("4001", Config.Qased);
        Activity b = Robolectric.buildActivity(AccountLinksBalance.class, balance).setup().get();
        assertEquals("4001", text(b, R.id.balance));
    }

    @Test
    public void childHomeworkPassesTheType() {
        // AccountLinksChild is started directly with the four string extras that a parent row
        // passes.
        Intent ids = new Intent().putExtra("sclass", "5").putExtra("ssector", "27").putExtra("sid", "3001").putExtra("pid", "4001");
        Intent i = click(Robolectric.buildActivity(AccountLinksChild.class, ids).setup().get(), R.id.homworks);
        assertEquals(Subjects.class.getName(), i.getComponent().getClassName());
        assertEquals("5/27/36", i.getStringExtra("rssFeedlink"));
        assertEquals("homeWork", i.getStringExtra("type"));
    }
}
