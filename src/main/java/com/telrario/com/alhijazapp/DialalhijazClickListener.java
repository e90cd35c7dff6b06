/*
 * Places a phone call to a fixed number when clicked, but only if CALL_PHONE is already granted.
 * Otherwise it asks for the permission with request code 100 and makes no call, so the user must
 * click again after granting.
 */
package com.telrario.com.alhijazapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;

class DialalhijazClickListener implements View.OnClickListener{

    private final Activity context;
    private static final int REQUEST_CODE = 100;

    public DialalhijazClickListener(Activity context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent callintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:00000000000"));


        // Both branches end the click. Granting the permission does not retry the call by itself.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {

            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);

        }
        else{
            context.startActivity(callintent);
        }
    }
}
