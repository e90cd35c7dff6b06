/*
 * Lets the user pick one of four account types. Each button stores a type letter and a numeric id
 * in the private "utype" preferences, then opens another screen with a name and an email extra.
 * The first three buttons open AllNotifications and close this screen. The fourth opens
 * Home_activity and leaves this screen on the back stack.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class GCMAccount extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set to gcmaccount.xml
		setContentView(R.layout.gcmaccount);
		// The four buttons map in order to the type/typeid pairs s/2, t/3, p/4 and n/5. Each press
		// overwrites both keys, so the file holds only the last choice.
		Button btntab1 = (Button) findViewById(R.id.r1_button1);
		Button btntab2 = (Button) findViewById(R.id.r1_button2);
		Button btntab3 = (Button) findViewById(R.id.r1_button3);
		Button btntab4 = (Button) findViewById(R.id.r1_button4);
        btntab1.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) {
        		SharedPreferences settings = getApplicationContext().getSharedPreferences("utype", MODE_PRIVATE);
        		SharedPreferences.Editor editor = settings.edit();
        		editor.putString("type", "s");
        		editor.putString("typeid", "2");
        		// apply updates the in-memory values at once and writes to disk in the background,
        		// so the click is not blocked.
        		editor.apply();
            	
           	Intent intent=new Intent(getApplicationContext(), AllNotifications.class);
           	intent.putExtra("name","student");
           	intent.putExtra("email", "student@school.example");
        	startActivity(intent);
        	// Finishing here removes this chooser from the back stack, so Back from
        	// AllNotifications does not return to it.
        	finish();

            }
         });
        btntab2.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) {
        		SharedPreferences settings = getApplicationContext().getSharedPreferences("utype", MODE_PRIVATE);
        		SharedPreferences.Editor editor = settings.edit();
        		editor.putString("type", "t");
        		editor.putString("typeid", "3");
        		editor.apply();
            	
           	Intent intent=new Intent(getApplicationContext(), AllNotifications.class);
           	intent.putExtra("name","teacher");
           	intent.putExtra("email", "teacher@school.example");
        	startActivity(intent);
        	finish();

            }
         });
        btntab3.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) {
        		SharedPreferences settings = getApplicationContext().getSharedPreferences("utype", MODE_PRIVATE);
        		SharedPreferences.Editor editor = settings.edit();
        		editor.putString("type", "p");
        		editor.putString("typeid", "4");
        		editor.apply();
            	
           	Intent intent=new Intent(getApplicationContext(), AllNotifications.class);
           	intent.putExtra("name","parent");
           	intent.putExtra("email", "parent@school.example");
        	startActivity(intent);
        	finish();
            }
         });
        btntab4.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) {
        		SharedPreferences settings = getApplicationContext().getSharedPreferences("utype", MODE_PRIVATE);
        		SharedPreferences.Editor editor = settings.edit();
        		editor.putString("type", "n");
        		editor.putString("typeid", "5");
        		editor.apply();
            	
           	Intent intent=new Intent(getApplicationContext(), Home_activity.class);
           	intent.putExtra("name","noname");
           	intent.putExtra("email", "noname@school.example");
        	// Unlike the other three buttons, no finish follows, so this chooser stays behind
        	// Home_activity.
        	startActivity(intent);
            }
         });
}}
