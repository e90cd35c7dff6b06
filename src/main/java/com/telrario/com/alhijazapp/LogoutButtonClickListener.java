/*
 * Logs the user out on click by setting the uid and role held in Login to 0, then starts
 * DiffLoginArea in a new task through the activity passed in.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LogoutButtonClickListener implements View.OnClickListener {
    private final Activity context;

    public LogoutButtonClickListener(Activity context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Login.setUid(0);
        Login.setRol(0);

        Intent intent = new Intent(context, DiffLoginArea.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
