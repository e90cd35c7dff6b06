/*
 * Downloads the photo gallery XML with a blocking HTTP GET, then parses it through DomDocument.
 * For each item element it downloads one image and pairs the decoded bitmap with the item's id in
 * a PhotoGallery. All network work runs on the calling thread, which Android does not allow to be
 * the main thread. Any failure, at any step, discards the whole list, and the client's connection
 * manager is shut down in every case.
 */
package com.telrario.com.alhijazapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PhotoGalleryFetcher implements Fetcher<PhotoGallery> {

    @Override
    public ArrayList<PhotoGallery> Fetch() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpUriRequest httpGet = new HttpGet("https://school.example/?q=photo-gallery-xml");
        // Null when the request, the XML parse or any image download fails.
        ArrayList<PhotoGallery> galleryList = null;
        try {
            httpGet.addHeader("Accept", "text/xml");
            HttpResponse response = httpClient.execute(httpGet);
            InputStream in = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sbrsp = new StringBuilder();
            // The lines are joined without separators, because readLine strips the line breaks.
            for (String line = null; (line = reader.readLine()) != null; ) {
                sbrsp.append(line);
            }
            reader.close();

            //Here reading the xml object which I received from my service
            String xml = sbrsp.toString();
            Document doc = DomDocument.getDomElement(xml); // getting DOM element

            NodeList items = doc.getElementsByTagName("item");
            galleryList = new ArrayList<PhotoGallery>();

            for (int i = 0; i < items.getLength(); i++) {
                PhotoGallery galleryItem = new PhotoGallery();
                Runtime.getRuntime().gc();
                Element item = (Element) items.item(i);
                // The text comes from the first link element. A missing element or an empty one
                // throws, which ends the whole fetch with null.
                String commaSeparatedImages = item.getElementsByTagName("link").item(0).getFirstChild().getNodeValue();
                int index = 0;
                // For the text a"b/c.jpg"d, the quotes sit at 1 and 9, so substring(2, 9) gives
                // b/c.jpg. With one quote or none, the whole text is used as the path.
                index = commaSeparatedImages.indexOf("\"",index);
                Log.i("AAAAAAABBBBBBBB", "AAABBB" + index);
                // use the first quoted value as the image path, else the whole link
                String imagePath = commaSeparatedImages;
                if(index != -1) {
                    int firstImagePositionStart = index + 1;
                    int firstImagePositionEnd = commaSeparatedImages.indexOf("\"", firstImagePositionStart);

                    if(firstImagePositionEnd != -1) {
                        imagePath = commaSeparatedImages.substring(firstImagePositionStart,firstImagePositionEnd);
                        Log.i("AAAAAAAACCCCCCC", "AAACCC" + imagePath);
                    }
                }
                URL url = new URL(imagePath);
                InputStream image = url.openConnection().getInputStream();
                // decodeStream returns null for data it cannot decode, and that null is stored as
                // the item's image.
                Bitmap bm = BitmapFactory.decodeStream(image);
                image.close();
                galleryItem.setImage(bm);
                // The id is the text of the first id element, and a missing one throws in the same
                // way as the link.
                galleryItem.setNid(item.getElementsByTagName("id").item(0).getFirstChild().getNodeValue());
                galleryList.add(galleryItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            galleryList = null;
        } finally {
            // Runs on success and on failure alike, releasing the connections the client opened.
            httpClient.getConnectionManager().shutdown();
        }
        return galleryList;
    }
}
