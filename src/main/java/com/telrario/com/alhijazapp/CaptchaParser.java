/*
 * Fetches an XML document from a URL and copies the text of its first token element and its first
 * img element into a Captcha. Any failure is printed, and the Captcha is returned with whatever
 * fields were set before it, possibly none.
 */
package com.telrario.com.alhijazapp;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class CaptchaParser {
	public Captcha getData(String uri) {
		Captcha captcha = new Captcha();
		try {  
		   DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();  
		   DocumentBuilder db = dbf.newDocumentBuilder();  
		   InputStream in = new URL(uri).openStream();
		   Document doc = db.parse(in);
		   in.close();
		   doc.getDocumentElement().normalize();
		   NodeList nodes = doc.getElementsByTagName("token");
		   Log.i("Number", "Length " + nodes.getLength());
		   Element e = (Element) nodes.item(0);
		   // The token is set before the image URL, so a missing img element still leaves the
		   // token filled.
		   captcha.setToken(e.getFirstChild().getNodeValue());
		   
		   nodes = doc.getElementsByTagName("img");
		   e = (Element) nodes.item(0);
		   captcha.setImageURL(e.getFirstChild().getNodeValue());
		}catch (Exception e) {
		   e.printStackTrace();
		}
	    return captcha;
	  }
	private static String getTagValue(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
		Node nValue = nlList.item(0);
		return nValue.getNodeValue();
	}
}
