/*
 * Lists notifications for the user's type. onCreate appends the typeid saved in the utype
 * preferences to the feed URL. When a network is present, MyTask parses the feed off the main
 * thread with NamesParser, and its onPostExecute fills the list view with a NewsRowAdapter. A
 * tapped row passes the item's link, date, title and description to DetailActivityNews. The task
 * and the click handler share arrayOfList.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

public class AllNotifications extends Activity implements AdapterView.OnItemClickListener {
  /**
   * Written by the background task and read on the main thread after it ends. It stays null until
   * then, and stays null when no network is found.
   */
  private List<Item> arrayOfList;
  private String rssFeed = "https://portal.example/?q=mobile-notification-xml/";
  private ListView listView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	SharedPreferences settings = getSharedPreferences("utype", MODE_PRIVATE);
    // The empty default means a user without a saved type gets the bare feed URL.
    String utid = settings.getString("typeid", "");
	// Must happen before the task starts, since the task receives the finished URL.
	rssFeed=rssFeed+utid;

    setContentView(R.layout.activity_all_notifications);
    UpperMenuButtonsRegisterEventRegistrar.register(this);

    listView = (ListView) findViewById(R.id.listview);
    listView.setOnItemClickListener(this);

    if (Utils.isNetworkAvailable(AllNotifications.this)) {
      new MyTask().execute(rssFeed);
    } else {
      Toast.makeText(getBaseContext(), "No Network Connection!!!", Toast.LENGTH_SHORT).show();
    }
	
	ImageButton myButton = (ImageButton) findViewById(R.id.homeButton);
    myButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

			Intent myIntent = new Intent(v.getContext(), Home_activity.class);
            myIntent.setFlags(myIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
		    // The activity finishes right after starting the home screen, so it is not kept behind
		    // it.
		    startActivityForResult(myIntent, 0);
		    finish();
       }
    });
	
  }

  // If any ListItem is clicked then this method will be called
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Rows map one-to-one to arrayOfList, so the position indexes it directly.
    Item item = arrayOfList.get(position);
    // Sending values to DetailActivityNews on ListItem click
    Intent in = new Intent(this, DetailActivityNews.class);
    in.putExtra("url", item.getLink());
    in.putExtra("pubDate", item.getPubdate());
    in.putExtra("title", item.getTitle());
    in.putExtra("desc", item.getDesc());
    startActivity(in);
  }

  // Setting data to Listview
  private void setAdapterToListview() {
    NewsRowAdapter adapter = new NewsRowAdapter(AllNotifications.this, R.layout.row, arrayOfList);
    listView.setAdapter(adapter);
  }

  // Fetching data from server for creating UI
  class MyTask extends AsyncTask<String, Void, Void> {
    ProgressDialog pDialog;

    protected void onPreExecute() {
      super.onPreExecute();
      pDialog = new ProgressDialog(AllNotifications.this);
      pDialog.setMessage("Loading...");
      pDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
      arrayOfList = new NamesParser().getData(params[0]);
      return null;
    }

    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      // On API 17 and later, isDestroyed tells whether the activity was torn down while loading;
      // in that case the dialog and list are left untouched.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
        return;
      }
      if (pDialog != null && pDialog.isShowing()) {
        pDialog.dismiss();
      }
      // A null or empty result only shows a toast and leaves the list empty.
      if (arrayOfList == null || arrayOfList.size() == 0) {
        Toast.makeText(getBaseContext(), "No data found from web!!!", Toast.LENGTH_SHORT).show();
      } else {
        // Just printing data to LogCat for checking
        for (int i = 0; i < arrayOfList.size(); i++) {
          Item item = arrayOfList.get(i);
          System.out.println(item.getId());
          System.out.println(item.getTitle());
          System.out.println(item.getDesc());
          System.out.println(item.getPubdate());
          System.out.println(item.getLink());
        }
        setAdapterToListview();// calling method to perform UI operation
      }
    }
  }
}
