/*
 * Authorization that admits everything: a fixed session key, user 0, every function allowed and no
 * function parameter.
 */
package com.meltavan.core.web;

import javax.servlet.http.HttpServletRequest;

public class AuthorizationImpl implements Authorization {

    /*
     * (non-Javadoc)
     *
     * @see com.meltavan.core.web.Authorization#getUserSessionKey()
     */
    public String getUserSessionKey() {
        // Session attribute BaseAction checks to decide whether a session holds a logged-in user.
        return "userKey_user";
    }

    /*
     * (non-Javadoc)
     *
     * @see com.meltavan.core.web.Authorization#getUserID(javax.servlet.http.HttpServletRequest)
     */
    public int getUserID(HttpServletRequest request) {
        return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.meltavan.core.web.Authorization#hasFunction(int, java.lang.String)
     */
    public boolean hasFunction(int userID, String function) {
        // Always true, so BaseAction's 403 branch is never taken with this class.
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.meltavan.core.web.Authorization#getFunctionParam(int, java.lang.String)
     */
    public String getFunctionParam(int userID, String function) {
        // An empty result keeps BaseAction from adding acParam to query maps.
        return "";
    }

}
