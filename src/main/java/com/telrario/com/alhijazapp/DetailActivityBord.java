/*
 * Shows one board entry from the launching Intent's extras. pubDate, title and desc are put in
 * text views, and the url extra is loaded into the image view with Glide. The screen also
 * registers the shared top menu and a home button that opens Home_activity.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class DetailActivityBord extends Activity {
	private ImageView imgView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailbord);

		TextView tvdate = (TextView)findViewById(R.id.tvdate);
		TextView tvtitle = (TextView)findViewById(R.id.tvtitle);
		TextView tvdesc = (TextView)findViewById(R.id.tvdesc);
		 imgView = (ImageView) findViewById(R.id.imgdesc);
		
		// The Intent must carry extras, or getString below cannot be called. An absent key gives
		// null, which shows as empty text.
		Bundle b = getIntent().getExtras();
		String pubDate = b.getString("pubDate");
		String title = b.getString("title");
		String desc = b.getString("desc");
		tvdate.setText(pubDate);
		tvtitle.setText(title);
		tvdesc.setText(desc);
				String imgurl = b.getString("url");
		loadImageFromURL(imgurl);

        UpperMenuButtonsRegisterEventRegistrar.register(this);

        ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Home_activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Started for a result with code 0. This activity has no result handling and stays
                // on the back stack beneath Home_activity.
                startActivityForResult(intent, 0);
            }
        });

	}


	// Download Img From URL
		private void loadImageFromURL(String path) {

            // While the image loads, the launcher icon is shown; the loaded image is
            // center-cropped into imgView.
            Glide.with(this).load(path).placeholder(R.drawable.ic_launcher).centerCrop().into(imgView);
			

		}
}
