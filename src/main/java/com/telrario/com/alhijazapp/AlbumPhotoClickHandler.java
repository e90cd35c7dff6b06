/*
 * Opens the full-size viewer for a tapped grid photo. It reads the position that AlbumAdapter
 * stored in the view's tag and passes it on as the CURRENT extra.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AlbumPhotoClickHandler implements View.OnClickListener {

	private final Activity context;
	public AlbumPhotoClickHandler(Activity context) {
		this.context = context;
	}
	
	@Override
	public void onClick(View view) {
		int currentPhoto = (Integer) view.getTag();
		Intent myIntent = new Intent(context, AlbumViewerActivity.class);
		myIntent.putExtra("CURRENT", currentPhoto); 
        myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(myIntent);
	}
}
