/*
 * Commons BeanUtils converter between strings and java.util.Date or java.sql.Timestamp, using
 * DateUtil's date pattern for Date and its date-time pattern for Timestamp. convert picks the
 * direction from the exact target class. convertToDate then parses strings, or convertToString
 * formats dates. Any other target type is rejected with a ConversionException.
 */
package com.meltavan.core.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * 日期转换器
 *
 */
public class DateConverter implements Converter {

    private static final Log log = LogFactory.getLog(DateConverter.class);

    /**
     * Class objects are resolved on first use by the forName helpers and cached for the identity
     * checks below.
     */
    static Class timestampClass = null;

    static Class dateClass = null;

    static Class stringClass = null;

    public Object convert(Class type, Object value) {
        // A null value converts to null for every target type.
        if (value == null) {
            return null;
        }

        // The comparison is by identity, so a subclass of Date given as the target type falls
        // through to the error below.
        if (type == ((timestampClass == null)?(timestampClass = forNameTimestamp()):timestampClass)) { // sql timestamp
            // conversion
            return convertToDate(type, value, DateUtil.getDateTimePattern());
        } else if (type == ((dateClass == null)?(dateClass = forNameDate()):dateClass)) {
            return convertToDate(type, value, DateUtil.getDatePattern());
        } else if (type == ((stringClass == null)?(stringClass = forNameString()):stringClass)) {
            return convertToString(type, value);
        }

        String errorMessage = "Could not convert " + value.getClass().getName() + " to " + type.getName();
        log.error(errorMessage);
        throw new ConversionException(errorMessage);
    }

    protected Object convertToDate(Class type, Object value, String pattern) {
        DateFormat df = new SimpleDateFormat(pattern);
        // Only strings are parsed; a Date or Timestamp passed in for a date target reaches the
        // exception at the end.
        if (value instanceof String) {
            try {
                // An empty string yields null rather than a parse error.
                if (StringUtils.isEmpty(value.toString()))
                    return null;

                Date date = df.parse((String)value);
                // Timestamp targets get the parsed instant wrapped with its milliseconds kept;
                // Date targets get the Date as parsed.
                if (type.equals(((timestampClass == null)?(timestampClass = forNameTimestamp()):timestampClass))) {
                    return new Timestamp(date.getTime());
                }

                return date;
            } catch (Exception pe) {
                // Any parse failure is logged and turned into a ConversionException, so callers
                // see one exception type.
                log.error(pe.getMessage(), pe);
                pe.printStackTrace();
                throw new ConversionException("Error converting String to Date");
            }
        }

        throw new ConversionException("Could not convert " + value.getClass().getName() + " to " + type.getName());
    }

    protected Object convertToString(Class type, Object value) {
        if (value instanceof Date) {
            DateFormat df = new SimpleDateFormat(DateUtil.getDatePattern());
            // Timestamp extends Date, so it is tested inside the Date branch and swaps in the
            // date-time pattern.
            if (value instanceof Timestamp) {
                df = new SimpleDateFormat(DateUtil.getDateTimePattern());
            }

            try {
                return df.format(value);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                e.printStackTrace();
                throw new ConversionException("Error converting Date to String");
            }
        } else {
            return value.toString();
        }
    }

    private static Class forNameString() {
        try {
            return Class.forName("java.lang.String");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class forNameDate() {
        try {
            return Class.forName("java.util.Date");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class forNameTimestamp() {
        try {
            return Class.forName("java.sql.Timestamp");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
