/*
 * Shows a list of news items read from a fixed feed URL. onCreate wires the header buttons and the
 * list's click listener. Only when Utils.isNetworkAvailable reports a connection does it start
 * MyTask, which shows a progress dialog, calls NamesParser.getData with the feed URL off the main
 * thread, and then binds the result through NewsRowAdapter. arrayOfList is shared between the task
 * and onItemClick, and a tap passes the chosen item's fields to DetailActivityNews as extras.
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

public class News extends Activity implements AdapterView.OnItemClickListener {
 
    private ListView listView;
    private static final String rssFeed = "https://school.example/?q=mobile-news-xml";
    /**
     * Written by the background task and read on the main thread after it ends. It is null until
     * then, and it stays null when getData returns null.
     */
    private List<Item> arrayOfList;
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        UpperMenuButtonsRegisterEventRegistrar.register(this);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        if (Utils.isNetworkAvailable(News.this)) {
            // Without a network the list stays empty and only the toast shows. Nothing in this
            // class retries later.
            new MyTask().execute(rssFeed);
        } else {
            Toast.makeText(getBaseContext(), "No Network Connection!!!", Toast.LENGTH_SHORT).show();
        }
        //image button to handle the arrow on the header
        ImageButton homeButton=(ImageButton)findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Home_activity.class);
                // FLAG_ACTIVITY_NO_HISTORY keeps the home activity off the back stack once the
                // user leaves it.
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
    }
 
    class MyTask extends AsyncTask<String, Void, Void> {
        ProgressDialog pDialog;
 
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(News.this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }
 
        @Override
        protected Void doInBackground(String... params) {
            NamesParser parser = new NamesParser();
            // This only assigns the field. The list is read for the UI in onPostExecute, which
            // runs on the main thread after this returns.
            arrayOfList = parser.getData(params[0]);
            return null;
        }
 
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Activity.isDestroyed exists only from API 17, so older versions skip the check.
            // Returning here keeps the code from touching a destroyed activity's views.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isDestroyed()) {
                    return;
                }
            }
 
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // An empty or failed parse returns before an adapter is set, so the list shows no
            // rows.
            if (arrayOfList == null || arrayOfList.size() == 0) {
                Toast.makeText(getBaseContext(), "No data found from web!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i = 0; i < arrayOfList.size(); i++) {
                Item curItem = arrayOfList.get(i);
                System.out.println(curItem.getId());
                System.out.println(curItem.getTitle());
                System.out.println(curItem.getDesc());
                System.out.println(curItem.getPubdate());
                System.out.println(curItem.getLink());
            }
            setAdapterToListView();
        }
 
    }
 
    private void setAdapterToListView() {
        NewsRowAdapter objAdapter = new NewsRowAdapter(News.this, R.layout.row, arrayOfList);
        listView.setAdapter(objAdapter);
    }
 
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // index is the row position in an adapter built over this same list, so it picks the
        // tapped item.
        Item obj_Item = arrayOfList.get(index);
        Intent intent = new Intent(this, DetailActivityNews.class);
 
        // Pass data object in the bundle and populate details activity.
            intent.putExtra("url", obj_Item.getLink());
            intent.putExtra("pubDate", obj_Item.getPubdate());
            intent.putExtra("title", obj_Item.getTitle());
            intent.putExtra("desc", obj_Item.getDesc());
            intent.putExtra("vid", obj_Item.getVideo());

        startActivity(intent);
    }
 
}
