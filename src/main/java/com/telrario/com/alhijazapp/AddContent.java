/*
 * Lets a signed-in user pick an image, upload it with a progress dialog, and post a titled text
 * entry with four spinner choices to a server form. Clicks on the select, upload and send buttons
 * all go to onClick, which dispatches on the button's label. A chosen image's path and size are
 * stored by onActivityResult, and ImageUploader later reads that path, sends the file, and
 * replaces imgname with a random number. CommentTask sends whatever imgname holds when send is
 * pressed, so an upload done first supplies its generated name to the entry.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * The activity itself is the click listener for the select, upload and send buttons, so onClick
 * must tell them apart.
 */
public class AddContent extends Activity implements View.OnClickListener{

	/**
	 * Passed to startActivityForResult in chooseImage and checked again in onActivityResult, so
	 * results from other requests are ignored.
	 */
	private static final int REQUEST_CODE = 101;
	private static final String UPLOAD_SERVER_URI = "https://school.example/UploadToServer.php";
	/**
	 * These strings are set as the texts of the select and upload buttons and are matched in
	 * onClick. The send button's text must differ from both, or its clicks would be handled as
	 * selecting or uploading an image.
	 */
	private static final String BUTTON_LABEL[] = {"اختر صورة", "ارفع الصورة"};
	
