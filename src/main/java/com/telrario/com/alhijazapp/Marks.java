package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

// Activity is used to show the student's marks loaded from the school site
public class Marks extends Activity
{


	private List<Item> arrayOfList;

	private ListView listView;

	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.marks);

			String rssFeedlink = "https://school.example/?q="
					+ getIntent().getExtras().getString("rssFeedlink");

			UpperMenuButtonsRegisterEventRegistrar.register(this);
	
			listView = (ListView) findViewById(R.id.listview);
	
			// getting connection status
			boolean isInternetPresent = Utils.isNetworkAvailable(this);
	
			// check for Internet status
			if (isInternetPresent) {
	
				new MyTask().execute(rssFeedlink);
	
			} else {

				Toast.makeText(getBaseContext(), "غير متصل بالانترنت !!!", Toast.LENGTH_LONG).show();
			}

		// go to the main menu if the home button was pressed
		ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);

		homeButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(v.getContext(), Home_activity.class);
				intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivityForResult(intent, 0);
			}

		});

	}

	private void setAdapterToListview()
	{
		MarksRowAdapter objAdapter = new MarksRowAdapter(Marks.this,
				R.layout.marksrow, arrayOfList);
		listView.setAdapter(objAdapter);

	}

	// Background thread to handle the data
	class MyTask extends AsyncTask<String, Void, Void>
	{

		// Created a progress Dialogue to indicate that the data is being loaded
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Crates the dialogue and shows it
			 pDialog = new ProgressDialog(Marks.this);
			 pDialog.setMessage("Loading...");
			 pDialog.show();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			MarksParser objParser = new MarksParser();
			arrayOfList = objParser.getData(params[0]);

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
				return;
			}

			if (pDialog != null && pDialog.isShowing()){
				pDialog.dismiss();
			}

			if (arrayOfList!=null && arrayOfList.size()!=0){
				setAdapterToListview();
			}else {
				Toast.makeText(getBaseContext(),"علامات الطالب غير متوفرة في الوقت الحالي !!!",Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}
}
