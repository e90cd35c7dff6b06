/*
 * Shows one photo at a time from the album held in CurrentAlbum, starting at the CURRENT extra,
 * with a 1-based counter and the total. The next and previous listeners share the current field
 * and keep it within 0 to size-1. An album of one photo hides the counter and both buttons.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class AlbumViewerActivity  extends Activity {
	/**
	 * Zero-based index into CurrentAlbum; the counter shows it plus one, so index 0 reads as 1.
	 */
	private int current = 0;
	private ImageView currentPhoto = null;
	private TextView currentPhotoNumber = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.albumviewer);
        Bundle b = getIntent().getExtras();
        if(b != null)
        	current = getIntent().getExtras().getInt("CURRENT");
        
        TextView photosCount = (TextView)findViewById(R.id.photosCount);
        photosCount.setText(""+CurrentAlbum.getCurrentAlbum().size());
        
        currentPhotoNumber = (TextView)findViewById(R.id.currentPhotoNumber);
        currentPhotoNumber.setText(""+(current+1));
        
        currentPhoto = (ImageView)findViewById(R.id.currentPhoto);
        // Needs CurrentAlbum to be set and current to be in range, otherwise get throws.
        currentPhoto.setImageBitmap(CurrentAlbum.getCurrentAlbum().get(current).getImage());
        
        ImageButton nextButton = (ImageButton)findViewById(R.id.nextButton);
        ImageButton prevButton = (ImageButton)findViewById(R.id.previousButton);
        
        if(CurrentAlbum.getCurrentAlbum().size() == 1) {
        	 ((TextView)findViewById(R.id.textOf)).setVisibility(View.GONE);
        	 photosCount.setVisibility(View.GONE);
        	 currentPhotoNumber.setVisibility(View.GONE);
        	 nextButton.setVisibility(View.GONE);
        	 prevButton.setVisibility(View.GONE);
        } else {	
	        nextButton.setOnClickListener(new NextClickListener());
	        prevButton.setOnClickListener(new PreviousClickListener());
        }
    }
    
    private class PreviousClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Stops at the first photo instead of wrapping around.
			if(current == 0)
				return;
			--current;
			currentPhoto.setImageBitmap(CurrentAlbum.getCurrentAlbum().get(current).getImage());
			currentPhotoNumber.setText(""+(current+1));
		}
    }
    
    private class NextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// With 5 photos, index 4 gives 4+1 == 5 and the click is ignored, so the index never
			// moves past the last photo.
			if(current+1 == CurrentAlbum.getCurrentAlbum().size())
				return;
			++current;
			currentPhoto.setImageBitmap(CurrentAlbum.getCurrentAlbum().get(current).getImage());
			currentPhotoNumber.setText(""+(current+1));
		}
    }
}
