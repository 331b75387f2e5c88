/*
 * Formats epoch milliseconds with the given SimpleDateFormat, using that formatter's pattern and
 * time zone.
 */
package com.fenteren.kilomeeting.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }
}
