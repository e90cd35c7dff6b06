/*
 * Shows the photo albums of one class activity and opens AlbumActivity for the album tapped.
 * onCreate reads the "id" extra set by HPhotoGalleryActivities and appends it to a base feed
 * address. If Utils reports a network, it runs MyTask, which shows a dialog and parses the feed on
 * a worker thread into arrayOfList. On the UI thread the task then binds the list to a
 * NewsRowAdapter or shows a toast.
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

public class HPhotoGalleryActivitiesSub extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Shared by the task, the adapter and the click handler; null until the task completes.
     */
    private List<Item> arrayOfList;
    private ListView listView;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This is the same layout HPhotoGalleryActivities uses, so both screens share the list and
        // home button ids.
        setContentView(R.layout.hphotogalleryactivities);
        //Get Id from Previous activity
        Intent intent = getIntent();
        Bundle gets = intent.getExtras();
        final String myClassAc = "https://school.example/?q=classes-activity-gallery-xml/";
        // The caller supplies the "id" extra. The base ends with a slash, so an id of "12" yields
        // the base path followed by "12".
        final String myClassIDAc = gets.getString("id");
        final String rssFeed = myClassAc+myClassIDAc;
        UpperMenuButtonsRegisterEventRegistrar.register(this);
        listView = (ListView)findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        // Without a network the task is never started and only a toast is shown.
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

           // Tapping an album goes to the same AlbumActivity as the photo gallery list, with the
           // same extra keys.
           Intent intent = new Intent(this, AlbumActivity.class);
           intent.putExtra("id", item.getId());
           // "url" holds getLink, which returns the item's img value.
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
     * onPreExecute shows the dialog on the UI thread, doInBackground fetches on a worker thread,
     * and onPostExecute shows the result on the UI thread.
     */
    class MyTask extends AsyncTask<String, Void, Void>
    {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(HPhotoGalleryActivitiesSub.this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) 
        {
            //Call names parser class
            NamesParser parser = new NamesParser();
            // params[0] is the feed address built in onCreate from the id extra.
            arrayOfList = parser.getData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void params)
        {
            super.onPostExecute(params);
            // isDestroyed exists only from API 17. Older versions use the else branch, which
            // handles the result the same way without the check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // A destroyed activity gets no update, and the dialog and list are left as they are.
            if(isDestroyed()){

            }
            else{
              if(pDialog!=null && pDialog.isShowing()){
                  pDialog.dismiss();
              }
              // A null result and an empty list both lead to the "No data" toast.
              if(arrayOfList!=null && arrayOfList.size()!=0)
              {
                 //Checking each item
                  for (int i = 0; i < arrayOfList.size(); i++) {
                      Item item = arrayOfList.get(i);
                      // Each album's fields are printed to standard output before the adapter is
                      // set.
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
