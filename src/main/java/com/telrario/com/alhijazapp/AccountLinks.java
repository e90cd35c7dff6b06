/*
 * Lists the signed-in student's account links, where each button opens Marks or Subjects with a
 * link fragment in the rssFeedlink extra. The fragments are built once from Login's static getters
 * when the activity object is created, so every button of one instance carries the same ids. The
 * home button opens Home_activity, and the upper menu is registered after all listeners are set.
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

public class AccountLinks extends Activity {
	

	/**
	 * Field initializers run before onCreate, so these hold whatever Login returns at
	 * construction, and a later change in Login is not seen by this instance.
	 */
	int uid = Login.getUid();
	private final int sid = Login.getstudentid();
	int rol = Login.getRol();
	private final int sclass = Login.getStudentClass();
	private final int ssector = Login.getStudentSector();
	String sfullname = Login.getStudentFullName();
	private final int pid = Login.getParentID();

	/**
	 * Marks fragments carry both ids, e.g. sid 12 and pid 7 give
	 * student-marks-all-xml&sid=12&pid=7; the second variant differs only by the -2 after xml.
	 */
	private final String markslink = "student-marks-all-xml&sid="+sid+"&pid="+pid;
	private final String markslink2 = "student-marks-all-xml-2&sid="+sid+"&pid="+pid;
	/**
	 * Subject-list fragments are class/sector/code, e.g. class 3 and sector 2 give 3/2/32 here;
	 * the five links differ only in the trailing code.
	 */
	private final String paperslink = sclass+"/"+ssector+"/32";
	private final String homworkslink = sclass+"/"+ssector+"/36";
	private final String scaduallink = sclass+"/"+ssector+"/33";
	private final String planslink = sclass+"/"+ssector+"/34";
	private final String examformslink = sclass+"/"+ssector+"/35";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_links);

		
		TextView subject = (TextView) findViewById(R.id.textView1);
		// The font is loaded from the app assets on each onCreate and applied only to the title
		// view.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ge_ss_text_light.ttf");
		subject.setTypeface(tf);
		
		
		TextView textrol = (TextView) findViewById(R.id.textView10);
		TextView textsubject = (TextView) findViewById(R.id.textsubject);
		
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
			public void onClick(View view) {
				Intent intent = new Intent(view.getContext(),Home_activity.class);
				intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		});
		

		// Both marks buttons start Marks and differ only in the rssFeedlink value they pass.
		mKeshf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent marks = new Intent(AccountLinks.this,Marks.class);
				marks.putExtra("rssFeedlink", markslink);
				startActivity(marks);
			}
		});
		
		mKeshf2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent marks2 = new Intent(AccountLinks.this,Marks.class);
				marks2.putExtra("rssFeedlink", markslink2);
				startActivity(marks2);
			}
		});
		
		mPapers.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent papers = new Intent(AccountLinks.this,Subjects.class);
				papers.putExtra("rssFeedlink", paperslink);
				startActivity(papers);
			}
		});
		
		// Homework is the only button that adds a type extra, set to homeWork, beside the shared
		// rssFeedlink key.
		mHomeworks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent homwork = new Intent(AccountLinks.this,Subjects.class);
				homwork.putExtra("rssFeedlink", homworkslink);
				homwork.putExtra("type", "homeWork");
				startActivity(homwork);
			}
		});
		
		mScadual.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent scadual = new Intent(AccountLinks.this,Subjects.class);
				scadual.putExtra("rssFeedlink", scaduallink);
				startActivity(scadual);
			}
		});
		
		mPlans.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent plans = new Intent(AccountLinks.this,Subjects.class);
				plans.putExtra("rssFeedlink", planslink);
				startActivity(plans);
			}
		});

		mCorrectionForms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent examforms = new Intent(AccountLinks.this,Subjects.class);
				examforms.putExtra("rssFeedlink", examformslink);
				startActivity(examforms);
			}
		});
		UpperMenuButtonsRegisterEventRegistrar.register(this);
	}
}
