/*
 * Shows stored and live push messages. When a connection is found, onCreate registers a receiver
 * for CommonUtilities.DISPLAY_MESSAGE_ACTION that appends each broadcast message to lblMessage and
 * shows a toast, then reads every row of the student table in the private StudentDB database into
 * preMessage. Offline it only shows an alert, so the receiver is not registered and lblMessage
 * stays null. onDestroy cancels mRegisterTask if set and unregisters the receiver.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

// Activity is used to show the messages pushed by the Administration
public class Messages extends Activity
{
	private TextView lblMessage;
	
	private AsyncTask<Void, Void, Void> mRegisterTask;

	private final AlertDialogManager alert = new AlertDialogManager();
	
	// Created a dynamic controller for the pushed messages
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
			WakeLocker.acquire(getApplicationContext());
			
			// lblMessage is assigned before the receiver is registered, so it is set whenever this
			// runs.
			lblMessage.append(newMessage + "\n");
			Toast.makeText(getApplicationContext(), "رسالة جديدة: " + newMessage, Toast.LENGTH_LONG).show();
			// Releasing wake lock
			WakeLocker.release();
		}
	};

	// Called when the activity is created for the first time
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		UpperMenuButtonsRegisterEventRegistrar.register(this);
		// Direct the user to the Main Menu when pushing the Home Button
				ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
				
				
				homeButton.setOnClickListener(new View.OnClickListener() {
					
					
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(v.getContext(),	Home_activity.class);
						intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(intent);	
					}	
				});

		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

		// get Internet status
		boolean isInternetPresent = cd.isConnectingToInternet();

	
		if (!isInternetPresent) {
	
			// Shows the connection alert and stops here
			alert.showAlertDialog(Messages.this, "غير متصل بالانترنت", "الرجاء الاتصال بالنترنت لكي يتم تفعيل خدمة الرسائل الالكترونية", false);
	
		} 
		
		else {
	    	
			// Retrieve the registered name and mail from the Intent
			Intent oIntent = getIntent();		
			@SuppressWarnings("unused")
			String name = oIntent.getStringExtra("name");	
			@SuppressWarnings("unused")
			String email = oIntent.getStringExtra("email");		
			
			lblMessage = (TextView) findViewById(R.id.lblMessage);		
			registerReceiver(mHandleMessageReceiver,
					new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
						
			// MyFirebaseMessagingService writes one row per notification body to this same
			// database and table; CREATE TABLE IF NOT EXISTS lets either side run first.
			SQLiteDatabase myDatabase = openOrCreateDatabase("StudentDB",
					Context.MODE_PRIVATE, null);
			myDatabase
					.execSQL("CREATE TABLE IF NOT EXISTS student(name VARCHAR);");
			
			Cursor resultSet = myDatabase.rawQuery("SELECT * FROM student", null);
			
			// An empty table closes the cursor and database and returns early; the receiver stays
			// registered, so live messages still appear.
			if(resultSet.getCount() == 0){
				resultSet.close();
				myDatabase.close();
				Toast.makeText(getApplicationContext(), "No messages found", Toast.LENGTH_LONG).show();
				return;
			}
			
			StringBuilder resultBuilder = new StringBuilder();				
			
			while(resultSet.moveToNext()){
				resultBuilder.append(resultSet.getString(0));
				resultBuilder.append("\n");			
			}
			resultSet.close();
			myDatabase.close();
			
			TextView preMessage = (TextView) findViewById(R.id.preMessage);
			// Each row becomes one line, and a NULL column is appended as the text null, which is
			// then removed: rows Hi and NULL give Hi, newline, then an empty line.
			preMessage.append(resultBuilder.toString().replace("null", ""));
			
			
		}
		
	}

	@Override
	protected void onDestroy() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			// Unregistering throws when the offline branch never registered the receiver; the
			// catch logs it so super.onDestroy still runs.
			unregisterReceiver(mHandleMessageReceiver);
		} catch (Exception e) {
			Log.e("UnRegisterError", "> " + e.getMessage());
		}
		super.onDestroy();
	}
				
}
