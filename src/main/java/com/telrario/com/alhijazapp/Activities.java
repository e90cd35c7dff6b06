/*
 * Shows a list of activity items fetched from a fixed feed address. onCreate starts MyTask when a
 * network is reported available; its background step fills arrayOfList through NamesParser, and
 * its UI step either binds the rows with NewsRowAdapter or, on a null or empty result, shows a
 * toast and closes the screen. Tapping a row passes that item's link, date, title and description
 * to DetailActivityActivities.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

public class Activities extends Activity implements AdapterView.OnItemClickListener {

	// RSS xml data

	private static final String rssFeed = "https://portal.example/?q=mobile-activity-xml";

	// where to store fetched items
	private List<Item> arrayOfList;
	private ListView listView;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities);

		UpperMenuButtonsRegisterEventRegistrar.register(this);
	

			// Casting Listview
			listView = (ListView) findViewById(R.id.listview);
			// ListView Item Click Listener
			listView.setOnItemClickListener(this);
			
			// With no network a long toast is shown and the screen stays open with an empty list.
			if(Utils.isNetworkAvailable(this))
			{
				// Calling RSS Async Class to fetch rss data
				new MyTask().execute(rssFeed);
			}else
			{	Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG).show();
			}
		
				ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
				homeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(v.getContext(),Home_activity.class);
						startActivity(intent);
					}
				});
				
				
	}

	
	// On Item Click Listener
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only rows bound by setAdapterToListview can be tapped, and that runs only for a
		// non-empty arrayOfList, so position is a valid index here.
		Item obj_item = arrayOfList.get(position);

		// go to detail
		Intent m = new Intent(Activities.this,
				DetailActivityActivities.class);
		m.putExtra("url", obj_item.getLink());
		m.putExtra("pubDate", obj_item.getPubdate());
		m.putExtra("title", obj_item.getTitle());
		m.putExtra("desc", obj_item.getDesc());
		startActivity(m);

	}

	private void setAdapterToListview() {
		NewsRowAdapter objAdapter = new NewsRowAdapter(
				Activities.this, R.layout.row, arrayOfList);
		listView.setAdapter(objAdapter);

	}

	// Async Class to get and parse the RSS Feed
	class MyTask extends AsyncTask<String, Void, Void> {
		ProgressDialog	pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// display a progressdialog
			pDialog = new ProgressDialog(Activities.this);
			// set progressdialog message
			pDialog.setMessage("تحميل ...");
			// show progressdialog
			pDialog.show();
		}

		/**
		 * This runs off the UI thread, and the list it assigns is read only once onPostExecute
		 * runs on the UI thread.
		 */
		protected Void  doInBackground(String... args) {
			// parse Rss
			arrayOfList = new NamesParser().getData(args[0]);
			
			
		
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The early return on API 17 and later leaves a destroyed activity's dialog and list
			// untouched.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			    if (isDestroyed()) { return ; }
			}
			// dismiss the progressdialog
			if(pDialog!=null)
			{
				if(pDialog.isShowing())
				pDialog.dismiss();
			}
			// check for list items & display in listview
			if (arrayOfList != null && arrayOfList.size() != 0) {
		
				setAdapterToListview();
				
				
			} else {
				// A null or empty result closes this screen after the toast, unlike the no-network
				// path in onCreate.
				Toast.makeText(getApplicationContext(), "لا يوجد بيانات !!!",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

}
