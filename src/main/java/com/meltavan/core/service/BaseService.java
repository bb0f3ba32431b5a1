/*
 * Base service giving each subclass a logger named for its runtime class.
 */
package com.meltavan.core.service;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseService {

    protected final Log log = LogFactory.getLog(getClass());
}
