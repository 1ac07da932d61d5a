// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry here serves: only the members this app calls.
package cn.qqtheme.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
}
