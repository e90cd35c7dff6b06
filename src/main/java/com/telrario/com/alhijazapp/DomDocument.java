/*
 * Parses an XML string into a W3C DOM Document with external general and parameter entities turned
 * off. It returns null instead of throwing when the parser cannot be built or the text cannot be
 * read or parsed.
 */
package com.telrario.com.alhijazapp;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class DomDocument {
    public DomDocument() {
    }
    
    /**
     * Get Doc Element
     */
    public static Document getDomElement(String xml){
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        // Keep external entities out of the parsed document
        try {
            // If the factory rejects either feature, the exception is swallowed and parsing still
            // goes ahead with the factory's default entity handling.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // the parser does not support these features
        }
        
        try {
 
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The string is handed over as a character stream, so the parser reads characters
            // directly and does no byte decoding.
            InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(xml));
                doc = db.parse(is); 
 
        } catch (ParserConfigurationException e) {
                return null;
        } catch (SAXException e) {
                return null;
        } catch (IOException e) {
                return null;
        }
            return doc;
    }
}
