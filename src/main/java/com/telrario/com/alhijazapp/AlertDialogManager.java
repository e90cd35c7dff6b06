/*
 * Builds and shows a simple alert with a title, a message, an optional success or fail icon, and
 * an OK button.
 */
package com.telrario.com.alhijazapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

class AlertDialogManager {
    public void showAlertDialog(Context context, String title, String message,
            Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
         
        // A null status leaves the dialog without an icon; true picks success and false picks
        // fail.
        if(status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
         
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
 
            }
        });
        alertDialog.show();
    }
}
