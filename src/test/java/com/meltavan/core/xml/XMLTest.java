/*
 * Tests the XML document wrapper. It builds a small items tree, writes it to text or to a file,
 * and parses it back. It then checks lookups by name, path selection, parent links and removal,
 * null results for misses, and saving in a non-UTF-8 encoding.
 */
package com.meltavan.core.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds an items root with total=2 and two item children, each with an id attribute and a
     * Chinese name child, so that both encoding and lookups can be checked.
     */
    private XMLDocument build() {
        XMLDocument doc = new XMLDocument();
        XMLElement root = doc.addRootElement("items");
        root.addAttribute("total", "2");
        for (int i = 1; i <= 2; i++) {
            XMLElement item = root.addChildElement("item");
            item.addAttribute("id", String.valueOf(i));
            item.addChildElement("name").setText("中文" + i);
        }
        return doc;
    }

    @Test
    public void readsBackAndQueries() {
        XMLDocument doc = new XMLDocument();
        // Round trip: getXML serializes the tree and paseText reads it back, so the later checks
        // see parsed content.
        doc.paseText(build().getXML());
        XMLElement root = doc.getRootElement();
        assertEquals("2", root.getAttributeValue("total"));
        // getChildElement returns the first item, and its name can be read either as a child value
        // or as the child's text.
        XMLElement first = root.getChildElement("item");
        assertEquals("中文1", first.getChildElementValue("name"));
        assertEquals("中文1", first.getChildElement("name").getText());
        assertEquals(2, root.getChildElements().size());
        assertEquals(2, root.getChildElements("item").size());
        // The path is resolved relative to root and picks the name under the item whose id
        // attribute is 2.
        assertEquals(1, root.selectElements("item[@id='2']/name").size());
        assertEquals("中文2", root.selectSingleElement("item[@id='2']/name").getText());
        assertEquals("2", first.getParent().getAttributeValue("total"));
        // Removing the first item leaves only the second among root's children.
        root.removeChildElement(first);
        assertEquals(1, root.getChildElements().size());
    }

    @Test
    public void noMatchGivesNull() {
        XMLElement root = build().getRootElement();
        assertNull(root.getChildElement("nothing"));
        assertNull(root.selectSingleElement("nothing"));
        // Misses return null rather than throwing, and the root has no parent.
        assertNull(root.getParent());
    }

    @Test
    public void savesInNamedEncoding() throws Exception {
        File file = folder.newFile("items.xml");
        // saveToFile returns 1 here. Reading the GBK file back with pase must recover the Chinese
        // text unchanged.
        assertEquals(1, build().saveToFile(file.getPath(), "GBK"));
        XMLDocument doc = new XMLDocument();
        doc.pase(file);
        assertEquals("中文1", doc.getRootElement().getChildElement("item").getChildElementValue("name"));
    }
}
