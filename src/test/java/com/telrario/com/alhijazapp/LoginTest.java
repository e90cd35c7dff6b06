/*
 * Drives sign-in against PortalTest's portal server and checks which screen each role reaches and
 * what Login then holds. signIn fills and submits the LoginArea form, and started waits for the
 * background reply to launch a screen. Login is set and read through static calls, so tests that
 * depend on the role or uid set them first. The portal records each request, and authPosts counts
 * those records to tell a local check from a server round trip.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sign in through DiffLoginArea and LoginArea; the area buttons per role. */
public class LoginTest extends PortalTest {

    static LoginArea signIn(String name, String pass) {
        LoginArea a = Robolectric.buildActivity(LoginArea.class).setup().get();
        ((EditText) a.findViewById(R.id.userNameTextField)).setText(name);
        ((EditText) a.findViewById(R.id.passwordTextField)).setText(pass);
        a.findViewById(R.id.signinButton).performClick();
        return a;
    }

    /**
     * peekNextStartedActivity looks without removing, so the loop can poll until the reply has
     * launched something; getNextStartedActivity then takes that one intent.
     */
    static Intent started(LoginArea a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static long authPosts() {
        // The request log is shared by every test in the class, so callers compare counts taken
        // before and after rather than absolute numbers.
        return portal.requests.stream().filter(r -> r.startsWith("POST www.school.example /user/authentication/service")).count();
    }

    @Test
    public void studentSignsInFromTheAreaScreen() {
        // With uid 0 and role 0 the area screen shows all three buttons, and the first one leads
        // to the sign-in form.
        Login.setUid(0);
        Login.setRol(0);
        DiffLoginArea d = Robolectric.buildActivity(DiffLoginArea.class).setup().get();
        d.findViewById(R.id.r1_button1).performClick();
        assertEquals(LoginArea.class.getName(), nextStarted(d));
        assertEquals(AccountLinks.class.getName(), started(signIn("student1", "pass1")).getComponent().getClassName());
        // The student reply must fill uid 11, role 5, student id 3001, parent id 4001, class 5 and
        // sector 27, in that order.
        assertArrayEquals(new int[] {11, 5, 3001, 4001, 5, 27}, new int[] {Login.getUid(), Login.getRol(),
                Login.getstudentid(), Login.getParentID(), Login.getStudentClass(), Login.getStudentSector()});
    }

    @Test
    public void teacherAndParentOpenTheirAreas() {
        assertEquals(AddContent.class.getName(), started(signIn("teacher1", "pass2")).getComponent().getClassName());
        assertEquals(4, Login.getRol());
        Intent i = started(signIn("parent1", "pass3"));
        assertEquals(AccountLinksParent.class.getName(), i.getComponent().getClassName());
        // The parent screen gets the raw reply in the tooost extra, the same text Login keeps.
        assertEquals(Login.getresponse(), i.getStringExtra("tooost"));
        assertTrue(i.getStringExtra("tooost").contains("<student_full_name>Sara Student</student_full_name>"));
    }

    @Test
    public void roleWithoutAnAreaOpensNothing() {
        LoginArea a = signIn("staff1", "pass4");
        // No screen is started for this role, so the wait is on the uid that the reply sets to 15
        // instead of on a started activity.
        waitUntil(() -> Login.getUid() == 15);
        assertNull(nextStarted(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyOrWrongCredentialsOpenNothing() {
        long posts = authPosts();
        LoginArea empty = signIn("student1", "");
        assertEquals("جميع الحقول مطلوبة", ShadowToast.getTextOfLatestToast());
        LoginArea wrong = signIn("student1", "nope");
        waitUntil(() -> "اسم المستخدم او الرقم السري خطأ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) wrong.findViewById(R.id.userNameTextField)).getText().toString());
        assertEquals("", ((EditText) wrong.findViewById(R.id.passwordTextField)).getText().toString());
        assertNull(nextStarted(wrong));
        assertNull(nextStarted(empty));
        // The two attempts add only one authentication POST, so the empty-password check fails
        // locally before any request is sent.
        assertEquals(posts + 1, authPosts());
    }

    @Test
    public void areaButtonsFollowTheRoleAndTheSession() {
        int[] ids = {R.id.r1_button1, R.id.r1_button2, R.id.r1_button3}, roles = {5, 4, 6};
        Login.setUid(0);
        for (int rol : new int[] {5, 4, 6, 0}) {
            Login.setRol(rol);
            DiffLoginArea d = Robolectric.buildActivity(DiffLoginArea.class).setup().get();
            for (int i = 0; i < 3; i++)
                assertEquals(rol == 0 || rol == roles[i] ? View.VISIBLE : View.GONE, d.findViewById(ids[i]).getVisibility());
        }
        // A set uid counts as a session, so the area buttons skip the sign-in form and open the
        // account screens directly, the parent one carrying the stored response.
        Login.setUid(11);
        Login.setresponse("<result>1</result>");
        DiffLoginArea d = Robolectric.buildActivity(DiffLoginArea.class).setup().get();
        d.findViewById(R.id.r1_button1).performClick();
        assertEquals(AccountLinks.class.getName(), nextStarted(d));
        d.findViewById(R.id.r1_button3).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(AccountLinksParent.class.getName(), i.getComponent().getClassName());
        assertEquals("<result>1</result>", i.getStringExtra("tooost"));
    }
}
