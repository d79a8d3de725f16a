/*
 * Formats timestamps given in seconds as dates in the default time zone.
 */
package tools.lin.com.toolaggregate.functions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class MyDateFun {

    /**
     * Formats a time given in seconds with the pattern.
     */
    public static String longToStringx1000(long seconds, String pattern) {
        // Builds a new formatter on each call, so no SimpleDateFormat is shared between threads; 0
        // gives 1970-01-01 00:00:00 when the zone is UTC.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}
