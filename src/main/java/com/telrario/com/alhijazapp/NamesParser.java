/*
 * Downloads an XML feed from a URL, parses it with the DOM parser and turns each <item> element
 * into an Item, filling ten fields from child elements. Each call to getData builds a fresh list
 * in listArray and returns it. Any failure in fetching or parsing is printed and swallowed, so the
 * caller gets the items added before the failure, possibly an empty list, and never null.
 */
package com.telrario.com.alhijazapp;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// Parses the <item>s of a feed; an element that an item lacks leaves its field null
class NamesParser {

	private List<Item> listArray;

	// Parses the items of the XML file at the given URL
	public List<Item> getData(String strURL) {
		listArray = new ArrayList<>();
		try {
			URL url = new URL(strURL);
			InputStream stream = url.openStream();

			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document xmlDoc = docBuilder.parse(stream);
			xmlDoc.getDocumentElement().normalize();

			// getElementsByTagName searches all descendants, so items nested anywhere in the
			// document are collected, in document order.
			NodeList nodesList = xmlDoc.getElementsByTagName("item");

			for (int i = 0; i < nodesList.getLength(); i++) {
				Node childNode = nodesList.item(i);

				if (childNode.getNodeType() == Node.ELEMENT_NODE) {

					Element ceNode = (Element) childNode;

					Item objItem = new Item();

					objItem.setId(getTagValue("id", ceNode));
					objItem.setTitle(getTagValue("title", ceNode));
					objItem.setDesc(getTagValue("description", ceNode));
					objItem.setPubdate(getTagValue("pubDate", ceNode));
					objItem.setLink(getTagValue("link", ceNode));
					objItem.setVideo(getTagValue("video", ceNode));
					objItem.setSector(getTagValue("sector", ceNode));
					objItem.setSclass(getTagValue("class", ceNode));
					objItem.setSubject(getTagValue("subject", ceNode));
					objItem.setFileurl(getTagValue("fileurl", ceNode));
					listArray.add(objItem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listArray;
	}

	private static String getTagValue(String strTagName, Element element) {
		// Takes the first descendant with that name, so an element of the same name nested deeper
		// in the item would also match. With no match the field stays null, and getTextContent
		// joins all the text beneath the node.
		Node node = element.getElementsByTagName(strTagName).item(0);
		return node == null ? null : node.getTextContent();
	}

}
