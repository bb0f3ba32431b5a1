/*
 * Thin wrapper over a dom4j Element for adding, finding and removing children and attributes. Each
 * call builds fresh wrappers, so two wrappers may share one Element and edits through either
 * change the same tree.
 */
package com.meltavan.core.xml;

import java.util.LinkedList;
import java.util.List;

import org.dom4j.Element;

public class XMLElement {
	private Element element;
	
	public XMLElement(Element element) {
		this.element = element;
	}
	
	public XMLElement addChildElement(String name) {
		return new XMLElement(element.addElement(name));
	}
	
	public void setText(String text) {
		element.setText(text);
	}
	
	public String getText() {
		return element.getText();
	}
	
	public void addAttribute(String name, String value) {
		this.element.addAttribute(name, value);
	}
	
	public String getAttributeValue(String name) {
		return element.attributeValue(name);
	}
	
	/**
	 * 从当前元素中移除一个子元素
	 * @param xmlElement
	 */
	public void removeChildElement(XMLElement xmlElement) {
		// dom4j removes only a direct child; any other element leaves this tree unchanged.
		Element chldElement = xmlElement.element;
		element.remove(chldElement);
	}
	
	public void addChildElement(XMLElement xmlElement) {
		Element chldElement = xmlElement.element;
		element.add(chldElement);
	}
	
	public XMLElement getChildElement(String name) {
		Element chldElement = element.element(name);
		if (chldElement == null) return null;
		return new XMLElement(chldElement);
	}
	
	public String getChildElementValue(String name) {
		// Returns the first child's text with this name, or null when there is none.
		return element.elementText(name);
	}
	
	public List getChildElements() {
		List list = element.elements();
		return trans(list);
	}
	
	public List getChildElements(String name) {
		List list = element.elements(name);
		return trans(list);
	}
	
	/**
	 * Each match is cast to Element in trans, so a path matching attributes or text throws
	 * ClassCastException.
	 */
	public List selectElements(String path) {
		List list = element.selectNodes(path);
		return trans(list);
	}
	
	public XMLElement selectSingleElement(String path) {
		Element chldElement = (Element)element.selectSingleNode(path);
		if (chldElement == null) return null;
		return new XMLElement(chldElement);
	}
	
	/**
	 * Keeps input order: three matched elements give three wrappers in that order.
	 */
	private List trans(List list) {
		List newList = new LinkedList<XMLElement>();
		for (int i = 0; i < list.size(); i ++) {
			newList.add(new XMLElement((Element)list.get(i)));
		}
		return newList;
	}
	
	public String getXML() {
		return element.asXML();
	}
	
	public XMLElement getParent() {
		Element parent = element.getParent();
		if (parent == null) return null;
		return new XMLElement(parent);
	}
}
