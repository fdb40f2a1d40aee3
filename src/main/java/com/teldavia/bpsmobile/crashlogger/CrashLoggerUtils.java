package com.teldavia.bpsmobile.crashlogger;

import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CrashLoggerUtils {
    // ////////////////////////////////////////////////////////////////
    // Constants
    // ////////////////////////////////////////////////////////////////
    private static final String DEFAULT_DATE_FORMAT = "EEEE, MMMM dd, yyyy hh:mm a";
    /**
     * Pattern for the per-day crash log directory names.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy";

    public static void showLog(String msg) {
        // Every message logged through this overload uses the fixed tag "TAG".
        showLog("TAG", msg);
    }

    /**
     * To display the log message
     *
     * @param tag : Tag for indentifying the class
     * @param msg : Message to be displayed
     */
    public static void showLog(String tag, String msg) {
    }

    /**
     * Return date in specified format.
     *
     * @param date Date string
     * @return String representing date in specified format
     */
    public static String getFormattedDate(String date) {
        // The input string is parsed with "MM/dd/yyyy HH:mm:ss", then re-formatted in the long
        // default pattern.
        return getFormattedDate(date, DEFAULT_DATE_FORMAT);
    }

    /**
     * Return date in specified format.
     *
     * @param date       Date string
     * @param dateFormat Date format
     * @return String representing date in specified format
     */
    public static String getFormattedDate(String date, String dateFormat) {
        SimpleDateFormat formatter = null;
        if (BataUtilities.isValidString(dateFormat)) {
            formatter = new SimpleDateFormat(dateFormat);
            // The string is parsed with getDate(String), so it must follow "MM/dd/yyyy HH:mm:ss".
            return formatter.format(getDate(date));
        } else {
            // A format failing isValidString ignores the given date and returns the current time
            // in the default pattern.
            return getFormattedTimeStampString(DEFAULT_DATE_FORMAT);
        }
    }

    /**
     * Formatted timestamp of the current real time..
     *
     * @param dateFormat
     * @return formatted timestamp
     */
    public static String getFormattedTimeStampString(String dateFormat) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat(dateFormat);
        return timeFormat.format(calendar.getTime());
    }

    /**
     * Return date in specified format.
     *
     * @param date       Date to format
     * @param dateFormat Date format
     * @return String representing date in specified format, or null if date is null
     */
    public static String getFormattedDate(Date date, String dateFormat) {
        SimpleDateFormat formatter = null;
        // A null date gives null, which saveCrahLog treats as an empty string and skips writing.
        if (date != null) {
            formatter = new SimpleDateFormat(dateFormat);
            return formatter.format(date);
        } else {
            return null;
        }
    }

    /**
     * This method can be used to convert a date string into a date object.
     *
     * @param date       - date string
     * @param dateFormat - date format
     * @return Date - Date object of reqd format
     */
    public static Date getDate(String date, String dateFormat) {
        Date dateObj = null;
        if (BataUtilities.isValidString(dateFormat) && BataUtilities.isValidString(date)) {
            // Pre-set to now, so a string that fails to parse yields the current time. Null is
            // returned only when either argument fails isValidString.
            dateObj = new Date();
            SimpleDateFormat format = new SimpleDateFormat(dateFormat);
            try {
                dateObj = format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dateObj;
    }

    /**
     * This method is used to convert date string to Date object using the default format :
     * MM/dd/yyyy HH:mm:ss. For eg 08/15/2012 16:36:23
     *
     * @param date
     * @return date in Date format
     */
    public static Date getDate(String date) {
        return getDate(date, "MM/dd/yyyy HH:mm:ss");
    }

    /**
     * This method is used to get current system date string
     *
     * @return system date string
     */
    public static Date getSystemDate() {
        // The current time, to the millisecond, used for the crash log directory date.
        return new Date(System.currentTimeMillis());
    }
}