	/**
	 * Stays null until onActivityResult resolves a picked image, and the upload branch of onClick
	 * refuses to start while it is null.
	 */
	private String imagePath;
	/**
	 * Whole kilobytes, truncated by getFileSize. It is the divisor for the upload percentage in
	 * transferred.
	 */
	private long   imageSize = 0;
	private TextView imageLocationTextView;
	private ImageView imageView;
	private Button sendButton;
	private EditText question;
	private EditText title;
	private ProgressDialog progressDialog;
	private Spinner subject,classes,sector,course;
	private static final String rssFeed = "https://school.example/?q=app/subject/insert";	
	/**
	 * Read once when the activity instance is created, and used by CommentTask as the sender id.
	 */
	private final int uid = Login.getUid();
	/**
	 * Starts from Item.getImageName() and is overwritten by each upload with the random number,
	 * without the ".jpg" suffix.
	 */
	private String imgname = Item.getImageName();

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.addcontent);

		UpperMenuButtonsRegisterEventRegistrar.register(this);

		Button logout = (Button) findViewById(R.id.logout);
		// A uid of 0 means no one is logged in, so there is nothing to log out of and the button
		// is hidden.
		if(Login.getUid() == 0)
			logout.setVisibility(View.GONE);

		logout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Login.setUid(0);
				Login.setRol(0);
				finish();
			}
		});

		ImageButton homeActivityButton = (ImageButton) findViewById(R.id.homeButton);
		homeActivityButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), Home_activity.class);
				// With NO_HISTORY, the home activity is not kept on the back stack once the user
				// leaves it.
				intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		});

		Button selectFromImage = (Button) findViewById(R.id.selectImgBtn);
		Button uploadButton = (Button) findViewById(R.id.uploadBtn);

		imageLocationTextView = (TextView) findViewById(R.id.imageLocationTextView);
		imageView = (ImageView) findViewById(R.id.imageView);		

		selectFromImage.setText(BUTTON_LABEL[0]);
		uploadButton.setText(BUTTON_LABEL[1]);

		selectFromImage.setOnClickListener(this);
		uploadButton.setOnClickListener(this);


		// text field, title, spinners and send button

		question = (EditText) findViewById(R.id.questionTextField);
		title = (EditText) findViewById(R.id.title);

		sendButton = (Button) findViewById(R.id.sendButton);
		sendButton.setOnClickListener(this);

		subject = (Spinner) findViewById(R.id.spinner1);
		classes = (Spinner) findViewById(R.id.spinner2);
		sector = (Spinner) findViewById(R.id.spinner3);
		course = (Spinner) findViewById(R.id.spinner4);

	}

	private ProgressDialog createDialog() 
	{

		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("الرجاء الانتضار .... رفع الصورة");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setCancelable(false);

		return dialog;
	}

	private void chooseImage() 
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent,"اختر صورة"), REQUEST_CODE);
	}

	@Override
	public void onClick(View v) 
	{
		// The button's current label decides the action, not its id. A click on any other button,
		// such as send, falls through to the final else branch.
		Button button = (Button)v;
		String currentLabel = button.getText().toString();

		if(currentLabel.equalsIgnoreCase(BUTTON_LABEL[0]))
			chooseImage();
		else if(currentLabel.equalsIgnoreCase(BUTTON_LABEL[1])) 
		{
			// Prevents an upload before onActivityResult has stored a usable path.
			if(imagePath == null) 
			{
				Toast.makeText(this, "لم يتم اختيار اي صورة", Toast.LENGTH_SHORT).show();
				return;
			}

			// A new non-cancelable dialog is made for each upload. ImageUploader updates it and
			// dismisses it only on success.
			progressDialog = createDialog();
			progressDialog.show();

			ImageUploader imageUploader = new ImageUploader();
			imageUploader.execute();
		}
		else{
			String questionText = question.getText().toString();
			String titleText = title.getText().toString();

			// Both text fields must be non-empty. The post is sent only when the clicked button is
			// the send button and Utils reports a network.
			if((questionText.equals(""))||
					(titleText.equals("")))
			{
				Toast.makeText(getBaseContext(),"كل الحقول مطلوبة",Toast.LENGTH_SHORT).show();
			}
			else if(button == sendButton)
			{
				if(Utils.isNetworkAvailable(this))
				{
					// The spinner labels are passed as shown on screen. CommentTask converts them
					// to numeric ids on its background thread.
					CommentTask comment = new CommentTask(question.getText().toString(),

							title.getText().toString(),
							subject.getSelectedItem().toString(),
							classes.getSelectedItem().toString(),
							sector.getSelectedItem().toString(),
							course.getSelectedItem().toString());
					comment.execute();
				}
				else
					Toast.makeText(getBaseContext(),"غير متصل بالانترنت",Toast.LENGTH_SHORT).show();
			}
		}

	}

	// shows the chosen image and remembers its path and size
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser or a result without a URI leaves the earlier selection as it was.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != data && data.getData() != null)
		{
			Uri selectedImageUri = data.getData();
			// The path is replaced before the null check, so a URI that cannot be resolved clears
			// any earlier choice and blocks uploading.
			imagePath = getPath(selectedImageUri);
			if (imagePath == null)
				return;
			String extension = imagePath.substring(imagePath.lastIndexOf("/"));
			imageSize = getFileSize(imagePath);
			// The file is decoded at full resolution just for the preview.
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			imageView.setImageBitmap(bitmap);
			Log.i("path", imagePath);
			imageLocationTextView.setText("File path :"+imagePath);
		}
	}

	private String getPath(Uri uri) 
	{

		String[] projection = { MediaStore.Images.Media.DATA };
		// Asks the content resolver for the MediaStore DATA column. If the cursor is null or has
		// no rows, the method returns null.
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		String path = null;
		if(cursor != null) {
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(column_index);
			}
			cursor.close();
		}
		return path;
	}

	// size in kilobytes
	private long   getFileSize(String path) 
	{
		long   fileSize = 0;

		try {
			File file = new File(path);
			fileSize = file.length();
			// Integer division truncates, so a 1,500-byte file gives 1 and a 900-byte file gives
			// 0.
			fileSize = fileSize/1024;
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		return fileSize;
	}


	/**
	 * Posts the text entry in the background while a full-screen overlay covers the form, then
	 * reports the outcome with a toast.
	 */
	class CommentTask extends AsyncTask<Void, Void, Void> 
	{
		private final String question,title;
		private String subject,classes,sector,course;
		/**
		 * Converted from the outer uid field when the task is constructed.
		 */
		private final String user_uid = String.valueOf(uid);
		private View view; 	
		/**
		 * Stays false unless the request completes without an exception and the status code is
		 * below 400.
		 */
		private boolean sent;

		CommentTask(String question,String title  ,String subject,String classes,String sector,String course)
		{
			this.question = question;
			this.title = title;
			//spinner
			this.subject = subject;
			this.classes = classes;
			this.sector = sector;
			this.course = course;
		}
		@Override
		protected void onPreExecute() 
		{
			// The inflated progress layout is added on top of the existing content, and
			// onPostExecute removes it through its parent.
			view = getLayoutInflater().inflate(R.layout.progresslayout, null);
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			addContentView(view, param); 		
		}

		@Override
		protected Void doInBackground(Void... params) {

			HttpClient client = new DefaultHttpClient();

			// Before the list is filled, each of the four labels is compared with a fixed set of
			// known texts and, on a match, replaced by its numeric id string. A label that matches
			// none is sent unchanged.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			//------------convert categories into specfic number----------//

			//1 = الإجابة النموذجية للامتحانات
			if (subject.equals("الإجابة النموذجية للامتحانات"))
				subject="35";
			//2 = الاعلانات 
			if (subject.equals("الاعلانات"))
				subject="31";
			//3 = الجدول الدراسي
			if (subject.equals("الجدول الدراسي"))
				subject="33";
			//4 = الخطط الدراسية 
			if (subject.equals("الخطط الدراسية"))
				subject="34";
			//5 = الواجبات الدراسية
			if (subject.equals("الواجبات الدراسية"))
				subject="36";
			//6 = اوراق العمل
			if (subject.equals("اوراق العمل"))
				subject="32";
			//7 =ملخصات
			if (subject.equals("ملخصات"))
				subject="71";

			// convert classes to numbers
			//1  = Kg2
			if (classes.equals("Kg2"))
				classes="5";
			//2  = KG1
			if (classes.equals("KG1"))
				classes="4";
			//3  = الاول
			if (classes.equals("الاول"))
				classes="12";
			//4  = الثاني
			if (classes.equals("الثاني"))
				classes="17";
			//5  = الثالث
			if (classes.equals("الثالث"))
				classes="19";
			//6  = الرابع
			if (classes.equals("الرابع"))
				classes="9";
			// 7 = الخامس
			if (classes.equals("الخامس"))
				classes="10";
			//8  = السادس
			if (classes.equals("السادس"))
				classes="7";
			//9  = السابع
			if (classes.equals("السابع"))
				classes="8";
			//10 = الثامن
			if (classes.equals("الثامن"))
				classes="18";
			//11 = التاسع
			if (classes.equals("التاسع"))
				classes="20";
			//12 = العاشر
			if (classes.equals("العاشر"))
				classes="6";
			//13 = الاول ثانوي إ.م
			if (classes.equals("الاول ثانوي إ.م"))
				classes="11";
			//14 = الاول ثانوي ادبي
			if (classes.equals("الاول ثانوي ادبي"))
				classes="15";
			//15 = الاول ثانوي علمي
			if (classes.equals("الاول ثانوي علمي"))
				classes="16";
			//16 = الثاني ثانوي إ.م
			if (classes.equals("الثاني ثانوي إ.م"))
				classes="21";
			//17 = الثاني ثانوي ادبي
			if (classes.equals("الثاني ثانوي ادبي"))
				classes="14";
			//18 = الثاني ثانوي علمي
			if (classes.equals("الثاني ثانوي علمي"))
				classes="13";

			//convert sector to numbers
			//1  = أ
			if (sector.equals("أ"))
				sector="27";
			//2  = ب
			if (sector.equals("ب"))
				sector="28";
			//3  = ج
			if (sector.equals("ج"))
				sector="29";
			//4  = ح
			if (sector.equals("ح"))
				sector="73";
			//5  = د
			if (sector.equals("د"))
				sector="30";
			//6  = ز
			if (sector.equals("ز"))
				sector="74";
			//7  = ط
			if (sector.equals("ط"))
				sector="75";
			//8  = ه
			if (sector.equals("ه"))
				sector="70";
			//9  = و
			if (sector.equals("و"))
				sector="76";



			//convert courses to numbers
			//1  = Math
			if (course.equals("Math"))
				course="72";
			//2  = أساسيات الإدارة
			if (course.equals("أساسيات الإدارة"))
				course="59";
			//3  = أنظمة المحاسبة المحوسبة
			if (course.equals("أنظمة المحاسبة المحوسبة"))
				course="58";
			//4  = إحصاء الأعمال
			if (course.equals("إحصاء الأعمال"))
				course="61";
			//5  = الأحياء
			if (course.equals("الأحياء"))
				course="45";
			//6  = التاريخ
			if (course.equals("التاريخ"))
				course="47";
			//7  = التجارة الإلكترونية
			if (course.equals("التجارة الإلكترونية"))
				course="62";
			//8  = التربية الاجتماعية والوطني
			if (course.equals("التربية الاجتماعية والوطني"))
				course="57";
			//9  = التربية الاسلامية
			if (course.equals("التربية الاسلامية"))
				course="37";
			//10 = التربية الرياضية
			if (course.equals("التربية الرياضية"))
				course="51";
			//11 = التربية الفنية
			if (course.equals("التربية الفنية"))
				course="49";
			//12 = التربية المهنية
			if (course.equals("التربية المهنية"))
				course="50";
			//13 = الثقافة الأدبية
			if (course.equals("الثقافة الأدبية"))
				course="39";
			//14 = الثقافة الاسلامية
			if (course.equals("الثقافة الاسلامية"))
				course="53";
			//15 = الثقافة العامة
			if (course.equals("الثقافة العامة"))
				course="56";
			//16 = الجغرافيا
			if (course.equals("الجغرافيا"))
				course="48";
			//17 = الحاسوب
			if (course.equals("الحاسوب"))
				course="52";
			//18 = الدراما
			if (course.equals("الدراما"))
				course="66";
			//19 = الرياضيات
			if (course.equals("الرياضيات"))
				course="41";
			//20 = العلوم
			if (course.equals("العلوم"))
				course="42";
			//21 = العلوم الإسلامية
			if (course.equals("العلوم الإسلامية"))
				course="65";
			//22 = الفيزياء
			if (course.equals("الفيزياء"))
				course="43";
			//23 = الكيمياء
			if (course.equals("الكيمياء"))
				course="44";
			//24 = اللغة الانجليزية
			if (course.equals("اللغة الانجليزية"))
				course="40";
			//25 = اللغة العربية
			if (course.equals("اللغة العربية"))
				course="38";
			//26 = اللغة الفرنسية
			if (course.equals("اللغة الفرنسية"))
				course="67";
			//27 = الموسيقى والأناشيد
			if (course.equals("الموسيقى والأناشيد"))
				course="54";
			//28 = الوطنية
			if (course.equals("الوطنية"))
				course="46";
			//29 = برمجة الحاسوب
			if (course.equals("برمجة الحاسوب"))
				course="63";
			//30 = تلاوة
			if (course.equals("تلاوة"))
				course="69";
			//31 = علوم الأرض
			if (course.equals("علوم الأرض"))
				course="55";
			//32 = محاسبة
			if (course.equals("محاسبة"))
				course="68";
			//33 = مهارات الاتصال
			if (course.equals("مهارات الاتصال"))
				course="64";
			//34 = نظم المعلومات الإدارية
			if (course.equals("نظم المعلومات الإدارية"))
				course="60";




			// This is the name from the latest upload, or the initial value from Item if nothing
			// has been uploaded in this activity.
			nameValuePairs.add(new BasicNameValuePair("imgname", imgname)); 
			nameValuePairs.add(new BasicNameValuePair("question", question)); 
			nameValuePairs.add(new BasicNameValuePair("title", title)); 
			// spinner values


			nameValuePairs.add(new BasicNameValuePair("subject", subject));
			nameValuePairs.add(new BasicNameValuePair("classes", classes));
			nameValuePairs.add(new BasicNameValuePair("sector", sector));
			nameValuePairs.add(new BasicNameValuePair("course", course));

			nameValuePairs.add(new BasicNameValuePair("user_uid", user_uid));
			HttpPost post = new HttpPost(rssFeed);
			try {
				// UTF-8 encoding keeps the Arabic field values intact in the form body.
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

				HttpResponse response = client.execute(post);
				InputStream inputStream = response.getEntity().getContent();
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
				String line="";
				// The response body is read to the end and discarded. Only the status code decides
				// the result.
				while((line=bufferReader.readLine()) !=null){
				}
				bufferReader.close();
				sent = response.getStatusLine().getStatusCode() < 400;



			} catch(Exception ex) {
				ex.printStackTrace();
			} finally {
				// Runs on success and on failure, so the client's connections are released either
				// way.
				client.getConnectionManager().shutdown();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void arg) {

			// The overlay is removed before either toast, so the form is usable again after a
			// failure.
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
			if (!sent) {
				Toast.makeText(getBaseContext(),"فشل في عملية الارسال",Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(getBaseContext(),"تم الارسال",Toast.LENGTH_SHORT).show();


			Intent intent = new Intent(view.getContext(), Home_activity.class);

			// On success the home screen is opened with request code 0. The form stays beneath it.
			startActivityForResult(intent, 0);



		}
	}//end of CommentTask
	/**
	 * Reads the picked file into memory, posts it as a multipart request, and drives
	 * progressDialog through transferred and onProgressUpdate.
	 */
	private class ImageUploader extends AsyncTask<Void, Integer, Boolean> implements UploadProgressListener {

		@Override
		protected Boolean doInBackground(Void... arg0) {

			try {

				// The whole file is loaded into a byte array before any network work starts, so a
				// file that cannot be opened fails the task early.
				FileInputStream fis = new FileInputStream(new File(imagePath));

				byte[] buffer  = convertToByteArray(fis);
				fis.close();

				DefaultHttpClient httpClient = new DefaultHttpClient();
				// Reuses the platform's default HTTP agent string as the request's User-Agent.
				httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,System.getProperty("http.agent"));
				HttpPost postRequest = new HttpPost(UPLOAD_SERVER_URI);

				StringBody description = new StringBody("This is the sample image");

				// the image is stored on the server under a random number
				Random r = new Random();
				// nextInt gives a value from 0 to 99999933. A result of 12345 becomes the file
				// name 12345.jpg on the server.
				int i1 = r.nextInt(99999934);
				imgname=String.valueOf(i1);

				String fileName = imgname +".jpg";
				// Item receives the name with the ".jpg" suffix, while imgname keeps only the
				// number.
				new Item().setImageName(fileName);
				InputStreamBody body = new InputStreamBody(new ByteArrayInputStream(buffer), fileName);

				CustomMultiPartEntity multipartEntity = new CustomMultiPartEntity();
				// This task is registered as the entity's progress listener, so transferred is
				// called with the amount sent during execute.
				multipartEntity.setUploadProgressListener(this);
				multipartEntity.addPart("file", body);
				multipartEntity.addPart("description", description);

				postRequest.setEntity(multipartEntity);


				HttpResponse response = httpClient.execute(postRequest);
				HttpEntity httpEntity = response.getEntity();
				String serverResponse = EntityUtils.toString(httpEntity);
				Log.d("data from server", serverResponse);
				// A status of 400 or above counts as failure even though the body was read and
				// logged.
				if (response.getStatusLine().getStatusCode() >= 400)
					return false;

			} catch (FileNotFoundException fileNotFoundException) {
				fileNotFoundException.printStackTrace();
				return false;
			}catch (ClientProtocolException clientProtocolException) {
				clientProtocolException.printStackTrace();
				return false;
			}
			catch (IOException ioException) {
				ioException.printStackTrace();
				return false;
			}

			return true;
		}

		/**
		 * With imageSize 200, a count of 51,200 becomes 50 kilobytes, then 50 × 100 / 200 = 25
		 * percent. Dividing by 1024 first truncates, so a count under 1,024 always shows 0.
		 */
		@Override
		public void transferred(long num) {

			// bytes sent converted to kilobytes, as a percentage of imageSize
			// an image under one kilobyte has a size of 0 and shows no progress
			if (imageSize > 0)
				publishProgress((int) (num / 1024L * 100L / imageSize));

		}

		/**
		 * Reads one byte per call until read returns -1, so the returned array holds the whole
		 * stream. An empty file gives an empty array.
		 */
		private byte[] convertToByteArray(FileInputStream fileInputStream) throws IOException {

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			int len = 0;

			len = fileInputStream.read();

			while (len > -1) {

				byteArrayOutputStream.write(len);
				len = fileInputStream.read();
			}
			byteArrayOutputStream.flush();

			return byteArrayOutputStream.toByteArray();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

			// The value is the percentage from transferred, which matches ProgressDialog's default
			// maximum of 100.
			progressDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// On success the dialog closes. On failure it stays open with the failure message and
			// becomes cancelable, since createDialog made it non-cancelable and the user now needs
			// a way to close it.
			if(result) {
				progressDialog.dismiss();
				Toast.makeText(AddContent.this, "تم رفع الصورة", Toast.LENGTH_SHORT).show();
			} else {
				progressDialog.setMessage("فشل في عملية الرفع");
				progressDialog.setCancelable(true);
			}
		}

	}
}
