/*
 * Downloads an XML document from a URL and turns each node element into an Item holding its title
 * and exam fields. getData opens the stream, parses it into a DOM, and reads each field through
 * getTagValue. Any failure, including a node that lacks one of the seven tags or has an empty one,
 * makes getData return null instead of a partial list.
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

// Class implicated for parsing the data in the XML file
class MarksParser {

	private List<Item> listArray;

	// Parses the items of the XML file at the given URL
	public List<Item> getData(String strURL) {
		InputStream stream;
		Document xmlDoc;
		Element xmlElement;

		DocumentBuilder docBuilder;
		DocumentBuilderFactory docBuilderFactory;

		 NodeList nodesList;

		try {
			listArray = new ArrayList<>();

			URL url = new URL(strURL);
			stream = url.openStream();

			docBuilderFactory = DocumentBuilderFactory.newInstance();
			docBuilder = docBuilderFactory.newDocumentBuilder();
			xmlDoc = docBuilder.parse(stream);
			stream.close();

			xmlElement = xmlDoc.getDocumentElement();
			xmlElement.normalize();

			// Matches node elements at any depth, in document order.
			nodesList = xmlDoc.getElementsByTagName("node");

			for (int i = 0; i < nodesList.getLength(); i++) {
				Node childNode = nodesList.item(i);

				if (childNode.getNodeType() == Node.ELEMENT_NODE) {

					Element ceNode = (Element) childNode;

					Item objItem = new Item();

					objItem.setTitle(getTagValue("s-title", ceNode));
					objItem.setFexam(getTagValue("fexam", ceNode));
					objItem.setSexam(getTagValue("sexam", ceNode));
					objItem.setPexam(getTagValue("pexam", ceNode));
					objItem.setFiexam(getTagValue("fiexam", ceNode));
					objItem.setTexam(getTagValue("texam", ceNode));
					objItem.setall(getTagValue("all", ceNode));
					listArray.add(objItem);

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// a failed load gives no list, not the marks read before the failure
			listArray = null;
		}

		return listArray;
	}



	/**
	 * Returns the value of the first child of the first strTagName descendant, so
	 * <fexam>17</fexam> gives 17; a missing or empty tag throws, which getData turns into a null
	 * result.
	 */
	private static String getTagValue(String strTagName, Element element) {
		NodeList nodeList = element.getElementsByTagName(strTagName).item(0)
				.getChildNodes();
		Node node = nodeList.item(0);
		return node.getNodeValue();
	}

}
