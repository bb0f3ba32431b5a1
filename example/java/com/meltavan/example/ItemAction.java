/*
 * Struts dispatch methods for items. save binds the form values onto a new Item and stores it
 * through the itemDao service, answering with plain text. list fetches one page of items and
 * renders it as XML. Both write the response directly and return null, so Struts forwards nowhere.
 */
package com.meltavan.example;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.web.bind.ServletRequestUtils;

import com.meltavan.core.dao.Page;
import com.meltavan.core.util.DateConverter;
import com.meltavan.core.web.BaseAction;
import com.meltavan.core.xml.XMLDocument;
import com.meltavan.core.xml.XMLElement;

public class ItemAction extends BaseAction {

    public ActionForward save(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        Item item = new Item();
        bindEntity(form, item);
        int id = ((ItemDao) getService("itemDao")).save(item);
        renderText(response, "saved " + id);
        return null;
    }

    public ActionForward list(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        // The page number defaults to 1 when the parameter is missing.
        int page = ServletRequestUtils.getIntParameter(request, "page", 1);
        // The page size is 2, so page 2 covers the third and fourth matching rows. The conditions
        // come from request parameters; the web test filters with search_name.
        Page result = ((ItemDao) getService("itemDao")).queryForPage("Item.list", getQueryConditionStartWith(request), page, 2);

        XMLDocument doc = new XMLDocument();
        XMLElement root = doc.addRootElement("items");
        // total counts every matching row, not just this page: three items give total 3 while page
        // 1 holds two.
        root.addAttribute("total", String.valueOf(result.getTotalRows()));
        for (Iterator it = result.getData().iterator(); it.hasNext();) {
            Item item = (Item) it.next();
            XMLElement element = root.addChildElement("item");
            addValue(element, "id", item.getId());
            addValue(element, "name", item.getName());
            addValue(element, "price", item.getPrice());
            addValue(element, "created", item.getCreated());
        }
        renderXML(response, doc.getXML());
        return null;
    }

    /**
     * Adds a child element only for a non-null value, so unset fields are omitted rather than left
     * empty. DateConverter turns each value into text; the tests show 1234.5 staying 1234.5 and
     * dates printed day-only.
     */
    private void addValue(XMLElement element, String name, Object value) {
        if (value != null) {
            element.addChildElement(name).setText((String) new DateConverter().convert(String.class, value));
        }
    }
}
