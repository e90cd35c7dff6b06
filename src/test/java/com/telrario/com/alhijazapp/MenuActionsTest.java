/*
 * Checks actions shared across screens: the logout buttons, which must reset the session in Login
 * and then open the area screen or close, and the call button, which must ask for the phone
 * permission before placing a call. signedIn sets uid 11 and role 5 before building a screen so
 * that its logout button shows. assertSignedOutTo checks that the uid is back to 0 and which
 * screen came next.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign out and call the school. */
@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {

    private static Activity signedIn(Class<? extends Activity> screen) {
        Login.setUid(11);
        Login.setRol(5);
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void assertSignedOutTo(Activity a, Class<?> next) {
        assertEquals(0, Login.getUid());
        Intent started = shadowOf(a).getNextStartedActivity();
        // A null expected class means that no activity may have been started at all.
        assertEquals(next == null ? null : next.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void upperMenuLogoutSignsOutAndOpensLoginArea() {
        Activity about = signedIn(AboutActivity.class);
        about.findViewById(R.id.logoutButton).performClick();
        assertEquals(0, Login.getRol());
        assertSignedOutTo(about, DiffLoginArea.class);
    }

    @Test
    public void screenLogoutButtonsSignOut() {
        Activity contact = signedIn(ContactUs.class);
        contact.findViewById(R.id.logout).performClick();
        assertSignedOutTo(contact, DiffLoginArea.class);
        Activity add = signedIn(AddContent.class);
        add.findViewById(R.id.logout).performClick();
        assertEquals(0, Login.getRol());
        // AddContent closes itself instead of opening another screen, so its expected next screen
        // is null.
        assertTrue(add.isFinishing());
        assertSignedOutTo(add, null);
        Activity balance = signedIn(AccountLinksBalance.class);
        balance.findViewById(R.id.logout).performClick();
        assertSignedOutTo(balance, DiffLoginArea.class);
        // The previous logouts left uid at 0, so this ContactUs is built signed out and hides its
        // logout button.
        Activity signedOut = Robolectric.buildActivity(ContactUs.class).setup().get();
        assertEquals(View.GONE, signedOut.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void callAsksForPermissionThenCalls() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.callButton).performClick();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        // The first click may start at most one activity; after that one is discarded, none may
        // remain.
        shadowOf(about).getNextStartedActivity();
        assertNull(shadowOf(about).getNextStartedActivity());
        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.callButton).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Once the permission is granted, the same click places an ACTION_CALL to the school
        // number.
        assertEquals("tel:00000000000", call.getDataString());
    }
}
