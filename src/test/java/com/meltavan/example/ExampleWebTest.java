/*
 * Runs the example web app in Jetty on a free port and drives item.do over HTTP. It saves items
 * through form parameters, reads them back as paged XML lists, and checks that a request carrying
 * an unknown session cookie is refused with 401. The server starts once for the class and stops
 * after all tests.
 */
package com.meltavan.example;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.meltavan.core.xml.XMLDocument;
import com.meltavan.core.xml.XMLElement;

public class ExampleWebTest {

    private static Server server;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system choose a free port, and open reads the bound port back from the
        // first connector.
        server = ExampleServer.start(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private HttpURLConnection open(String query) throws Exception {
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        return (HttpURLConnection) new URL("http://localhost:" + port + "/item.do?" + query).openConnection();
    }

    private String call(String query, int status) throws Exception {
        HttpURLConnection connection = open(query);
        assertEquals(status, connection.getResponseCode());
        // The \A delimiter makes Scanner return the whole body as one token. Non-200 statuses
        // return null without reading the body.
        return status == 200 ? new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next() : null;
    }

    private XMLElement list(String query) throws Exception {
        XMLDocument doc = new XMLDocument();
        doc.paseText(call("method=list&" + query, 200));
        return doc.getRootElement();
    }

    @Test
    public void savesAndListsItems() throws Exception {
        // Price text with a grouping comma is stored as 1234.5. The ids 1, 2 and 3 are expected in
        // order from the item sequence in this run.
        assertEquals("saved 1", call("method=save&name=apple&price=1,234.50&created=2026-12-01", 200));
        assertEquals("saved 2", call("method=save&name=apricot&price=12&created=2026-12-02", 200));
        // Empty price and date text convert to null instead of failing, so the save still
        // succeeds.
        assertEquals("saved 3", call("method=save&name=pear&price=&created=", 200));
        // An unparseable price makes conversion throw, which surfaces as status 500. The total of
        // 3 below shows that this item is not stored.
        call("method=save&name=plum&price=abc", 500);

        XMLElement page = list("page=1");
        assertEquals("3", page.getAttributeValue("total"));
        // With a page size of 2, three items give two on page 1 and the remaining one, id 3, on
        // page 2.
        assertEquals(2, page.getChildElements("item").size());
        XMLElement first = page.getChildElement("item");
        assertEquals("1234.5", first.getChildElementValue("price"));
        assertEquals("2026-12-01", first.getChildElementValue("created"));

        page = list("page=2");
        assertEquals(1, page.getChildElements("item").size());
        assertEquals("3", page.getChildElement("item").getChildElementValue("id"));

        // %25 encodes %, so search_name=ap% matches apple and apricot by prefix, giving total 2.
        // The second entry in list order is apricot.
        page = list("page=1&search_name=ap%25");
        assertEquals("2", page.getAttributeValue("total"));
        assertEquals("apricot", ((XMLElement) page.getChildElements().get(1)).getChildElementValue("name"));
    }

    @Test
    public void staleSessionIsUnauthorized() throws Exception {
        HttpURLConnection connection = open("method=list");
        // A cookie naming an unknown session is refused. The next call, made without the cookie,
        // still succeeds.
        connection.setRequestProperty("Cookie", "JSESSIONID=stale");
        assertEquals(401, connection.getResponseCode());
        call("method=list", 200);
    }
}
