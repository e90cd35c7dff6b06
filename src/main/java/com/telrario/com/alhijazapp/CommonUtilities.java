package com.telrario.com.alhijazapp;

import android.content.Context;
import android.content.Intent;

/**
 * Constants and helpers shared by the push notification code.
 */
final class CommonUtilities {
	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "AndroidHive GCM";

	/**
	 * Intent used to display a message in the screen.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.androidhive.pushnotifications.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	static final String EXTRA_MESSAGE = "message";
	
	/**
	 * Server URL
	 */
	static final String SERVER_URL = "https://portal.example/gcm/register.php"; 

	/**
	 * Google API project id registered to use GCM.
	 */
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	/**
	 * Notifies UI to display a message.
	 *
	 * @param context application's context.
	 * @param message message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		// sendBroadcast returns before any receiver runs. Only receivers registered for
		// DISPLAY_MESSAGE_ACTION get the text under EXTRA_MESSAGE.
		context.sendBroadcast(intent);
	}
}
