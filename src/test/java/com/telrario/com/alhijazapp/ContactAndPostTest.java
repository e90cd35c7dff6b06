/*
 * Drives the ContactUs form and the AddContent posting screen against the portal server. It checks
 * what the portal recorded (contact messages, uploads and request paths) and which toast and next
 * screen follow. The helpers type into fields, click and wait for an exact toast text, and pick
 * spinner entries. The failure test closes the portal part way through and reopens it in a finally
 * block, so later tests still have a server.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.portal.PortalServer;

/** The contact form; a teacher uploads an image and posts material. */
public class ContactAndPostTest extends PortalTest {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Toast texts are compared exactly, so these strings must match the app's messages character
     * for character. waitUntil covers sends that finish off the main thread.
     */
    static void click(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Selects the entry of that name, or the last one for null. */
    static void select(Activity a, int id, String name) {
        Spinner s = a.findViewById(id);
        // Every matching position is selected in turn, so with duplicate names the last one wins;
        // with null, only the final entry is selected.
        for (int i = 0; i < s.getCount(); i++)
            if (name == null ? i == s.getCount() - 1 : name.equals(s.getItemAtPosition(i)))
                s.setSelection(i);
    }

    static ContactUs contact(String message, String name, String mobile, String email) {
        ContactUs c = Robolectric.buildActivity(ContactUs.class).setup().get();
        type(c, R.id.questionTextField, message);
        type(c, R.id.title, name);
        type(c, R.id.phone, mobile);
        type(c, R.id.email, email);
        return c;
    }

    @Test
    public void contactFormIsPosted() {
        ContactUs c = contact("When is the exam?", "Omar", "0790000000", "omar@example.com");
        click(c, R.id.sendButton, "تم الارسال");
        // The latest recorded message must hold exactly the four typed fields under these keys,
        // and after sending the form moves on to Home_activity.
        assertEquals(Map.of("message", "When is the exam?", "name", "Omar", "mobile", "0790000000", "email", "omar@example.com"),
                portal.contactMessages.get(portal.contactMessages.size() - 1));
        assertEquals(Home_activity.class.getName(), nextStarted(c));
    }

    @Test
    public void failedContactOrPostIsShownAndStays() throws Exception {
        Login.setUid(12);
        ContactUs c = contact("When is the exam?", "Omar", "0790000000", "omar@example.com");
        AddContent a = Robolectric.buildActivity(AddContent.class).setup().get();
        type(a, R.id.title, "Chapter summary");
        type(a, R.id.questionTextField, "The first chapter.");
        // Closing the portal makes both sends fail. The finally block sets the shared portal field
        // to a running server again.
        portal.close();
        try {
            click(c, R.id.sendButton, "فشل في عملية الارسال");
            // Resetting the toasts stops the first screen's failure toast from satisfying the
            // second wait.
            ShadowToast.reset();
            click(a, R.id.sendButton, "فشل في عملية الارسال");
        } finally {
            portal = new PortalServer();
        }
        assertNull(nextStarted(c));
        assertNull(nextStarted(a));
    }

    @Test
    public void contactWithEmptyFieldPostsNothing() {
        // An empty email alone must block the post, so the message count stays the same.
        int posted = portal.contactMessages.size();
        click(contact("Hello", "Omar", "0790000000", ""), R.id.sendButton, "كل الحقول مطلوبة");
        assertEquals(posted, portal.contactMessages.size());
    }

    @Test
    public void teacherUploadsImageAndPostsMaterial() throws Exception {
        Login.setUid(12);
        Login.setRol(4);
        AddContent a = Robolectric.buildActivity(AddContent.class).setup().get();
        a.findViewById(R.id.selectImgBtn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The picked file holds random bytes, so the upload can be compared byte for byte with
        // what the portal stored.
        File f = File.createTempFile("picked", ".jpg");
        f.deleteOnExit();
        byte[] image = new byte[4096];
        new Random().nextBytes(image);
        Files.write(f.toPath(), image);
        Uri uri = Uri.parse("content://picked/1");
        // The fake cursor answers every column with the temp file's path, so resolving the picked
        // content Uri leads to that file.
        shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public String getString(int column) { return f.getPath(); }
            @Override public void close() {}
        });
        // Delivers the picked Uri as the chooser's result, the way a picker would.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        click(a, R.id.uploadBtn, "تم رفع الصورة");
        // The progress dialog must be closed by the time the upload toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, portal.uploads.size());
        String name = portal.uploads.keySet().iterator().next();
        assertArrayEquals(image, portal.uploads.get(name));
        type(a, R.id.title, "Fractions quiz");
        type(a, R.id.questionTextField, "Solve the ten questions.");
        select(a, R.id.spinner1, "اوراق العمل");
        select(a, R.id.spinner2, "Kg2");
        select(a, R.id.spinner3, "أ");
        select(a, R.id.spinner4, "Math");
        click(a, R.id.sendButton, "تم الارسال");
        // With these four spinner choices the post must appear last in the 5/27/32 subjects feed,
        // with the URL of the uploaded file.
        ListView list = SubjectsTest.subjects("5/27/32", null);
        Item posted = (Item) list.getItemAtPosition(list.getCount() - 1);
        assertEquals("Fractions quiz", posted.getTitle());
        assertEquals("https://school.example/uploads/" + name, posted.getFileurl());
    }

    @Test
    public void postNeedsTitleAndTextAndSendsSpinnerCodes() {
        Login.setUid(12);
        AddContent a = Robolectric.buildActivity(AddContent.class).setup().get();
        // Counts the earlier insert requests, so the check below sees exactly one new request.
        long inserts = portal.requests.stream().filter(r -> r.endsWith("/?q=app/subject/insert")).count();
        type(a, R.id.title, "Chapter summary");
        // Two clicks, each with either the title or the text empty, must both be refused with the
        // same toast and send no insert request.
        a.findViewById(R.id.sendButton).performClick();
        type(a, R.id.title, "");
        type(a, R.id.questionTextField, "The first chapter.");
        a.findViewById(R.id.sendButton).performClick();
        // idle runs anything the clicks posted to the main thread before the toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("كل الحقول مطلوبة", ShadowToast.getTextOfLatestToast());
        type(a, R.id.title, "Chapter summary");
        // Choosing the last entry of all four spinners must post to the 13/76/71 feed with subject
        // "60", which the parse below confirms.
        for (int id : new int[] {R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.spinner4})
            select(a, id, null);
        click(a, R.id.sendButton, "تم الارسال");
        assertEquals(inserts + 1, portal.requests.stream().filter(r -> r.endsWith("/?q=app/subject/insert")).count());
        List<Item> items = new NamesParser().getData("https://school.example/?q=subjects-xml/13/76/71");
        assertEquals(1, items.size());
        assertEquals("Chapter summary", items.get(0).getTitle());
        assertEquals("60", items.get(0).getSubject());
    }
}
