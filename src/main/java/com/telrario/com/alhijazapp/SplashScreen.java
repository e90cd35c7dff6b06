/*
 * Shows a splash layout for three seconds. It then opens the home screen when a user type is
 * stored in preferences, or the GCMAccount screen when none is. A stored type also subscribes the
 * app to the Firebase Cloud Messaging topic of that name.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.firebase.messaging.FirebaseMessaging;

public class SplashScreen extends Activity{

	//duration of splash screen is 3 seconds
	private static final int DURATION = 3000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("utype", MODE_PRIVATE);
		if(sp.contains("type")) {
			String type = sp.getString("type", "");
			// requestWindowFeature must run before setContentView, and here the title bar is
			// removed only when a type is stored.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			FirebaseMessaging.getInstance().subscribeToTopic(type);
		}

		setContentView(R.layout.splash);
		onStart();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Back during the splash has finished it already, so nothing opens.
				if (isFinishing())
					return;
				finish();
				onStop();

                // The preferences are read again when the delay ends, so a type stored during the
                // splash still sends the user to the home screen.
                SharedPreferences sp = getSharedPreferences("utype", MODE_PRIVATE);
                Intent openMain;
                if(sp.contains("type"))
					openMain = new Intent(SplashScreen.this, Home_activity.class);
				else
					openMain = new Intent(SplashScreen.this, GCMAccount.class);

				startActivity(openMain);
			}
		}, DURATION);
	}
}
