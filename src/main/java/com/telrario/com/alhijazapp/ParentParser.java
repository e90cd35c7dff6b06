package com.telrario.com.alhijazapp;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Turns an XML string into one Login per <item> element.
 */
class ParentParser {
	
	private List<Login> listArray;

	public List<Login> getData(String result) {
	    
		try {

		    // Created fresh on every call, so repeated calls do not accumulate old records.
		    listArray = new ArrayList<>();
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			/* Do not expand entity references from the document */
			dbf.setExpandEntityReferences(false);
			/* Now use the factory to create Document Builder Object */
			DocumentBuilder db = dbf.newDocumentBuilder();
			/* Define your InputSource */
			InputSource is = new InputSource();
			// result must hold the whole XML document as text.
			is.setCharacterStream(new StringReader(result));

			/* Create a Document from the string presented by the InputSource */
			Document doc = db.parse(is);
			/* Get all the element of Document by tagName - 'item' */
			NodeList nodeList = doc.getElementsByTagName("item");
			for (int i = 0; i < nodeList.getLength(); i++) {
				// Create a New Object of Item class to hold the current
                // element of xml
                Login objItem = new Login();
				Node node = nodeList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element elem = (Element) node;

					objItem.setParentid(getTagValue("uid", elem));
					objItem.setparentstudentname(getTagValue("student_full_name", elem));
					objItem.setParentstudentsector(getTagValue("student_sector", elem));
					objItem.setParentstudentclass(getTagValue("student_class", elem));
					objItem.setParentstudentid(getTagValue("student_id", elem));
					objItem.setParentparentid(getTagValue("parent_id", elem));
					listArray.add(objItem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a failed parse gives no list, not the records read before the failure
			listArray = null;
		}
		return listArray;
	}

	/**
	 * Returns the text of the first element named tag. A missing or empty element throws, which
	 * makes getData return null.
	 */
	private static String getTagValue(String tag, Element elem) {
		NodeList nodes = elem.getElementsByTagName(tag).item(0).getChildNodes();
		Node node = nodes.item(0);
		return node.getNodeValue();
	}
}
