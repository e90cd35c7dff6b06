/*
 * Shows one subject entry from the Intent's extras and offers buttons to open its file and its
 * video. When a type extra is present, MyTask looks up the video link in the background with
 * VideoParser and stores it in videoLink while a progress dialog is shown. Both buttons open their
 * link in a viewing app only if URLUtil accepts it. Otherwise they show a toast.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class DetailActivitySubjects extends Activity {
    /**
     * Null until MyTask's background step finishes. isValidUrl rejects null, so a click before the
     * lookup ends, or after an empty result, shows the toast.
     */
    private String videoLink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailsubjects);

        TextView tvtitle = (TextView) findViewById(R.id.tvtitle);
        TextView tvclass = (TextView) findViewById(R.id.tvclass);
        TextView tvsubject = (TextView) findViewById(R.id.tvsubject);
        TextView tvdesc = (TextView) findViewById(R.id.tvdesc);
        TextView tvfile = (TextView) findViewById(R.id.tvfileurl);
        Button showVid = (Button) findViewById(R.id.buttonVideo);
        Bundle b = getIntent().getExtras();
        // Without a type extra, the video button is hidden and no lookup request is made.
        if(b.getString("type") == null){
            showVid.setVisibility(View.GONE);
        } else {
            // The Nid extra is appended as the last path segment of the lookup address passed to
            // MyTask.
            new MyTask().execute("https://www.school.example/app/video/" + b.getString("Nid"));
        }
        final String title = b.getString("title");
        final String clas = b.getString("tvclass");
        final String subject = b.getString("subject");
        final String desc = b.getString("desc");
        final String tvfileurl = b.getString("fileurl");
        tvtitle.setText(title);
        tvsubject.setText(subject);
        tvclass.setText(clas);
        tvdesc.setText(desc);
        tvfile.setText(tvfileurl);

        Button file = (Button) findViewById(R.id.buttonfile);

        file.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (URLUtil.isValidUrl(tvfileurl)) {
                    Intent download = new Intent(Intent.ACTION_VIEW);
                    download.setData(Uri.parse(tvfileurl));
                    startActivity(download);
                } else {
                    // When the file link is not a valid URL, its raw text is shown in a long toast
                    // instead.
                    Toast.makeText(getApplicationContext(), tvfileurl, Toast.LENGTH_LONG).show();
                }
            }
        });

        showVid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (URLUtil.isValidUrl(videoLink)) {
                    Intent download = new Intent(Intent.ACTION_VIEW);
                    download.setData(Uri.parse(videoLink));
                    startActivity(download);
                } else {
                    Toast.makeText(getApplicationContext(), "لا يوجد فيديو" , Toast.LENGTH_LONG).show();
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

    class MyTask extends AsyncTask<String, Void, Void> {

        /**
         * Created and shown in onPreExecute, and dismissed in onPostExecute unless the activity is
         * already destroyed.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(DetailActivitySubjects.this);
            pDialog.setMessage("Loading...");
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {
            VideoParser parser = new VideoParser();
            // Runs off the main thread. The result goes into the activity's field rather than
            // being returned, so onPostExecute receives nothing.
            videoLink = parser.getData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // isDestroyed only exists from API 17. On a destroyed activity the method returns
            // before touching the dialog, and on older versions the check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isDestroyed()) {
                    return;
                }
            }

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }

    }
}
