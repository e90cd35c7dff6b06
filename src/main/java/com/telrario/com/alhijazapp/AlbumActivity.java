/*
 * Shows a grid of the photos in one album. onCreate reads the album id from the intent extras,
 * wires the shared top-menu buttons and a home button, then starts AlbumFetcherTask. The task
 * downloads the photos off the main thread. On success it stores the list in CurrentAlbum and
 * builds an AlbumAdapter whose click handler opens the viewer at the tapped position.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class AlbumActivity extends Activity {
	/**
	 * Stays null when the intent carries no extras; it is passed unchanged to AlbumFetcher.
	 */
	private String id;
	private GridView imagesGrid;
	private LinearLayout progressLayout;
	
	class AlbumFetcherTask extends AsyncTask<Void, Void, Void> {
		private ArrayList<Album> array = null;
		
		protected void onPreExecute() {
			progressLayout.setVisibility(View.VISIBLE);
		}
		
		protected Void doInBackground(Void... v) {
		    AlbumFetcher f = new AlbumFetcher(id);
		    array = f.Fetch();
		    return null;
		}    
	
		protected void onPostExecute(Void v) {
			progressLayout.setVisibility(View.GONE);
			// A null list means the fetch failed, so the progress view is hidden and the grid is
			// left empty.
			if (array != null) {
				// This must be set before any photo can be tapped, because the viewer reads the
				// photo list from CurrentAlbum.
				CurrentAlbum.setCurrentAlbum(array);
				AlbumPhotoClickHandler clickHandler = new AlbumPhotoClickHandler(AlbumActivity.this);
				AlbumAdapter ada = new AlbumAdapter(AlbumActivity.this, clickHandler, R.layout.albumphoto, array);  
				imagesGrid.setAdapter(ada);
			 }
	     }
	}
		
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.album);
        Bundle b = getIntent().getExtras();
        if(b != null)
        	this.id = b.getString("id");
        
        UpperMenuButtonsRegisterEventRegistrar.register(this);
        
        ImageButton myButton = (ImageButton) findViewById(R.id.homeButton);
        myButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	Intent myIntent = new Intent(v.getContext(), Home_activity.class);
            	myIntent.setFlags(myIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(myIntent);
            }
        });

        imagesGrid = (GridView)findViewById(R.id.albumGrid); 
		progressLayout = (LinearLayout)findViewById(R.id.progressLayout);
        // Both views must be looked up before the task runs, because onPreExecute uses
        // progressLayout at once.
        AlbumFetcherTask task = new AlbumFetcherTask();
        task.execute();
    }
}
