/*
 * Lists class activities from a fixed XML feed and opens HPhotoGalleryActivitiesSub for the tapped
 * entry, passing its id so that screen can load that activity's photos. onCreate checks the
 * network with Utils, and MyTask shows a dialog. The task then parses the feed on a worker thread
 * into arrayOfList. Back on the UI thread, it either binds the list to a NewsRowAdapter or shows a
 * toast. The same arrayOfList backs the adapter and the click handler, so row positions index it
 * directly.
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

public class HPhotoGalleryActivities extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Written on the task's worker thread. It stays null until the task completes, or for good
     * when no network was found.
     */
    private List<Item> arrayOfList;
    private static final String rssFeed = "https://school.example/?q=classes-activity-xml";
    private ListView listView;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hphotogalleryactivities);
        UpperMenuButtonsRegisterEventRegistrar.register(this);

        listView = (ListView)findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        // With no network only a toast appears and the list stays empty.
        if(Utils.isNetworkAvailable(this))
        {
              new MyTask().execute(rssFeed);   
        }
        else
        {
            Toast.makeText(getBaseContext(), "No Network Connection!!!", Toast.LENGTH_SHORT).show();    
        }
        
      // Home button click listener
        ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // Creating new intent
                 Intent in = new Intent(v.getContext(), Home_activity.class);
              // Home activity is not kept in history
                 in.setFlags(in.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                 startActivity(in);
            }
        });

    }

    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
    {
           //Getting selected item details
           final Item item = arrayOfList.get(position);

           Intent intent = new Intent(this, HPhotoGalleryActivitiesSub.class);
           // HPhotoGalleryActivitiesSub appends this "id" extra to its feed address, so it must be
           // the entry's id as returned by the parser.
           intent.putExtra("id", item.getId());
           intent.putExtra("url", item.getLink());
           intent.putExtra("pubDate", item.getPubdate());
           intent.putExtra("title", item.getTitle());
           intent.putExtra("desc", item.getDesc());
           
           startActivity(intent);
    }

    private void setAdapterToListView() {
        NewsRowAdapter adapter = new NewsRowAdapter(this, R.layout.row, arrayOfList);
        listView.setAdapter(adapter);
    }
    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * One task is started per onCreate.
     */
    class MyTask extends AsyncTask<String, Void, Void>
    {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(HPhotoGalleryActivities.this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) 
        {
            //Call names parser class
            NamesParser parser = new NamesParser();
            // params[0] is the feed address given to execute in onCreate.
            arrayOfList = parser.getData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void params)
        {
            super.onPostExecute(params);
            // isDestroyed is only available from API 17. On older versions the else branch repeats
            // the same result handling without that check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // When the activity is already destroyed the branch does nothing, leaving the dialog
            // and list untouched.
            if(isDestroyed()){

            }
            else{
               if(pDialog!=null && pDialog.isShowing()){
                   pDialog.dismiss();
               }

               // Null and empty results are treated alike and end in the "No data" toast.
               if(arrayOfList!=null && arrayOfList.size()!=0)
               {
                   //Checking each item
                   for (int i = 0; i < arrayOfList.size(); i++) {
                       Item item = arrayOfList.get(i);
                       // Logs each entry's fields to standard output; nothing else depends on this
                       // loop.
                       System.out.println(item.getId());
                       System.out.println(item.getTitle());
                       System.out.println(item.getDesc());
                       System.out.println(item.getPubdate());
                       System.out.println(item.getLink());
                   }
                   setAdapterToListView();
               }
               else
               {
                   Toast.makeText(getBaseContext(), "No data found from web!!!",Toast.LENGTH_SHORT).show();
               }
            }
            }
        else{
            if(pDialog!=null&&pDialog.isShowing())
            {
                pDialog.dismiss();
            }

            if(arrayOfList!=null && arrayOfList.size()!=0)
            {
               //Checking each item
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
            else
            {
                Toast.makeText(getBaseContext(), "No data found from web!!!", Toast.LENGTH_SHORT).show();
            }
        }

        }

    }
}
