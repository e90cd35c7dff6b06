/*
 * Shows a fixed feed as a list. When a network is present, MyTask parses the feed off the main
 * thread with NamesParser and fills the list view through a NewsRowAdapter. A tapped row sends its
 * link, date, title and description to DetailActivityBord. The background task and the click
 * handler share arrayOfList, which is only filled once the task finishes.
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

public class Bord extends Activity implements AdapterView.OnItemClickListener {
  /**
   * Unlike the notifications list, this URL takes no per-user part.
   */
  private static final String rssFeed = "https://portal.example/?q=bord-xml";	
  private List<Item> arrayOfList;
  private ListView listView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bord);
    UpperMenuButtonsRegisterEventRegistrar.register(this);
    listView = (ListView) findViewById(R.id.listview);
    listView.setOnItemClickListener(this);

    // Without a network no task runs, so arrayOfList stays null and the list stays empty.
    if (Utils.isNetworkAvailable(Bord.this)) {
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
            // Unlike the notifications screen, this one is not finished, so it stays in the back
            // stack under the home screen.
            startActivity(myIntent);
       }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes arrayOfList directly, because the adapter is built from that same list.
    Item item = arrayOfList.get(position);
    Intent in = new Intent(this, DetailActivityBord.class);
    in.putExtra("url", item.getLink());
    in.putExtra("pubDate", item.getPubdate());
    in.putExtra("title", item.getTitle());
    in.putExtra("desc", item.getDesc());
    startActivity(in);
  }

  // Setting data to Listview
  private void setAdapterToListView() {
    NewsRowAdapter adapter = new NewsRowAdapter(Bord.this, R.layout.row, arrayOfList);
    listView.setAdapter(adapter);
  }

  // Fetching data from server for creating UI
  class MyTask extends AsyncTask<String, Void, Void> {
    ProgressDialog pDialog;

    protected void onPreExecute() {
      super.onPreExecute();
      pDialog = new ProgressDialog(Bord.this);
      pDialog.setMessage("Loading...");
      pDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
      // Runs on the worker thread; the field is read on the main thread only once onPostExecute
      // runs.
      arrayOfList = new NamesParser().getData(params[0]);
      return null;
    }

    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      // From API 17 on, a destroyed activity skips all UI work, so the dialog is not dismissed and
      // no adapter is set on it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
        return;
      }
      if (pDialog != null && pDialog.isShowing()) {
        pDialog.dismiss();
      }
      // Null and empty results are treated alike: a toast is shown and no adapter is set.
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
        setAdapterToListView();
      }
    }
  }
}
