/*
 * Collects a question, title, phone and email from a form and posts them in the background as a
 * UTF-8 URL-encoded form through the nested CommentTask. onCreate sets up the shared top menu, a
 * logout button, a home button and the send button. onClick starts the task only when all four
 * fields are non-empty and a network is available. CommentTask covers the screen with a progress
 * view while posting, then removes it, shows a toast and, on success, opens Home_activity.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ContactUs extends Activity implements View.OnClickListener {
	
	private Button sendButton;
	
	private EditText question, title, phone, email;
	
	/**
	 * Endpoint that doInBackground posts the form to.
	 */
	private static final String rssFeed = "https://school.example/?q=contact-form";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us);

        UpperMenuButtonsRegisterEventRegistrar.register(this);

        // The logout button is hidden when the uid is 0, the same value its own handler writes
        // when logging out.
        Button logout = (Button) findViewById(R.id.logout);
        if(Login.getUid() == 0){
            logout.setVisibility(View.GONE);
        }
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the uid to 0 is what makes DiffLoginArea send every button press to
                // LoginArea. NO_HISTORY keeps that screen off the back stack once it is left, and
                // finish removes this screen too.
                Login.setUid(0);
                Intent intent = new Intent(v.getContext(), DiffLoginArea.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                ContactUs.this.finish();
            }
        });

        ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Home_activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Started for a result with request code 0, but this activity finishes at once and
                // onActivityResult only calls super.
                startActivityForResult(intent, 0);
                ContactUs.this.finish();
            }
        });
		

		question = (EditText) findViewById(R.id.questionTextField);
		title = (EditText) findViewById(R.id.title);
		phone = (EditText) findViewById(R.id.phone);
		email = (EditText) findViewById(R.id.email);

		sendButton=(Button)findViewById(R.id.sendButton);
		// The activity itself is the listener, so onClick below receives the send button's view.
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The four texts are read once for the empty check. An empty string in any of them shows a
		// toast and nothing is sent, while text made only of spaces passes the check.
		String questionText = question.getText().toString();
		String titleText = title.getText().toString();
		String phoneText = phone.getText().toString();
		String emailText = email.getText().toString();

		if(questionText.equals("") || titleText.equals("") || phoneText.equals("") || emailText.equals("")){
			Toast.makeText(getBaseContext(), "كل الحقول مطلوبة", Toast.LENGTH_SHORT).show();
		} else {
			// Only sendButton has this listener attached.
			if (v == sendButton) {

                if (Utils.isNetworkAvailable(this)) {

                    // The fields are read again and handed to the task as immutable Strings, so
                    // edits made to the form after the click do not change the request.
                    new CommentTask(question.getText().toString(), title.getText().toString(), phone.getText().toString(),
                            email.getText().toString()).execute();

                } else {
                    Toast.makeText(getBaseContext(), "غير متصل بالانترنت", Toast.LENGTH_SHORT).show();
                }

			}
		}

	}

	
	
	class CommentTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Form values captured when the task is built; doInBackground sends them under the keys
		 * message, name, mobile and email.
		 */
		private final String question, title, phone, email;

		CommentTask(String question, String title, String phone, String email) {
			this.question = question;
			this.title = title;
			this.phone = phone;
			this.email = email;
		}

        private View view;
        /**
         * Written only in doInBackground and read in onPostExecute. It stays false unless a status
         * below 400 was read, so any exception counts as a failure.
         */
        private boolean sent;

        @Override
        protected void onPreExecute() {
            // view must be set here because onPostExecute removes it through its parent.
            view = getLayoutInflater().inflate(R.layout.progresslayout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The progress layout is added over the existing content with MATCH_PARENT in both
            // directions, covering the form while the request runs.
            addContentView(view, layoutParams);

        }

        @Override
		protected Void doInBackground(Void... params) {
			// A new client is made for each task, and its connection manager is shut down in
			// finally whether the post succeeds or throws.
			HttpClient httpClient = new DefaultHttpClient();

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("message", question));
			nameValuePairs.add(new BasicNameValuePair("name", title));
			nameValuePairs.add(new BasicNameValuePair("mobile", phone));
			nameValuePairs.add(new BasicNameValuePair("email", email));

			HttpPost httpPost = new HttpPost(rssFeed);

			try {
				// UTF-8 encoding keeps non-ASCII field text intact in the form body.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpResponse response = httpClient.execute(httpPost);

				// Drain the response body
				InputStream is = response.getEntity().getContent();
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				// The body is read and discarded. The form counts as sent only when the server
				// answered without an error status.
				while((rd.readLine()) != null) {

				}
				rd.close();
				// For example, a status of 200 or 302 sets sent to true, while 404 or 500 leaves
				// it false.
				sent = response.getStatusLine().getStatusCode() < 400;

			} catch (Exception e) {
				// Any exception from encoding, sending or reading is only printed, and sent keeps
				// its default false.
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}

			return null;
		}
		
		@Override
        protected void onPostExecute(Void result) {
            ViewGroup parent;
            // The overlay is removed through the parent that addContentView gave it in
            // onPreExecute.
            parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            if (!sent) {
                Toast.makeText(getBaseContext(), "فشل في عملية الارسال", Toast.LENGTH_SHORT).show();
                return;
            }

			Toast.makeText(getBaseContext(), "تم الارسال", Toast.LENGTH_SHORT).show();
            // On success Home_activity is opened without finishing this screen.
            Intent intent = new Intent(view.getContext(), Home_activity.class);
            startActivity(intent);
        }
	}
	
	/**
	 * Only forwards to super, so request code 0 from the home button gets no handling here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
	
}
