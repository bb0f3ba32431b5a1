/*
 * Checks the converters that BaseAction registers with the static ConvertUtils registry. Date and
 * timestamp strings are parsed with the DateUtil patterns, and grouped numbers become a Double.
 * Empty text gives null, and unparseable text raises a ConversionException.
 */
package com.meltavan.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import com.meltavan.core.web.BaseAction;

public class ConverterTest {

    @BeforeClass
    public static void register() {
        // The registry is static, so one registration before the class covers every test.
        BaseAction.registConverter();
    }

    @Test
    public void convertsFormStrings() throws Exception {
        Date date = (Date) ConvertUtils.convert("2026-12-01", Date.class);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-01"), date);
        Timestamp time = (Timestamp) ConvertUtils.convert("2026-12-01 08:30:00", Timestamp.class);
        // Compares millisecond values, because a Timestamp never equals a plain Date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-01 08:30:00").getTime(), time.getTime());
        assertEquals(Double.valueOf(1234.5), ConvertUtils.convert("1,234.50", Double.class));
        // An Integer takes the Number branch and is widened to 12.0 without any parsing.
        assertEquals(Double.valueOf(12), new CurrencyConverter().convert(Double.class, Integer.valueOf(12)));
        assertNull(ConvertUtils.convert("", Date.class));
        assertNull(ConvertUtils.convert("", Double.class));
    }

    @Test(expected = ConversionException.class)
    public void rejectsBadDate() {
        ConvertUtils.convert("not a date", Date.class);
    }

    @Test(expected = ConversionException.class)
    public void rejectsBadDouble() {
        ConvertUtils.convert("abc", Double.class);
    }

    @Test
    public void formatsTimestampWithTime() {
        Timestamp time = Timestamp.valueOf("2026-12-01 08:30:00");
        // A Timestamp is formatted with the date-time pattern, not the day-only pattern used for
        // plain dates.
        assertEquals("2026-12-01 08:30:00", new DateConverter().convert(String.class, time));
    }
}
