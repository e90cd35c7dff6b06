/*
 * Shows the about screen, fills one text view from the vision string resource, registers the
 * shared upper menu through UpperMenuButtonsRegisterEventRegistrar and lets the home button open
 * Home_activity.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		TextView txt = (TextView) findViewById(R.id.textView8);
		txt.setText(getString(R.string.vision));
		
		UpperMenuButtonsRegisterEventRegistrar.register(this);
		
		ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),Home_activity.class);
				// NO_HISTORY keeps the opened home screen out of the back stack once the user
				// leaves it.
				intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivityForResult(intent,0);
			}
		});
		
	}

}
