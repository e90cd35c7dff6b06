/*
 * Shows a list of photo albums fetched from a fixed XML feed and opens AlbumActivity for the album
 * tapped. onCreate starts MyTask only when Utils reports a network. The task shows a progress
 * dialog and has NamesParser fill arrayOfList on a worker thread. Then, on the UI thread, it
 * dismisses the dialog and either binds the list to a NewsRowAdapter or shows a toast when nothing
 * came back. arrayOfList is the state shared by the task, the adapter and the click handler.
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

public class HPhotoGallery extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Null until the task finishes. The adapter is built from this same list, so a row's position
     * is also its index here.
     */
    private List<Item> arrayOfList;
    private static final String rssFeed = "https://school.example/?q=photo-gallery-xml";
    private ListView listView;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hphotogallery);
        UpperMenuButtonsRegisterEventRegistrar.register(this);

        listView = (ListView)findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        // Without a network no task runs, the list stays empty and only a toast is shown.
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
           Intent intent = new Intent(this, AlbumActivity.class);
           intent.putExtra("id", item.getId());
           // The "url" extra carries getLink, which is the item's img value.
           intent.putExtra("url", item.getLink());
           intent.putExtra("pubDate", item.getPubdate());
           intent.putExtra("title", item.getTitle());
           intent.putExtra("desc", item.getDesc());
           startActivity(intent);     
    }

    private void setAdapterToListView() 
    {
        NewsRowAdapter adapter = new NewsRowAdapter(this, R.layout.row, arrayOfList);
        listView.setAdapter(adapter);
    }
    /**
     * One task is started per onCreate. Its dialog is shown before the background work and
     * dismissed on the UI thread afterwards.
     */
    class MyTask extends AsyncTask<String, Void, Void>
    {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(HPhotoGallery.this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) 
        {
            //Call names parser class
            NamesParser parser = new NamesParser();
            // params[0] is the feed address passed to execute in onCreate.
            arrayOfList = parser.getData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void params)
        {
            super.onPostExecute(params);
            // isDestroyed exists only from API 17, so older devices take the else branch, which
            // does the same work without the check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                 if(isDestroyed()){
                     // Returning here skips the dialog and view updates for an activity that is
                     // already gone.
                     return;//activity is gone, so exit
                 }
                 else {
                    if(pDialog!=null && pDialog.isShowing()){
                        pDialog.dismiss();
                    }

                    // A null result and an empty list both end in the "No data" toast.
                    if(arrayOfList!=null && arrayOfList.size()!=0)
                    {
                        //Checking each item
                        for (int i = 0; i < arrayOfList.size(); i++) {
                            Item item = arrayOfList.get(i);
                            // Each item's id, title, description, date and link go to standard
                            // output before the list is shown.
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
             else
             {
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
