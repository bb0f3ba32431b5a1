/*
 * Base entity carrying the function code that BaseAction.bindEntity stamps on it.
 */
package com.meltavan.core.domain;

public class BaseObject {

    private String acParam;

    public String getAcParam() {
        return acParam;
    }

    public void setAcParam(String acParam) {
        this.acParam = acParam;
    }
}
