/*
 * Pins down TimeConvertUtil's text form of a TimeBean: field keys joined by underscores, a '#',
 * then the values joined the same way, with fields left at -1 left out in both directions and text
 * that does not fit that form read as null.
 */
package com.belrivan.library.xqopenlibrary.utils;

import com.belrivan.library.xqopenlibrary.beans.TimeBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TimeConvertUtilTest {

    @Test
    public void writesOnlySetFieldsInKeysHashValuesForm() {
        // Year, month and day are set and the last four fields are -1, so only y_m_d appear, and
        // the month 3 and day 5 are written as 03 and 05.
        assertEquals("y_m_d#2017_03_05", TimeConvertUtil.toTimeString(new TimeBean(2017, 3, 5, -1, -1, -1, -1)));
    }

    @Test
    public void readsKeysHashValuesFormAndLeavesOtherFieldsUnset() {
        TimeBean time = TimeConvertUtil.toTimeBean("y_m_d#2017_03_05");
        assertEquals(2017, time.getYear());
        assertEquals(3, time.getMonth());
        assertEquals(5, time.getDay());
        assertEquals(-1, time.getHour());

        TimeBean back = TimeConvertUtil.toTimeBean(TimeConvertUtil.toTimeString(new TimeBean(1990, 12, 31, 8, 5, -1, -1)));
        assertEquals(8, back.getHour());
        assertEquals(5, back.getMinute());
    }

    @Test
    public void unreadableTextGivesNull() {
        assertNull(TimeConvertUtil.toTimeBean(null));
        assertNull(TimeConvertUtil.toTimeBean("2017-03-05 10:00:00"));
        assertNull(TimeConvertUtil.toTimeBean("y_m#2017_03_05"));
        assertNull(TimeConvertUtil.toTimeBean("y_q_d#2017_03_05"));
        assertNull(TimeConvertUtil.toTimeBean("y_m_d#2017_x_05"));
    }
}
