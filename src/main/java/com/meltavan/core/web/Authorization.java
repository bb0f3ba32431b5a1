/*
 * Contract BaseAction uses for the session user key, user lookup, function access checks and
 * per-function parameters.
 */
package com.meltavan.core.web;

import javax.servlet.http.HttpServletRequest;

public interface Authorization {

    public String getUserSessionKey();

    public int getUserID(HttpServletRequest request);

    public boolean hasFunction(int userID, String function);

    public String getFunctionParam(int userID, String function);
}
