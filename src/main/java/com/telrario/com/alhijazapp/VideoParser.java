package com.telrario.com.alhijazapp;

import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

// Reads the first <video> of the XML file at the given URL
class VideoParser {

	// Returns null when there is no video or the fetch fails
	public String getData(String strURL) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new URL(strURL).openStream());
			Node video = doc.getElementsByTagName("video").item(0);
			return video == null ? null : video.getTextContent();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
