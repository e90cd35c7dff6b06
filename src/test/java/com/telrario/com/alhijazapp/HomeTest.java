/*
 * Checks the main menu by clicking each of the eleven home-screen buttons in turn on one activity,
 * and comparing the activity that each click starts with the screen class at the same index.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachButtonOpensItsScreen() {
        // The buttons and screens arrays pair up by index. Adding a button means adding its screen
        // at the same position, and a shorter screens array would throw inside the loop.
        int[] buttons = {R.id.newsButton, R.id.activitiesButton, R.id.bordButton, R.id.galleryButton,
                R.id.classActivitiesButton, R.id.aboutButton, R.id.registerButton, R.id.contactButton,
                R.id.loginAreaButton, R.id.messagesButton, R.id.notificationsButton};
        Class<?>[] screens = {News.class, Activities.class, Bord.class, HPhotoGallery.class,
                HPhotoGalleryActivities.class, AboutActivity.class, Register.class, ContactUs.class,
                DiffLoginArea.class, Messages.class, AllNotifications.class};
        Home_activity home = Robolectric.buildActivity(Home_activity.class).setup().get();
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked only
            // against the start it caused.
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
