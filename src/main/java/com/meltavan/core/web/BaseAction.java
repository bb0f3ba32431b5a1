/*
 * Base Struts DispatchAction that checks the session and function access before dispatching. It
 * also gives subclasses helpers for Spring bean lookup, form and entity copying, prefixed query
 * maps, session messages and raw responses. execute fetches the Authorization bean, answers 401
 * for expired sessions and 403 for denied functions, and stores the function parameter in acParam.
 * Only then does DispatchAction call the handler. Converters for Integer, Long, Float, Double,
 * Date and Timestamp are registered globally when the class loads.
 */
package com.meltavan.core.web;

import com.meltavan.core.domain.BaseObject;
import com.meltavan.core.util.CurrencyConverter;
import com.meltavan.core.util.DateConverter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.converters.FloatConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.DispatchAction;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.util.WebUtils;

public class BaseAction extends DispatchAction {
    /**
     * 消息资源key
     */
    public static final String DIRECTLY_MESSAGE_KEY = "message";

    /**
     * Set by execute from Authorization.getFunctionParam before each dispatch; copied into bound
     * entities and query maps.
     */
    protected String acParam;//功能编码

    /**
     * Fetched from the Spring bean "authorization" on first execute; isExpiredSession needs it
     * set.
     */
    private Authorization authorization;

    public Object getService(String serviceId) {
        ServletContext servletContext = this.servlet.getServletContext();
        // Throws IllegalStateException when no root Spring web context is registered in the
        // servlet context.
        WebApplicationContext wac = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
        return wac.getBean(serviceId);
    }

    static {
        // Runs once at class load; the registrations are global to ConvertUtils, not to this
        // action.
        registConverter();
    }

    /**
     * @method registConverter 将多种转换类注册到转换器
     */
    public static void registConverter() {
        // A null default makes empty or unparsable input become null instead of an exception.
        Converter integerCo = new IntegerConverter(null);
        ConvertUtils.register(integerCo, Integer.class);

        Converter longCo = new LongConverter(null);
        ConvertUtils.register(longCo, Long.class);

        Converter floatCo = new FloatConverter(null);
        ConvertUtils.register(floatCo, Float.class);

        Converter doubleCo = new CurrencyConverter();
        ConvertUtils.register(doubleCo, Double.class);

        Converter dateCo = new DateConverter();
        ConvertUtils.register(dateCo, Date.class);

        // A second DateConverter serves Timestamp; the converter chooses its pattern from the
        // target type.
        Converter datetimeCo = new DateConverter();
        ConvertUtils.register(datetimeCo, Timestamp.class);
    }

     protected void bindEntity(ActionForm form, BaseObject obj) {
        if (form != null) {
            try {
                // Copies same-named properties from the form to the entity through the registered
                // converters, then stamps acParam. A null form leaves obj untouched. Reflection
                // errors are rethrown unchecked.
                BeanUtils.copyProperties(obj, form);
                obj.setAcParam(acParam);
            } catch (Exception e) {
                ReflectionUtils.handleReflectionException(e);
            }
        }
    }

     protected void bindForm(ActionForm form, Object obj) {
        if (obj != null) {
            try {
                // Copies the other way, from entity to form; a null obj leaves the form as it was.
                BeanUtils.copyProperties(form, obj);
            } catch (Exception e) {
                ReflectionUtils.handleReflectionException(e);
            }
        }
    }

    /**
     *
     * @param strParamName -
     *            查询条件参数名前缀
     * @return Map - 以查询条件参数名为key的查询条件表达式的Map
     */
    protected Map getQueryConditionStartWith(HttpServletRequest request, final String strParamName, String methodName) {
        // Keys lose the prefix, so search_name=abc becomes name→abc; a repeated parameter maps to
        // a String array.
        Map filterMap = WebUtils.getParametersStartingWith(request, strParamName);
        // A null or empty acParam adds nothing.
        if (this.acParam != null && !"".equals(acParam)) {
            filterMap.put("acParam", acParam);
        }
        return filterMap;
    }
    /**
     *
     * @param strParamName -
     *            查询条件参数名前缀
     * @return Map - 以查询条件参数名为key的查询条件表达式的Map
     */
    protected Map getQueryConditionStartWith(HttpServletRequest request, final String strParamName) {
        return getQueryConditionStartWith(request, strParamName,"list");
    }

