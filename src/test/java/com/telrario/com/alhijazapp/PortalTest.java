package com.telrario.com.alhijazapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.portal.PortalServer;

/** Base of the tests that reach the portal stand-in: one server per test class, on 127.0.0.1:443. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
    static PortalServer portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = new PortalServer();
    }

    @AfterClass
    public static void stopPortal() {
        portal.close();
    }

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds (background tasks finish on their own threads). */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met within 10 s");
    }

    /** The text of the TextView with that id. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen's list once its feed has loaded. */
    static ListView loadedList(Activity screen) {
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** The class name of the next Activity that the given one started, or null. */
    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
