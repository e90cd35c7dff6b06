/*
 * Offers the same account link buttons as AccountLinks, on the same layout, but for a child picked
 * in AccountLinksParent: class, sector, student id and parent id arrive as string extras instead
 * of being read from Login. onCreate builds every link once from those extras, then each button
 * starts Marks or Subjects with its link in rssFeedlink. The home button opens Home_activity and
 * the upper menu is registered last.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class AccountLinksChild extends Activity {
	

	int uid = Login.getUid();
	int rol = Login.getRol();

	TextView textrol;
	TextView textsubject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_links);
		
		Intent intent = getIntent();
		// The launching intent must carry extras, because getExtras returns null when none were
		// put and the getString calls below would then throw.
		Bundle b = intent.getExtras();
		
		// A missing key yields null, which string concatenation turns into the text null inside
		// the links, e.g. null/2/32.
		String sclass = b.getString("sclass");
		String ssector = b.getString("ssector");
		String sid = b.getString("sid");
		String pid = b.getString("pid");
		// These locals are final so the anonymous listeners below can capture them; sid 12 and pid
		// 7 give student-marks-all-xml&sid=12&pid=7.
		final String markslink = "student-marks-all-xml&sid="+sid+"&pid="+pid;
		final String markslink2 = "student-marks-all-xml-2&sid="+sid+"&pid="+pid;
		// Class 3 and sector 2 give 3/2/32, and the five subject links differ only in the trailing
		// code.
		final String paperslink = sclass+"/"+ssector+"/32";
		final String homworkslink = sclass+"/"+ssector+"/36";
		final String scaduallink = sclass+"/"+ssector+"/33";
		final String planslink = sclass+"/"+ssector+"/34";
		final String examformslink = sclass+"/"+ssector+"/35";
		
		TextView subject = (TextView) findViewById(R.id.textView1);
		// The font is applied only to the title view.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Text_Light.otf");
		subject.setTypeface(tf);
		
		
		Button mKeshf = (Button) findViewById(R.id.marks);
		Button mKeshf2 = (Button) findViewById(R.id.marks2);
		Button mPapers = (Button) findViewById(R.id.papers);
		Button mHomeworks = (Button) findViewById(R.id.homworks);
		Button mScadual = (Button) findViewById(R.id.scadual);
		Button mPlans = (Button) findViewById(R.id.plans);
		Button mCorrectionForms = (Button) findViewById(R.id.examforms);
		

		ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),Home_activity.class);
				intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		});
		
		
		// Both marks buttons start Marks, differing only in which marks link they pass.
		mKeshf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent marks = new Intent(AccountLinksChild.this,Marks.class);
				marks.putExtra("rssFeedlink", markslink);
				startActivity(marks);
			}
		});
		
		
	
		mKeshf2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent marks2 = new Intent(AccountLinksChild.this,Marks.class);
				marks2.putExtra("rssFeedlink", markslink2);
				startActivity(marks2);
			}
		});

		
		mPapers.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent papers = new Intent(AccountLinksChild.this,Subjects.class);
				papers.putExtra("rssFeedlink", paperslink);
		
				startActivity(papers);
			}
		});
		
		// Only the homework button adds type=homeWork next to rssFeedlink.
		mHomeworks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent homwork = new Intent(AccountLinksChild.this,Subjects.class);
				homwork.putExtra("rssFeedlink", homworkslink);
				homwork.putExtra("type", "homeWork");
				
				startActivity(homwork);
			}
		});
		
		mScadual.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent scadual = new Intent(AccountLinksChild.this,Subjects.class);
				scadual.putExtra("rssFeedlink", scaduallink);
	
				startActivity(scadual);
			}
		});
		
		mPlans.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent plans = new Intent(AccountLinksChild.this,Subjects.class);
				plans.putExtra("rssFeedlink", planslink);
 	
				startActivity(plans);
			}
		});

		mCorrectionForms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent examforms = new Intent(AccountLinksChild.this,Subjects.class);
				examforms.putExtra("rssFeedlink", examformslink);

				startActivity(examforms);
			}
		});
		UpperMenuButtonsRegisterEventRegistrar.register(this);
	}
}
