/*
 * Checks the splash screen's delayed start against the main looper's virtual clock. Without a
 * saved type it opens GCMAccount after three seconds; with one it opens Home and subscribes that
 * type as a push topic. Pressing back cancels the start.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash, then the first-run choice or home. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void withoutSavedTypeOpensAccountChoiceAfterThreeSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // Nothing may start at 2900 ms; the next 100 ms reach 3000 ms, when the start is due.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(GCMAccount.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringSplashOpensNothing() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A back press before the delay ends must cancel the pending start.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withSavedTypeOpensHomeAndSubscribesItsTopic() {
        // commit stores the type synchronously, so the splash can read it when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("utype", Context.MODE_PRIVATE)
                .edit().putString("type", "p").commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The subscription happens during setup, before any of the delay has run.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("p"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Home_activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
