/*
 * Binds each Album of the list to one inflated grid cell holding an image button. Recycled cells
 * are reused through a tag holder. Each button is tagged with its position so the shared click
 * handler knows which photo was tapped.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.ArrayList;

class AlbumAdapter extends ArrayAdapter<Album> {
	private final Context context;
	private final int layoutResourceId;
	private final ArrayList<Album> array;
	private final AlbumPhotoClickHandler albumPhotoClickHandler;

	/**
	 * Holds the cell's image button so a recycled view can skip findViewById.
	 */
	static private class Widgets {
		ImageButton image;
	};

	public AlbumAdapter(Context context, AlbumPhotoClickHandler clickHandler, int layoutResourceId, ArrayList<Album> array) {
		super(context, layoutResourceId, array);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.albumPhotoClickHandler = clickHandler;
		this.array = array;
	}

	public int getCount() {
		return this.array.size();
	}

	public Album getItem(int position) {
		return this.array.get(position);
	}

	/**
	 * The id is just the position in the list.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Album curr = this.array.get(position);
		View view = convertView;
		Widgets widgets;
		if (convertView == null) {
			widgets = new Widgets();
			// Casts the context to Activity, so the adapter must be built with an Activity
			// context.
			LayoutInflater layoutInflater = ((Activity)this.context).getLayoutInflater();
			view = layoutInflater.inflate(this.layoutResourceId, parent, false);
			widgets.image = (ImageButton) view.findViewById(R.id.galleryImage);
			view.setTag(widgets);
		} else {
			widgets = (Widgets) convertView.getTag();
		}

		widgets.image.setImageBitmap(curr.getImage());
		widgets.image.setOnClickListener(this.albumPhotoClickHandler);
		// Set again on every bind because a recycled cell still carries the tag of the position it
		// showed before.
		widgets.image.setTag(position);
		return view;
	}	
}
