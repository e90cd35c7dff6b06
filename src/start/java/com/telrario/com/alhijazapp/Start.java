/*
 * Runs the app end to end off-device. main hands the class to JUnitCore, whose Robolectric runner
 * calls start(). start opens a PortalServer, builds SplashScreen, advances the main looper by 3000
 * ms and follows the intent the splash started. Then, for each word of the start.clicks property,
 * it finds the visible view showing that word, clicks it and builds the next screen the same way.
 * next() is the step they share: it builds the started activity, polls for list rows and prints
 * the visible texts.
 */
package com.telrario.com.alhijazapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import school.portal.PortalServer;

/**
 * Starts the app as its host does: the school portal stand-in, then SplashScreen under Robolectric,
 * past its 3-second splash, printing the screen that opens and the texts on it. Each word of the
 * start.clicks property (e.g. "Student") then clicks the view showing that word and prints where it
 * leads. Robolectric is entered only through its JUnit runner, so main() hands this class to JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Start.class);
        r.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        // The exit code is 0 only when every test passed, so a calling script can check the
        // status.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        try (PortalServer portal = new PortalServer()) {
            Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            System.out.println("SplashScreen shown");
            // idleFor moves Robolectric's paused main-looper clock forward and runs the tasks due
            // within 3 seconds, without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            Activity screen = next(splash);
            // With no clicks given, the loop breaks on its first, empty word; a null screen means
            // the last click opened nothing.
            for (String word : System.getProperty("start.clicks", "").trim().split("\\s+")) {
                if (word.isEmpty() || screen == null)
                    break;
                View view = find(screen.getWindow().getDecorView(), word);
                if (view == null) {
                    System.out.println("No view shows \"" + word + "\"");
                    break;
                }
                System.out.println("Click \"" + word + "\"");
                view.performClick();
                screen = next(screen);
            }
        }
    }

    // Opens the screen that the given one started, waits for its data and prints its texts
    private static Activity next(Activity from) throws InterruptedException {
        // idle runs the pending main-thread work, so that a started activity has been recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            System.out.println("No screen opened; toast: " + ShadowToast.getTextOfLatestToast());
            return null;
        }
        Activity screen = Robolectric.buildActivity(loadActivity(intent), intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // Polls at most 100 times at 50 ms, about 5 s, because data loads on background threads; a
        // screen without a filled AdapterView waits the full time.
        for (int i = 0; i < 100 && !hasRows(root); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Opened " + screen.getClass().getSimpleName() + ":");
        print(root, "  ");
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(Intent intent) {
        try {
            // The class is loaded by name because buildActivity needs a Class, not an Intent.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean hasRows(View v) {
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null)
            return ((AdapterView<?>) v).getAdapter().getCount() > 0;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasRows(((ViewGroup) v).getChildAt(i)))
                    return true;
        return false;
    }

    private static View find(View v, String word) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        // String.valueOf turns a missing content description into "null", which only the word null
        // would match.
        if ((v instanceof TextView && word.contentEquals(((TextView) v).getText()))
                || word.contentEquals(String.valueOf(v.getContentDescription())))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), word);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(indent + ((TextView) v).getText());
        // Rows are drawn fresh through getView, so every row the adapter holds is printed, whether
        // or not it has been laid out.
        if (v instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                System.out.println(indent + "row " + (i + 1) + ":");
                print(adapter.getView(i, null, (ViewGroup) v), indent + "  ");
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
