/*
 * Checks the message screen and the push path. Earlier messages come from the student table of the
 * StudentDB database. New ones arrive as a broadcast from CommonUtilities.displayMessage or from
 * the push service, and each new one is appended below the earlier list and stored for later
 * screens. The main looper has to be idled after a broadcast or push before the views change.
 */
package com.telrario.com.alhijazapp;

import static com.telrario.com.alhijazapp.PortalTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Pushed messages and a push arriving. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes one row straight into the table that Messages lists in preMessage; IF NOT EXISTS lets
     * the table be created on first use and reused afterwards.
     */
    private void storeEarlierMessage() {
        SQLiteDatabase db = app.openOrCreateDatabase("StudentDB", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS student(name VARCHAR);");
        db.execSQL("INSERT INTO student VALUES(?);", new Object[] {"Bring your books"});
        db.close();
    }

    @Test
    public void listsEarlierMessagesAndAppendsPushedOne() {
        storeEarlierMessage();
        Messages messages = Robolectric.buildActivity(Messages.class).setup().get();
        // Each stored message is shown on its own line, ending in a newline.
        assertEquals("Bring your books\n", text(messages, R.id.preMessage));
        CommonUtilities.displayMessage(app, "Trip on Friday");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trip on Friday\n", text(messages, R.id.lblMessage));
        assertEquals("رسالة جديدة: Trip on Friday", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkShowsAlertAndListsNothing() {
        storeEarlierMessage();
        // With a null active network the screen shows an alert and lists no earlier messages, even
        // though one is stored.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Messages messages = Robolectric.buildActivity(Messages.class).setup().get();
        assertEquals("غير متصل بالانترنت", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("", text(messages, R.id.preMessage));
    }

    @Test
    public void pushNotifiesOpensHomeAndReachesMessages() {
        Messages open = Robolectric.buildActivity(Messages.class).setup().get();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A message without a notification part must start nothing.
        service.onMessageReceived(new RemoteMessage("sender", null));
        assertNull(shadowOf(app).getNextStartedActivity());
        service.onMessageReceived(
                new RemoteMessage("sender", new RemoteMessage.Notification("Exam moved to Monday")));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // The notification's channel must exist, since Android 8 and later drop notifications
        // posted to an unknown channel.
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        assertEquals("Exam moved to Monday", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Home_activity.class.getName(), home.getComponent().getClassName());
        // Home is started from the service, which has no activity task, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("Exam moved to Monday\n", text(open, R.id.lblMessage));
        Messages later = Robolectric.buildActivity(Messages.class).setup().get();
        // A Messages screen built afterwards lists the pushed text among the earlier messages, so
        // the service also stored it.
        assertEquals("Exam moved to Monday\n", text(later, R.id.preMessage));
    }
}
