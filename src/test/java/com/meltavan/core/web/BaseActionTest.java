/*
 * Tests BaseAction helpers with Spring's mock servlet objects. It covers storing messages in the
 * session under the Struts message key, copying entity properties into a form, and writing HTML
 * with a UTF-8 content type.
 */
package com.meltavan.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.BeanValidatorForm;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.meltavan.core.domain.BaseObject;

public class BaseActionTest {

    /**
     * An empty anonymous subclass gives an instance on which the inherited helpers can be called.
     */
    private final BaseAction action = new BaseAction() {
    };

    /**
     * Reads the ActionMessages stored in the session and returns the first one; this fails if
     * nothing was saved.
     */
    private ActionMessage sessionMessage(HttpServletRequest request) {
        ActionMessages messages = (ActionMessages) request.getSession().getAttribute(Globals.MESSAGE_KEY);
        return (ActionMessage) messages.get().next();
    }

    @Test
    public void savesMessagesInSession() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        action.saveMessage(request, "login.succeed");
        assertEquals("login.succeed", sessionMessage(request).getKey());
        assertTrue(sessionMessage(request).isResource());

        // The first message read back is now the literal text, so this save must replace the
        // earlier resource-key message rather than add to it. isResource false marks text that is
        // shown as is.
        action.saveDirectlyMessage(request, "登录成功");
        assertEquals("登录成功", sessionMessage(request).getKey());
        assertFalse(sessionMessage(request).isResource());
    }

    @Test
    public void bindsFormFromEntity() {
        BaseObject entity = new BaseObject();
        entity.setAcParam("F01");
        // The form wraps a fresh BaseObject, so acParam can only reach the form from the entity
        // through bindForm.
        BeanValidatorForm form = new BeanValidatorForm(new BaseObject());
        action.bindForm(form, entity);
        assertEquals("F01", form.get("acParam"));
    }

    @Test
    public void rendersHtml() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        action.renderHtml(response, "<b>中文</b>");
        // The charset is set explicitly, which keeps the Chinese body intact.
        assertEquals("text/html;charset=UTF-8", response.getContentType());
        assertEquals("<b>中文</b>", response.getContentAsString());
    }
}
