/*
 * Lets a parent pick one of their children from a list built from XML handed in by the caller.
 * onCreate wraps the tooost extra in rss tags and, when a network is reported available, runs
 * MyTask, whose background step turns it into Login rows via ParentParser and whose UI step fills
 * the list. A tapped row stores its parent id in Config.Qased and opens either the balance screen
 * or the per-child link screen.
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

public class AccountLinksParent extends Activity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private static final String rssFeed = "https://portal.example/?q=authentication/service/parent";
	private List<Login> arrayOfList;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_links_parent);
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		
		// The caller must put the tooost extra; wrapping it gives the text a single root element,
		// e.g. <item>..</item> becomes <rss><item>..</item></rss>.
		String xmlreq = b.getString("tooost");
		xmlreq = "<rss>"+xmlreq+"</rss>";
		UpperMenuButtonsRegisterEventRegistrar.register(this);

		
			listView = (ListView) findViewById(R.id.listview);
			listView.setOnItemClickListener(this);

			
			
			if(Utils.isNetworkAvailable(this))
			{
				// Without a network the task never runs, arrayOfList stays null and the list stays
				// empty, so no row can be clicked.
				new MyTask().execute(xmlreq);
			}else
			{	Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
			}
		
		ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),Home_activity.class);
				intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				finish();
			}
		});
		
				
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		String sclass;
		String ssector ;
		String sid ;
		String pid;
		// position indexes arrayOfList directly; rows exist only after setAdapterToListview, which
		// runs only for a non-empty list, so arrayOfList is set here.
		Login login = arrayOfList.get(position);

		// Class 550 is routed to AccountLinksBalance with only class and sector, and every other
		// class goes to AccountLinksChild with all four ids as strings.
		if (login.getParentstudentclass().equals("550")) {
			
			ssector = login.getParentstudentsector();
			sclass = login.getParentstudentclass();
			
			Intent parent = new Intent(this,AccountLinksBalance.class);
			parent.putExtra("ssector", ssector);
			parent.putExtra("sclass", sclass);
			// Config.Qased must be set before startActivity, since AccountLinksBalance reads it in
			// onCreate to fill its balance text.
			Config.Qased = login.getParentparentid();
			startActivity(parent);
			
			
		} else {
			
			
			ssector = login.getParentstudentsector();
			sclass = login.getParentstudentclass();
			sid = login.getParentstudentid();
			pid = login.getParentparentid();
			
			Intent account_links = new Intent(this,AccountLinksChild.class);
			account_links.putExtra("ssector", ssector);
			account_links.putExtra("sclass", sclass);
			account_links.putExtra("sid", sid);
			account_links.putExtra("pid", pid);
			Config.Qased = login.getParentparentid();
			startActivity(account_links);

			
		}

	}

	private void setAdapterToListview() {
		ParentRowAdapter objAdapter = new ParentRowAdapter(
				AccountLinksParent.this, R.layout.parentrow, arrayOfList);
		listView.setAdapter(objAdapter);

	}

	// Async Class to get and parse the RSS Feed
	class MyTask extends AsyncTask<String, Void, Void> {
		ProgressDialog	pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// display a progressdialog
			pDialog = new ProgressDialog(AccountLinksParent.this);
			// set progressdialog message
			pDialog.setMessage("Loading...");
			// show progressdialog
			pDialog.show();
		}

		protected Void  doInBackground(String... args) {
			// parse Rss
			arrayOfList = new ParentParser().getData(args[0]);
			
			
		
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// isDestroyed exists only from API 17, so older devices skip this early return, which
			// stops a late result from touching a destroyed activity's dialog and list.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			    if (isDestroyed()) { return ; }
			}
			// dismiss the progressdialog
			if(pDialog!=null)
			{
				if(pDialog.isShowing())
				pDialog.dismiss();
			}
			// check for list items & display in listview
			if (arrayOfList != null && arrayOfList.size() != 0) {
		
				setAdapterToListview();
				
				
			} else {
				Toast.makeText(getBaseContext(), "لا يوجد بيانات !!!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