    protected Map getQueryConditionStartWith(HttpServletRequest request) {
        return getQueryConditionStartWith(request, "search_","list");
    }

    /**
     * @method saveMessage 将国际化消息资源 放入session中
     * @param request
     * @param key :国际化消息 key值
     *            login.succeed:登录系统成功
     */
    protected void saveMessage(HttpServletRequest request, String key) {
        ActionMessages msgs = new ActionMessages();
        msgs.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(key));
        // Stored in the session rather than the request, so the message survives a redirect.
        saveMessages(request.getSession(), msgs);
    }

    /**
     * @method saveDirectlyMessage 将消息对象 放入session中，消息资源通过属性定义
     * @param request
     * @param message :消息内容
     */
    @SuppressWarnings("deprecation")
    protected void saveDirectlyMessage(HttpServletRequest request, String message) {
        ActionMessages msgs = new ActionMessages();
        // false marks the text as literal, not as a resource bundle key.
        msgs.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(message, false));
        saveMessages(request.getSession(), msgs);
    }

    /*
    * ====================================================================
    * 向Streaming输出String
    * ====================================================================
    */
    private void renderContent(HttpServletResponse response, String s, String type) {
        try {
            response.setContentType(type);
            response.getWriter().write(s);
        } catch (IOException e) {
            // A write failure is only logged; the caller still gets a normal return.
            log.error(e.getMessage(), e);
        }
    }

    protected void renderText(HttpServletResponse response, String text) {
        // The text, HTML and XML variants default to UTF-8 and differ only in the content type
        // passed to renderContent.
        renderText(response, text, "UTF-8");
    }

    protected void renderText(HttpServletResponse response, String text, String encoding) {
        renderContent(response, text, "text/plain;charset=" + encoding);
    }

    protected void renderHtml(HttpServletResponse response, String text) {
        renderHtml(response, text, "UTF-8");
    }

    protected void renderHtml(HttpServletResponse response, String text, String encoding) {
        renderContent(response, text, "text/html;charset=" + encoding);
    }

    protected void renderXML(HttpServletResponse response, String text) {
        renderXML(response, text, "UTF-8");
    }

    protected void renderXML(HttpServletResponse response, String text, String encoding) {
        renderContent(response, text, "text/xml;charset=" + encoding);
    }

    /**
     * 判断会话是否已失效
     * @param httpRequest
     * @return true - 会话不存在、为新建或未保存用户
     */
    private boolean isExpiredSession(HttpServletRequest httpRequest) {
        // Without a requested session id, the request is a first visit and is not treated as
        // expired.
        if (httpRequest.getRequestedSessionId() != null) {
            // false - use existing session if any, do not create new session
            HttpSession session = httpRequest.getSession(false);
            boolean firststep = false;
            // A client naming a session the server has dropped gets null here, so a timed-out
            // session reads as expired.
            if (session == null || ((session != null) && session.isNew()))
                firststep = true;

            if (!firststep) {
                //session is not new
                if(httpRequest.getSession().getAttribute(authorization.getUserSessionKey()) == null)
                    firststep = true; //no user in session
            }
            return firststep;
        } else {
            return false;
        }
    }

    private String getFuncDefine(ActionMapping mapping, HttpServletRequest request) {
        String mapParam = mapping.getParameter();
        // Builds the function key: servlet path /user.do, mapping parameter method and value list
        // give /user.do?method=list.
        return request.getServletPath() + "?" + mapParam + "=" + request.getParameter(mapParam);
    }

    @Override
    public ActionForward execute(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Must run first, since isExpiredSession and the checks below use the authorization bean.
        createAuthorization();
        if (isExpiredSession(request)) {
            // Returning null tells Struts the response is already complete, so no forward happens.
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return null;
        }

        int userID = authorization.getUserID(request);
        String function = getFuncDefine(mapping, request);
        if (!authorization.hasFunction(userID, function)) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return null;
        }
        // Set before dispatch, so the handler's bindEntity and query helpers see this request's
        // value.
        acParam = authorization.getFunctionParam(userID, function);

        return super.execute(mapping, form, request, response);
    }

    public void createAuthorization() {
        // Looks the bean up only while the field is null, so later requests reuse it.
        if(this.authorization == null)
            authorization = (Authorization) getService("authorization");
    }
}
