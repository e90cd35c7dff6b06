/*
 * For each of the four account buttons on GCMAccount, checks the type and typeid saved in the
 * utype preferences and the screen that opens next.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing the account type. */
@RunWith(RobolectricTestRunner.class)
public class AccountChoiceTest {

    @Test
    public void eachButtonSavesItsTypeAndOpensItsScreen() {
        int[] buttons = {R.id.r1_button1, R.id.r1_button2, R.id.r1_button3, R.id.r1_button4};
        String[] types = {"s", "t", "p", "n"};
        // A fresh activity for each button keeps one click's started intent apart from the next
        // check. Example: the third button must save "p" with typeid "4" and open
        // AllNotifications; only the fourth opens Home_activity.
        for (int i = 0; i < 4; i++) {
            GCMAccount choice = Robolectric.buildActivity(GCMAccount.class).setup().get();
            choice.findViewById(buttons[i]).performClick();
            SharedPreferences prefs = choice.getSharedPreferences("utype", 0);
            assertEquals(types[i], prefs.getString("type", null));
            assertEquals(String.valueOf(i + 2), prefs.getString("typeid", null));
            assertEquals((i < 3 ? AllNotifications.class : Home_activity.class).getName(),
                    shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
