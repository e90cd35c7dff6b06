/*
 * Shows the home layout and wires the shared upper menu, then binds each section button so that a
 * tap starts that section's screen through open().
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The main menu: one button for each section.
 */
public class Home_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// register looks up callButton and logoutButton in this layout, so it must run after
		// setContentView.
		UpperMenuButtonsRegisterEventRegistrar.register(this);

		// Each id must exist in R.layout.home, because open() calls setOnClickListener on the
		// found view directly and a missing one throws during onCreate.
		open(R.id.newsButton, News.class);
		open(R.id.activitiesButton, Activities.class);
		open(R.id.bordButton, Bord.class);
		open(R.id.galleryButton, HPhotoGallery.class);
		open(R.id.classActivitiesButton, HPhotoGalleryActivities.class);
		open(R.id.aboutButton, AboutActivity.class);
		open(R.id.registerButton, Register.class);
		open(R.id.contactButton, ContactUs.class);
		open(R.id.loginAreaButton, DiffLoginArea.class);
		open(R.id.messagesButton, Messages.class);
		open(R.id.notificationsButton, AllNotifications.class);
	}

	// The button with this id starts the given screen
	private void open(int buttonId, final Class<? extends Activity> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home_activity.this is needed as the Context, because inside the anonymous
				// listener "this" is the listener.
				startActivity(new Intent(Home_activity.this, screen));
			}
		});
	}
}
