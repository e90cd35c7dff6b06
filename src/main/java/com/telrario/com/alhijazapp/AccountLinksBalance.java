/*
 * Shows a balance screen whose figure is the string left in Config.Qased by the caller, such as
 * AccountLinksParent, rather than anything fetched here. A logout button, hidden when
 * Login.getUid() is 0, resets the uid and moves to DiffLoginArea, and the home button opens
 * Home_activity.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class AccountLinksBalance extends Activity {
	
	 private int  bbalance = Login.getbalance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_balance);
		
		TextView text1 = (TextView) findViewById(R.id.desc);
		TextView text2 = (TextView) findViewById(R.id.balance);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Text_Light.otf");
		text1.setTypeface(tf);
		
		// Config.Qased is static shared state, so it must be set before this screen starts or the
		// text shows whatever value it last held.
		text2.setText(Config.Qased);
		

		Button logoutButton = (Button) findViewById(R.id.logout);
		
		if ((Login.getUid()) == 0) {
			logoutButton.setVisibility(View.GONE);
		}

		logoutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// The uid is reset to 0, the value for which onCreate hides this button, before
				// leaving for DiffLoginArea and finishing this screen.
				Login.setUid(0);
				Intent intent = new Intent(view.getContext(), DiffLoginArea.class);
				intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				finish();
			}
		});
		
		ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),Home_activity.class);
				intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		});
		
		UpperMenuButtonsRegisterEventRegistrar.register(this);
		
	}
}
