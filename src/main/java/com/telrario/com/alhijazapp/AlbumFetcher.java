/*
 * Downloads the photo list of one gallery as XML, then fetches each listed image and decodes it
 * into a Bitmap held by an Album. All of this is blocking network I/O, so Fetch must run off the
 * main thread, as AlbumActivity does. Any exception in the request, the parsing or any single
 * image download discards the whole list and returns null.
 */
package com.telrario.com.alhijazapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AlbumFetcher implements Fetcher<Album> {
	/**
	 * Appended as-is to the gallery path of the request URL.
	 */
	private final String nid;
	public AlbumFetcher(String nid) {
		this.nid = nid;
	}
	public ArrayList<Album> Fetch() {
	    Bitmap bitmap = null; 
	    InputStream is;
	
		HttpClient httpclient = new DefaultHttpClient();
		HttpUriRequest httpget = new HttpGet("https://portal.example/?q=each-photo-gallery-xml/"+this.nid);
		try {
			httpget.addHeader("Accept", "text/xml");
			HttpResponse response = httpclient.execute(httpget);

			is = response.getEntity().getContent();
			// The lines are joined into one string and their line breaks are dropped.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			String result=sb.toString();
			Log.i("OUTPUT", "IS "+result);
			ArrayList<Album> ret = new ArrayList<Album>();
			Document doc = DomDocument.getDomElement(result);
			NodeList photoIndexes = doc.getElementsByTagName("node");
			for (int i = 0; i < photoIndexes.getLength(); i++) {
				Element photoIndex = (Element) photoIndexes.item(i);
				Album tmp = new Album();
				// Only the first img element of each node is used; a node without one throws and
				// fails the whole fetch.
				Element photoURLs = (Element) photoIndex.getElementsByTagName("img").item(0);
				String tmpURL = photoURLs.getFirstChild().getNodeValue();
				Log.i("URL", "IS " + tmpURL);
				int x = 0;
				int y = 0;
				// Falls back to the whole value when it has no quoted part
				String strurl = tmpURL;
				
				// The img text may hold markup, so the URL is taken from between the first two
				// double quotes. For example, src="a.jpg" gives a.jpg. Text with fewer than two
				// quotes is used whole.
				x = tmpURL.indexOf("\"", y);
				Log.i("AAAAAAABBBBBBBB", "AAABBB" + x);
				if (x != -1) {
					y = tmpURL.indexOf("\"", x + 1);
					if (y != -1) {
						strurl = tmpURL.substring(x + 1, y);
						Log.i("AAAAAAAACCCCCCC", "AAACCC" + strurl);
					}
				}
				Log.i("AAAAAAAADDDDDDD", "AAADDD" + strurl);
				URL url = new URL(strurl);
				URLConnection connection = url.openConnection();
				InputStream input = connection.getInputStream();
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
				tmp.setImage(bitmap);
				ret.add(tmp);
			}
			return ret;	
		}
		catch (Exception e) {
			return null;
		}
		finally {
			// Runs on the success return and on the failure return, releasing the client's
			// connections.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
