/*
 * BeanUtils converter that turns form input into a Double. Numbers are widened, strings are parsed
 * with the default locale's number format, and null or empty text gives null. Any other input is
 * logged and rejected with a ConversionException.
 */
package com.meltavan.core.util;

import java.text.DecimalFormat;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * 金额转换器
 *
 */
public class CurrencyConverter implements Converter {

    private static final Log log = LogFactory.getLog(CurrencyConverter.class);

    public Object convert(Class type, Object value) {
        if (value == null) {
            return null;
        }

        if (value instanceof Number) {
            return Double.valueOf(((Number)value).doubleValue());
        }

        if (value instanceof String) {
            if (StringUtils.isEmpty(value.toString()))
                return null;

            try {
                // DecimalFormat accepts grouping separators, so under a locale with comma grouping
                // "1,234.50" becomes 1234.5. Text such as "abc" fails and is rethrown as a
                // ConversionException.
                return Double.valueOf(new DecimalFormat().parse((String)value).doubleValue());
            } catch (Exception pe) {
                log.error(pe.getMessage(), pe);
                throw new ConversionException("Error converting String to Double");
            }
        }

        // The target type appears only in this message; it never changes what is returned.
        String errorMessage = "Could not convert " + value.getClass().getName() + " to " + type.getName();
        log.error(errorMessage);
        throw new ConversionException(errorMessage);
    }
}
