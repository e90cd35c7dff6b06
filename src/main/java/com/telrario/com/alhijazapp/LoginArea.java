/*
 * Signs a user in: onClick checks that both fields are filled and the device is online, then
 * starts LoginTask, which posts the name and password as a form to the authentication endpoint on
 * a worker thread. On the UI thread, a reply containing <result>1</result> has its uid, role and
 * other tags copied into Login with regular expressions, and the role picks the next activity,
 * which receives the raw reply. Any other reply clears both fields, and no reply at all shows a
 * failure toast. A full-screen progress view covers the layout while the task runs.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

// Activity is used to handle the Login Area where the user signs in
public class LoginArea extends Activity implements View.OnClickListener {

	/**
	 * Endpoint the credentials are posted to; despite the name it is not read as a feed.
	 */
	private static final String rssFeed = "https://www.school.example/user/authentication/service";

	private EditText userNameTextField;// read the username
	private EditText passwordTextField; // read the password


	private Button signinButton; // Button that will login to the system

	// When user clicks on the screen the keyboard hides
	public static void hideKeyBoard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Find the currently focused view, so we can grab the correct window
		// token from it.
		View view = activity.getCurrentFocus();
		// If no view currently has focus, create a new one, just so we can grab
		// a window token from it
		if (view == null) {
			view = new View(activity);
		}
		// getSystemService may return null, so the hide call is guarded.
		if (imm != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	// Overrides basic Activity in order to create the Layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_area);


		TextView theRightText1 = (TextView) findViewById(R.id.textViewrightt1);
		TextView theRightText2 = (TextView) findViewById(R.id.textViewrightt2);

		Typeface theFontRight = Typeface.createFromAsset(getAssets(),
				"fonts/GE_SS_Text_Light.otf");

		theRightText1.setTypeface(theFontRight);
		theRightText2.setTypeface(theFontRight);

		// Reads the user name
		userNameTextField = (EditText) findViewById(R.id.userNameTextField);
		// Reads the password
		passwordTextField = (EditText) findViewById(R.id.passwordTextField);

		signinButton = (Button) findViewById(R.id.signinButton);
		signinButton.setOnClickListener(this);

		ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);

		homeButton.setOnClickListener(new View.OnClickListener() {
			// Directs the user to the main menu
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),
						Home_activity.class);
				// NO_HISTORY keeps Home_activity out of the back stack once the user leaves it;
				// this login activity is not finished and stays below it.
				intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}

		});
		UpperMenuButtonsRegisterEventRegistrar.register(this);
	}

	// Listens to the Buttons. If user clicks on sign in button it sends
	// the entered credentials to the login service
	@Override
	public void onClick(View v) {

		// These reads feed only the empty check; the task is built from fresh reads of the same
		// fields.
		String userName = userNameTextField.getText().toString();
		String password = passwordTextField.getText().toString();

		// If a field is empty a toast will be displayed
		if (v == signinButton) {

			// isEmpty does not trim, so a field holding only spaces passes this check.
			if (userName.isEmpty() || password.isEmpty()) {
				Toast.makeText(getApplicationContext(), "جميع الحقول مطلوبة",
						Toast.LENGTH_SHORT).show();
			}

			else {

				hideKeyBoard(this); // the keyboard disappears

				// Ensures that they use mobile data or network is available
				if (Utils.isNetworkAvailable(this)) {

					(new LoginTask(userNameTextField.getText().toString(),passwordTextField.getText().toString())).execute();

				} else {
					Toast.makeText(getBaseContext(), "غير متصل بالانترنت",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * An inner class, so it can add and remove views and start activities on the enclosing
	 * LoginArea; onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker
	 * thread.
	 */
	class LoginTask extends AsyncTask<Void, Void, Void> {
		private final String username;
		private final String password;
		/**
		 * Set only after the whole body is read; it stays null on any exception, which
		 * onPostExecute reports as a failed login.
		 */
		private String response;
		private View view;

		LoginTask(String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		protected void onPreExecute() {
			LayoutInflater inflater = getLayoutInflater();
			// Inflated with no parent, then overlaid at full size with addContentView, so it sits
			// above the login layout until onPostExecute removes it.
			view = inflater.inflate(R.layout.progresslayout, null);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			addContentView(view, layoutParams);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			HttpClient httpClient = new DefaultHttpClient();
			List<NameValuePair> lst = new ArrayList<>();
			lst.add(new BasicNameValuePair("name",username));
			lst.add(new BasicNameValuePair("passwd",password));

			HttpPost post = new HttpPost(rssFeed);

			try {
				// Sends the pair as a form body in UTF-8, so username ali with password x y goes
				// out as name=ali&passwd=x+y.
				post.setEntity(new UrlEncodedFormEntity(lst, "UTF-8"));
				HttpResponse response = httpClient.execute(post);
				InputStream streamIn = response.getEntity().getContent();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(streamIn));
				StringBuilder sb = new StringBuilder();
				String line;
				// readLine drops the line breaks, so the body is joined into a single line.
				while ((line = bufferedReader.readLine()) != null)
					sb.append(line);
				bufferedReader.close();

				// One expression stores the body both in Login and in this task's field; Login
				// gets it even when the login is later judged rejected.
				Login.setresponse(this.response = sb.toString());

			} catch (Exception exception) {
				exception.printStackTrace();
			} finally {
				// Runs after success and failure alike, closing the client's connections.
				httpClient.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			((ViewGroup) view.getParent()).removeView(view);

			if (response != null) {

				// Success is judged by this literal substring alone; each pattern below then takes
				// only the first match of its tag.
				if (response.contains("<result>1</result>")) {
					Pattern patuid = Pattern.compile("<uid>(\\d+)</uid>");
					Pattern patrole = Pattern.compile("<role>(\\d+)</role>");
					Pattern patstudentsector = Pattern
							.compile("<student_sector>(\\d+)</student_sector>");
					Pattern patstudentclass = Pattern
							.compile("<student_class>(\\d+)</student_class>");
					Pattern patparentname = Pattern
							.compile("<field_parent_name>([^<]+)</field_parent_name>");
					Pattern patparents = Pattern
							.compile("<parent_id>(\\d+)</parent_id>");
					Pattern patsid = Pattern
							.compile("<student_id>(\\d+)</student_id>");
					Pattern patbal = Pattern
							.compile("<balance_id>(\\d+)</balance_id>");
					Matcher matuid = patuid.matcher(response);
					Matcher matrole = patrole.matcher(response);
					Matcher matstudentsector = patstudentsector.matcher(response);
					Matcher matstudentclass = patstudentclass.matcher(response);
					Matcher matparentname = patparentname
							.matcher(response);
					Matcher matparents = patparents.matcher(response);
					Matcher matsid = patsid.matcher(response);
					Matcher matbal = patbal.matcher(response);

					// Each value is copied only when its tag is present; a missing tag leaves
					// whatever Login held before.
					if (matrole.find())
						Login.setRol(Integer.parseInt(matrole.group(1)));
					if (matstudentsector.find())
						Login.setStudentSector(Integer
								.parseInt(matstudentsector.group(1)));
					if (matstudentclass.find())
						Login.setStudentClass(Integer.parseInt(matstudentclass
								.group(1)));
					if (matparentname.find())
						Login.setParentFullName(matparentname.group(1));
					if (matparents.find())
						Login.setParentID(Integer.parseInt(matparents
								.group(1)));
					if (matsid.find())
						Login.setstudentid(Integer.parseInt(matsid.group(1)));
					if (matbal.find())
						Login.setbalance(Integer.parseInt(matbal.group(1)));
					// Only a reply that carries a uid marks the user logged in and moves on.
					if (matuid.find()) {
						int role;

						Login.setLoggedin(true);
						Login.setUid(Integer.parseInt(matuid.group(1)));

						// The role is read back from Login, so with no <role> tag it is the
						// earlier stored value; for example
						// <result>1</result><uid>42</uid><role>5</role> stores uid 42 and role 5
						// and opens AccountLinks.
						role = Login.getRol();

						Intent i = null;

						// Opens the area that matches the user's role
						if (role == 4) {
							i = new Intent(LoginArea.this, AddContent.class);
							i.putExtra("tooost", response);
						} else if (role == 6) {
							i = new Intent(LoginArea.this,
									AccountLinksParent.class);
							i.putExtra("tooost", response);
						} else if (role == 5) {
							i = new Intent(LoginArea.this, AccountLinks.class);
							i.putExtra("tooost", response);
						}
						// Any role other than 4, 5 or 6 starts nothing, so this screen stays open
						// although Login is already marked logged in.
						if (i != null) {
							startActivity(i);
							// Finishing removes the login screen, so Back from the next area does
							// not return here.
							LoginArea.this.finish();
						}
					}
				} else {
					// Any reply without <result>1</result> counts as rejected credentials.
					userNameTextField.setText("");
					passwordTextField.setText("");
					Toast.makeText(
							LoginArea.this.getBaseContext(),
							"اسم المستخدم او الرقم السري خطأ",
							Toast.LENGTH_SHORT).show();

				}
			} else {
				Toast.makeText(LoginArea.this.getBaseContext(),
						"فشل في عملية تسجيل الدخول", Toast.LENGTH_SHORT).show();
			}

		}

	}
}
