/*
 * Lists subject items from the subjects feed. onCreate builds the feed URL from the fixed prefix
 * plus the rssFeedlink extra and starts MyTask, which parses it off the main thread with
 * NamesParser into arrayOfList and then shows the rows with NewsRowAdapter. A row tap reads
 * arrayOfList at the same index and forwards that item's fields, plus the type extra when it is
 * present, to DetailActivitySubjects. Without a network it only shows a toast, and the list stays
 * empty.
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

/**
 * Lists the subject items of the class/sector/category given in "rssFeedlink"; tapping a row
 * opens DetailActivitySubjects, with the "type" extra passed on when it was given.
 */
public class Subjects extends Activity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private static final String rssFeed = "https://school.example/?q=subjects-xml/";
    private List<Item> arrayOfList;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subjects);
        UpperMenuButtonsRegisterEventRegistrar.register(this);
        Bundle b = getIntent().getExtras();
        type = b.getString("type");
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        if (Utils.isNetworkAvailable(Subjects.this)) {
            new MyTask().execute(rssFeed + b.getString("rssFeedlink"));
        } else {
            Toast.makeText(getBaseContext(), "No Network Connection!!!", Toast.LENGTH_SHORT).show();
        }
        ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Home_activity.class);
                // FLAG_ACTIVITY_NO_HISTORY keeps the started home screen off the back stack once
                // the user leaves it.
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
    }

    class MyTask extends AsyncTask<String, Void, Void> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Subjects.this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Runs on a worker thread. AsyncTask runs onPostExecute on the main thread after this
            // returns, so the list is set before the adapter reads it.
            arrayOfList = new NamesParser().getData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // isDestroyed exists only from API 17 on; once the activity is gone, its dialog and
            // views are left untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // NamesParser returns an empty list on failure, so an unreachable or empty feed lands
            // here and no adapter is set.
            if (arrayOfList == null || arrayOfList.size() == 0) {
                Toast.makeText(getBaseContext(), "No data found from web!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            listView.setAdapter(new NewsRowAdapter(Subjects.this, R.layout.row, arrayOfList));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The index matches arrayOfList because the adapter was built from this same list.
        Item obj_Item = arrayOfList.get(index);
        Intent intent = new Intent(this, DetailActivitySubjects.class);
        intent.putExtra("title", obj_Item.getTitle());
        intent.putExtra("tvclass", obj_Item.getSclass());
        intent.putExtra("subject", obj_Item.getSubject());
        intent.putExtra("desc", obj_Item.getDesc());
        intent.putExtra("fileurl", obj_Item.getFileurl());
        intent.putExtra("Nid", obj_Item.getId());
        // type is forwarded only when the starting intent carried it, for example "homeWork" from
        // the homework link.
        if (type != null)
            intent.putExtra("type", type);
        startActivity(intent);
    }
}
