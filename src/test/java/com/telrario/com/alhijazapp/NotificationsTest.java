/*
 * Checks that AllNotifications lists the notifications for the user type saved in preferences and
 * opens one in the news detail.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The notifications of the saved user type. */
public class NotificationsTest extends PortalTest {

    @Test
    public void listsTheSavedTypesNotificationsAndTapOpensOne() {
        // commit writes type id 4 synchronously, before the screen is built; row 1 of its two rows
        // is then tapped.
        RuntimeEnvironment.getApplication().getSharedPreferences("utype", 0).edit().putString("typeid", "4").commit();
        Intent in = NewsTest.tap(Robolectric.buildActivity(AllNotifications.class).setup().get(), 1, 2);
        assertEquals(DetailActivityNews.class.getName(), in.getComponent().getClassName());
        assertEquals("Parents council election", in.getStringExtra("title"));
        assertEquals("Vote for the parents council.", in.getStringExtra("desc"));
    }
}
