package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utilidades para las fechas del historial.
 */
public final class DateUtils {

    /**
     * El mismo texto que Date.toString(), con el que tambien se guardan las fechas del historial.
     */
    private static final String DATE_PATTERN = "EEE MMM dd HH:mm:ss zzz yyyy";

    private DateUtils() {
    }

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US);
    }

    /**
     * Devuelve null si el texto no es una fecha.
     */
    public static Date getDateFromString(String date) {
        try {
            return getDateFormat().parse(date);
        } catch (ParseException e) {
            Log.d("DateUtils", String.valueOf(e));
            return null;
        }
    }

    /**
     * El dia de la fecha, sin la hora.
     */
    public static Date convertSimpleFormat(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String convertFormatDayMonth(Date date) {
        return new SimpleDateFormat("dd MMMM", Locale.getDefault()).format(date);
    }
}
