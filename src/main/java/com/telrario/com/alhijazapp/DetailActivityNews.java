/*
 * Shows one news item from the launching Intent's extras: date, title, description, an optional
 * image and an optional video link. The image is requested only for a valid URL. The video button
 * stays visible only when the vid extra looks like a YouTube link, and clicking it hands the link
 * to any app that can view it. The home button opens Home_activity.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class DetailActivityNews extends Activity {
	private ImageView imgView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailnews);

		TextView tvdate = (TextView) findViewById(R.id.tvdate);
		TextView tvtitle = (TextView) findViewById(R.id.tvtitle);
		TextView tvdesc = (TextView) findViewById(R.id.tvdesc);
		imgView = (ImageView) findViewById(R.id.imgdesc);
		Button showVid = (Button) findViewById(R.id.showVideo);

		Bundle b = getIntent().getExtras();
		final String pubDate = b.getString("pubDate");
		String title = b.getString("title");
		String desc = b.getString("desc");
		final String video = b.getString("vid");
		tvdate.setText(pubDate);
		tvtitle.setText(title);
		tvdesc.setText(desc);
        String imgurl = b.getString("url");
        // When url is not a valid URL according to URLUtil, nothing is requested and the image
        // view keeps whatever the layout gives it.
        if(URLUtil.isValidUrl(imgurl)){
            loadImageFromURL(imgurl);
        }
		
		// Only YouTube links get the video button
		if (video != null) {
			// The pattern matches anywhere in the string. A link containing youtu.be keeps the
			// button, while any other link, or a null vid, hides it.
			if (!video.matches(".*(youtube|youtu.be).*")) {
				showVid.setVisibility(View.GONE);
			}
		} else{
            showVid.setVisibility(View.GONE);
        }

		// The listener is attached even when the button is hidden. It can only fire while the
		// button is visible, and video is then non-null.
		showVid.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(video));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://" + video));
					startActivity(intent);
				}

			}
		});


        ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Home_activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });


	}

	
	// Download Img From URL
	private void loadImageFromURL(String path) {

        Glide.with(this).load(path).centerCrop().placeholder(R.drawable.ic_launcher).into(imgView);


	}
}
