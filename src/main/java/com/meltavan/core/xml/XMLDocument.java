/*
 * Wraps a dom4j Document so callers can build or load XML and write it out as pretty-printed text
 * or to a file. Each parse method replaces the held document with what a createSaxReader reader
 * produces, or with null after logging a parse error. XMLElement wrappers from getRootElement and
 * addRootElement act on the live tree, so their edits appear in later getXML and saveToFile
 * output.
 */
package com.meltavan.core.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class XMLDocument {
	/**
	 * Starts empty, is replaced on every parse call and is null after any failed parse.
	 */
	private Document document;
	private final Log log = LogFactory.getLog(this.getClass());
	public XMLDocument() {
		document = DocumentHelper.createDocument();
	}
	
	/**
	 * Creates a reader that does not resolve external entities or DTDs.
	 */
	private SAXReader createSaxReader() {
		SAXReader saxReader = new SAXReader();
		try {
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException ex) {
			log.error(ex);
		}
		return saxReader;
	}
	
	/**
	 * The text arrives as characters through a StringReader, so an encoding named in its
	 * declaration does not change decoding.
	 */
	public void paseText(String xmlText) {
		try {
			SAXReader saxReader = createSaxReader();
			document = saxReader.read(new StringReader(xmlText));
		} catch (DocumentException ex) {
			log.error(ex);
			document = null;
		}
	}
	
	/**
	 * SAXReader treats the argument as a system identifier, a URL or file name it opens itself.
	 */
	public void parse(String systemId) {
		SAXReader saxReader = createSaxReader();   
		try {
			document = saxReader.read(systemId);
		} catch (DocumentException ex) {
			log.error(ex);
			document = null;
		}
	}
	
	public void pase(File file) {
		SAXReader saxReader = createSaxReader();
		try {
			document = saxReader.read(file);
		} catch (DocumentException ex) {
			log.error(ex);
			document = null;
		}
		
	}
	
	public void pase(InputStream is) {
		SAXReader saxReader = createSaxReader();
		try {
			document = saxReader.read(is);
		} catch (DocumentException ex) {
			log.error(ex);
			document = null;
		}
	}
	
	/**
	 * Needs a parsed or built document: after a failed parse the field is null and this throws
	 * NullPointerException.
	 */
	public XMLElement getRootElement() {
		return new XMLElement(document.getRootElement());
	}
	
	public XMLElement addRootElement(String name) {
		return new XMLElement(document.addElement(name));
	}
	
	/**
	 * A null or empty encoding keeps the format's default; on IOException the error is logged and
	 * "" is returned.
	 */
	public String getXML(String encoding) {
		OutputFormat format = OutputFormat.createPrettyPrint();
		if (encoding != null && !encoding.equals("")) {
			format.setEncoding(encoding);
		}
		StringWriter strWriter = new StringWriter();
        XMLWriter xmlWriter = new XMLWriter(strWriter, format);
        String xml = "";
        
		try {
			xmlWriter.write(document);
			xml = strWriter.toString();
		} catch (IOException ex) {
			log.error(ex);
		}
		return xml;
	}
	
	public String getXML() {
		return getXML("");
	}
	
	/**
	 * 
	 * @param fileName
	 * @param encoding
	 * @return 1:success -1:failure
	 */
	public int saveToFile(String fileName, String encoding) {
		OutputFormat format = OutputFormat.createPrettyPrint();
		if (encoding != null && !encoding.equals("")) {
			format.setEncoding(encoding);
		}
		// XMLWriter encodes the bytes in the format's encoding, UTF-8 where none is named.
		try (FileOutputStream fileStream = new FileOutputStream(new File(fileName))) {
			XMLWriter xmlWriter = new XMLWriter(fileStream, format);
			xmlWriter.write(document);
			// Closing the writer flushes its buffered output before the try block closes the
			// stream.
			xmlWriter.close();	
		} catch (IOException ex) {
			log.error(ex);
			return -1;
		}
		return 1;
	}
	
	public int saveToFile(String fileName) {
		return saveToFile(fileName, "");
	}
	
	/**
	 * Parses the first argument, or a fixed path when none is given, and prints the result.
	 */
	public static void main(String[] args) {
		XMLDocument doc = new XMLDocument();
		doc.parse(args.length > 0 ? args[0] : "C:\\SampleCorp001\\GGXX_Temp.xml");
		System.out.println(doc.getXML());
	}
}
