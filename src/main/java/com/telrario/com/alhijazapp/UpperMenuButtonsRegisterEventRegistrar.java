package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.view.View;

/**
 * Wires the upper menu that a screen's layout includes: the call button and the logout button.
 */
class UpperMenuButtonsRegisterEventRegistrar {

    public static void register(Activity activity) {
        View callButton = activity.findViewById(R.id.callButton);
        View logoutButton = activity.findViewById(R.id.logoutButton);
        callButton.setOnClickListener(new DialalhijazClickListener(activity));
        logoutButton.setOnClickListener(new LogoutButtonClickListener(activity));
    }
}
