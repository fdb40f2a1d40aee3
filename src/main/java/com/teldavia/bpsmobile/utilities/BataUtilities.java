/*
 * Static helpers shared across the app: device and screen queries, date parsing and formatting,
 * number formatting, password hashing, cache deletion, logging, and the mapping from a product
 * category to its drawable and colour resources. Category methods take an int id and compare it
 * with the BataConstants category constants, while setTypeOfGenderSelected turns a gender name
 * into such an id and stores it in the shared BataConstants.ApplicationCategories.CATGRY field.
 * The tablet flags are static state: checkifTablet fills them, and isTablet and isTenInchTablet
 * read them back. Date helpers go through parseDate, which falls back to the current time instead
 * of failing.
 */
package com.teldavia.bpsmobile.utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.teldavia.bpsmobile.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class BataUtilities
{


    /**
     * Fixed-pattern formats shared by the parse and format helpers below. Locale.US keeps month
     * names in English whatever the device language.
     */
    public static final SimpleDateFormat FORMAT_MMDDYYYY = new SimpleDateFormat("MMM dd yyyy", Locale.US);
    public static final SimpleDateFormat FORMAT_DDMMYYYY = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    public static final SimpleDateFormat FORMAT_DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final SimpleDateFormat FORMAT_DDMMMYY = new SimpleDateFormat("dd-MMM-yy",Locale.US);

    /**
     * Folder name appended to the external storage path; the crash handler builds its log folder
     * from LOG_DIR.
     */
    public static final String LOG_DIR = "/Bata";
    public static String LOG_FILENAME = "/BataLog.txt";

    /**
     * Constant switch checked by every logging method; while it is true, all of them write.
     */
    private final static boolean showLog = true;
    /**
     * Pattern applied by currentDateTimeFormat, always together with indianTimeZone.
     */
    private static final String APP_DATE_TIME_PATTERN = "dd MMM yyyy HH:mm:ss";
    /**
     * Single toast reused by showToast, so repeated messages replace each other instead of
     * queuing.
     */
    private static Toast mToast;



    /**
     * Set only by checkifTablet; both flags stay false until it runs.
     */
    private static boolean isTablet;
    private static boolean isTenInchTablet;

    private static TimeZone indianTimeZone = TimeZone.getTimeZone("Asia/Kolkata");

    public static String getAndroidVersion(){
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the versionName from the package manager, or an empty string if the package lookup
     * fails.
     */
    public static String getApplicationVersion(Context context){

        String versionName = "";

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static String getPhoneCompany(){
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel(){
        return Build.MODEL;
    }

    public static boolean isValidString(String str) {

        // Whitespace-only text counts as invalid, so "  " returns false.
        return str != null && str.trim().length() > 0;
    }

    public static void checkifTablet(Context context){

        // Treats the device as a tablet from its screen diagonal in inches
        try {

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            // Physical width and height in inches are pixels divided by dots per inch on each
            // axis. For 1200x1920 pixels at 240 dpi that is 5 by 8 inches, a diagonal of about
            // 9.43, so isTablet is true and isTenInchTablet is false.
            float x = (float) metrics.widthPixels / metrics.xdpi;
            float y = (float) metrics.heightPixels / metrics.ydpi;

            double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

            isTablet = (screenInches >= 7);
            isTenInchTablet = (screenInches >= 9.5);

        } catch (Throwable e) {
            // Any failure while reading the metrics resets both flags to the phone case.
            isTablet = false;
            isTenInchTablet = false;
        }

    }

    /**
     * Reflects the last checkifTablet call; false if it was never called.
     */
    public static boolean isTablet() {
        return isTablet;
    }

    public static boolean isTenInchTablet(){
        return isTenInchTablet;
    }
    public static boolean isValidUrl(CharSequence url) {
        // matches() requires the whole text to be a URL, so a link with extra words around it
        // fails. Devices older than Froyo always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            return Patterns.WEB_URL.matcher(url).matches();

        } else {
            return false;
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Any exception ends the copy silently, and
     * neither stream is closed here, so the caller still owns both.
     */
    public static void CopyStream(InputStream inputStream, OutputStream outputStream) {
        try {
            // Read bytes and write them...
            byte[] bytes = new byte[1024];
            int count;
            while ((count = inputStream.read(bytes, 0, 1024)) != -1) {
                outputStream.write(bytes, 0, count);
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param display - The default display you get from WindowManager.
     * @return the screen size in pixels, platform dependent
     */
    public static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            // display.getRealSize will give the real dimensions of
            // the screen when the navigation bar may or may not be present.
            display.getRealSize(point);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // getSize reports the area available to apps, which can leave out the navigation bar.
            display.getSize(point);
        } else {
            // The oldest path uses the deprecated width and height getters.
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * Multiplies by the screen density and rounds to the nearest int, which converts dp to pixels:
     * 3 at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int getPixelsAsDp(Context context, int pixels)
    {
        final float SCALE = context.getResources().getDisplayMetrics().density;

        return (int)((pixels*SCALE) + 0.5f);
    }

    /**
     * Both ends are inclusive: min 2 and max 5 give nextInt(4), which is 0 to 3, plus 2, so 2 to
     * 5. max must be at least min, because nextInt rejects a bound of zero or less.
     */
    public static int getRandomBetween(int min,int max)
    {
        Random random = new Random();
        return random.nextInt(max-min+1)+min;
    }

    /**
     * Builds the dialog but does not show it. The OK button has no listener, so pressing it just
     * dismisses the dialog.
     */
    public static Dialog getDialog(Context context, String title, String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setTitle(title).setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        return alert;
    }

    /**
     * Universal Toast method which controls length and messages shown using Toasts
     *
     * @param ctx     Activity Context
     * @param msg     Message to be shown to a user using a Toast
     */

    public static void showToast(Context ctx, String msg, int length) {

        // length picks short (0) or long (any other value) only when the toast is first made.
        // Later calls reuse that toast, its duration and its first context, and only swap the
        // text.
        if (mToast == null) {
            if (length == 0)
                mToast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
            else
                mToast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        }
        mToast.setText(msg);
        mToast.show();
    }

    /**
     * Blocks touches on the root view, then sets the category background on its screen_bg child,
     * which must exist in the layout. Any id outside the four categories gets bg_home_all.
     */
    public static void selectBgImage(int categoryId, View view) {
        disableViewTouch(view);
        int bgResId = R.drawable.bg_home_all;
            switch (categoryId) {
                case BataConstants.ApplicationCategories.CATGRY_MEN:
                    bgResId = R.drawable.bg_home_men;
                    break;
                case BataConstants.ApplicationCategories.CATGRY_LADIES:
                    bgResId = R.drawable.bg_home_women;
                    break;
                case BataConstants.ApplicationCategories.CATGRY_KIDS:
                    bgResId = R.drawable.bg_home_kids;
                    break;
                case BataConstants.ApplicationCategories.CATGRY_ACCESSORIES:
                    bgResId = R.drawable.bg_home_accessories;
                    break;
            }
        view.findViewById(R.id.screen_bg).setBackgroundResource(bgResId);
    }

    /**
     * Blurred variant of selectBgImage; ids outside the four categories fall back to the unblurred
     * bg_home_all.
     */
    public static void selectBgImageBlurred(int categoryId, View view) {
        disableViewTouch(view);
        int bgResId = R.drawable.bg_home_all;
        switch (categoryId) {
            case BataConstants.ApplicationCategories.CATGRY_MEN:
                bgResId = R.drawable.bg_home_men_blurred;
                break;
            case BataConstants.ApplicationCategories.CATGRY_LADIES:
                bgResId = R.drawable.bg_home_women_blurred;
                break;
            case BataConstants.ApplicationCategories.CATGRY_KIDS:
                bgResId = R.drawable.bg_home_kids_blurred;
                break;
            case BataConstants.ApplicationCategories.CATGRY_ACCESSORIES:
                bgResId = R.drawable.bg_home_accessories_blurred;
                break;
        }
        view.findViewById(R.id.screen_bg).setBackgroundResource(bgResId);
    }

    /**
     * Accessories and any unknown id share progress_drawable_four.
     */
    public static Drawable getProgressDrawable(int gender, Context context) {

        switch (gender) {
            case BataConstants.ApplicationCategories.CATGRY_MEN:
                return context.getResources().getDrawable(R.drawable.progress_drawable_one);
            case BataConstants.ApplicationCategories.CATGRY_LADIES:
                return context.getResources().getDrawable(R.drawable.progress_drawable_two);
            case BataConstants.ApplicationCategories.CATGRY_KIDS:
                return context.getResources().getDrawable(R.drawable.progress_drawable_three);
            case BataConstants.ApplicationCategories.CATGRY_ACCESSORIES:
                return context.getResources().getDrawable(R.drawable.progress_drawable_four);

            default:
                return context.getResources().getDrawable(R.drawable.progress_drawable_four);
        }
    }


    /**
     * disable view from touch listener
     *
     * @param view Pointer to the view to disabled
     */
    public static void disableViewTouch(View view) {
        // Returning true consumes every touch that reaches this view itself. Touches therefore do
        // not fall through to views behind it, and the view's own click handling never runs;
        // children still receive touches first.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Synchronized, and uses a fresh formatter on each call. Formats in the device's default time
     * zone and returns an empty string when the pattern is blank or the date is null.
     */
    public static synchronized String formatDateToString(Date date,
                                                         String pattern) {
        String formattedDate = "";
        if (BataUtilities.isValidString(pattern)) {
            SimpleDateFormat dateFormat = getDateFormat();
            dateFormat.applyPattern(pattern);
            if (date != null) {
                dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
                formattedDate = dateFormat.format(date);
            }
        }
        return formattedDate;
    }


    /**
     * Each call returns a new instance, so applyPattern and setTimeZone by one caller never affect
     * another.
     */
    private static synchronized SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat();
    }

    /**
     * Sends the full stack trace text to logcat through appendLog and also prints it to standard
     * error. A null exception writes nothing, and tag does not appear in the output.
     */
    public static void showLog(String tag, Exception ex) {
        if (showLog) {

            if (ex != null) {

                StringWriter sw = new StringWriter();
                ex.printStackTrace(new PrintWriter(sw));
                appendLog("Exception: " + sw.toString());
                ex.printStackTrace();
            }
        }
    }

    public static String getDeliveryExfactoryDateFromDeliveryDate(String deliveryDate)
    {
        // parseDate returns the current time for unparsable text, so bad input yields a date 15
        // days before today.
        Date deliveryDay = parseDate(deliveryDate,FORMAT_DDMMMYY);

        // 15 days in milliseconds is 1,296,000,000, which fits in an int before it is widened to
        // long. A delivery on day 20 of a month gives day 5 of the same month.
        long fifteenDays = 15 * 24 * 60 * 60 * 1000;
        long exFactoryTime = deliveryDay.getTime()-fifteenDays;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(exFactoryTime);

        return FORMAT_DDMMMYY.format(cal.getTime());

    }

    public static void showLog(String tag, String message) {
        if (showLog) {
            Log.i(tag, message);
        }
    }

    /**
     * Writes at info level under the fixed tag BpsMobile; nothing goes to a file.
     */
    public static void appendLog(String text) {
        if (showLog) {
            Log.i("BpsMobile", text);
        }
    }

    /**
     * Formats the current time with APP_DATE_TIME_PATTERN in Asia/Kolkata time, whatever the
     * device zone.
     */
    private static synchronized String currentDateTimeFormat() {
        SimpleDateFormat sdf = getDateFormat();
        sdf.applyPattern(APP_DATE_TIME_PATTERN);
        sdf.setTimeZone(indianTimeZone);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static  String getCommaSeperatedNumber(double number) {
        // Groups digits in threes with no fraction digits, so the value is rounded to a whole
        // number: 1234567.6 becomes 1,234,568. US symbols keep the comma separator on any device.
        DecimalFormat myFormatter = new DecimalFormat("###,###,###");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        myFormatter.setDecimalFormatSymbols(symbols);
        String convertedNumber = myFormatter.format(number);
        return convertedNumber;

    }

    public static long getNumberFromCommaSeperator(String number) {
        // Strips commas and spaces before parsing, so "1,234,568" gives 1234568. Text with a
        // decimal point, or with nothing left after stripping, throws NumberFormatException.
        String wrappedVal = number.replaceAll("[, ]", "");
        return Long.parseLong(wrappedVal);

    }


    /**
     * delete the complete cache directory of the app
     */
    public static void deleteCache(Context context) {
        // Any exception while deleting is ignored, so this never reports failure.
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes children depth-first and stops at the first one that fails, returning false and
     * leaving the rest in place. A plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean isSDCARDMounted() {
        String status = Environment.getExternalStorageState();
        // Only the read-write mounted state counts; a read-only card returns false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes in three stages. First, SHA-256 of the password, written as lowercase hex. Second,
     * SHA-256 over that hex text, first seeded with the username bytes when a username is given.
     * Third, number - 1 more SHA-256 rounds over the raw bytes. A number of 3 thus gives four
     * digests in all, and 1 or less adds no extra rounds. The result is lowercase hex.
     */
    public static String encryptPassword(String password, String username,
                                         int number) {
        MessageDigest digest;
        String hash = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");

            String passwordrows = bytesToHex(digest.digest(password.getBytes("UTF-8")))
                    .toLowerCase();
            MessageDigest md = MessageDigest.getInstance("sha-256");
            if (username != null) {
                md.reset();
                byte[] salt = username.getBytes("UTF-8");
                md.update(salt);
            }
            byte[] firsthashedpass = md
                    .digest(passwordrows.getBytes("UTF-8"));

            for (int i = 0; i < number - 1; i++) {
                digest.reset();
                firsthashedpass = digest.digest(firsthashedpass);
            }
            hash = bytesToHex(firsthashedpass);

        } catch (NoSuchAlgorithmException e) {
            showLog("Error", e);
        } catch (UnsupportedEncodingException e) {
            showLog("Error", e);
        }
        return hash.toLowerCase();
    }

    /**
     * The name is lowercased before lookup, so "Bg_Home_All" finds bg_home_all. getIdentifier
     * returns 0 when nothing matches.
     */
    public static int getResourceIdByName(Context context, String resourceName, String resourceType) {
        return context.getResources().getIdentifier(resourceName.toLowerCase(), resourceType, context.getPackageName());
    }

    /**
     * Children becomes bg_home_kids_blurred. An empty name becomes all, which uses the unblurred
     * bg_home_all.
     */
    public static int getHomeBgIdByGenderName(String gender, Context context) {
        String genderName = getAlternateGenderName(gender);
        String bgResName = "bg_home_" + genderName + "_blurred";
        if (genderName.equalsIgnoreCase("all")) {
            bgResName = "bg_home_" + genderName;
        }
        return getResourceIdByName(context, bgResName, "drawable");
    }

    /**
     * Null or empty maps to all, Lifestyle to accessories and Children to kids. Any other name is
     * just lowercased, so Men becomes men.
     */
    public static String getAlternateGenderName(String gender) {
        if (TextUtils.isEmpty(gender)) {
            gender = "all";
        } else if ("Lifestyle".equalsIgnoreCase(gender)) {
            gender = "Accessories";
        } else if ("Children".equalsIgnoreCase(gender)) {
            gender = "Kids";
        }
        return gender.toLowerCase();
    }

    /**
     * Writes two uppercase hex characters per byte. Masking with 0xFF stops negative bytes from
     * sign-extending, so byte -1 becomes 255 and prints FF.
     */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }


    /**
     * Converts dd/MM/yyyy text to the MMM dd yyyy form; text that does not parse is returned
     * unchanged.
     */
    public static String getFormatedDateString(String inputDateString) {


        Date date = null;
        try {
            date = FORMAT_DDMMYYYY.parse(inputDateString);
            String outputDate = FORMAT_MMDDYYYY.format(date);
            return outputDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return inputDateString;
    }

    public static String getCalendarDate(String dateString, SimpleDateFormat formatFromString, SimpleDateFormat formatToString)
    {
        Calendar mCalendar = null;
        Date date = null;

        try {
            date = formatFromString.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An unparsable date leaves no calendar, which getFormattedDate shows as its placeholder.
        if (date != null) {
            mCalendar = Calendar.getInstance();
            mCalendar.setTime(date);
        }

        String formattedDate = getFormattedDate(mCalendar, formatToString);
        return formattedDate;
    }

    /**
     * Parses the MMM dd yyyy form, which getFormatedDateString produces, into a calendar.
     */
    public static Calendar getButtonFormattedDate(String dateString)
    {
        Calendar mCalendar = null;
        Date date = null;

        try {
            date = FORMAT_MMDDYYYY.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An unparsable date gives today.
        mCalendar = Calendar.getInstance();
        if (date != null) {
            mCalendar.setTime(date);
        }

        return mCalendar;
    }

    /**
     * A null calendar yields the fixed label Delivery Date instead of a formatted date.
     */
    public static String getFormattedDate(Calendar mCalendar, SimpleDateFormat sdf) {
        String formattedDate = "Delivery Date";

        if (mCalendar != null) {
            formattedDate = sdf.format(mCalendar.getTime());
        }
        return formattedDate;
    }

    /**
     * Writes the shared BataConstants.ApplicationCategories.CATGRY field. The name first goes
     * through getAlternateGenderName, so Children selects kids. women maps to the ladies id, and
     * anything unmatched selects the all category.
     */
    public static void setTypeOfGenderSelected(String typeOfGender) {
        String gender=getAlternateGenderName(typeOfGender);
        if ("men".equalsIgnoreCase(gender)) {
            BataConstants.ApplicationCategories.CATGRY = BataConstants.ApplicationCategories.CATGRY_MEN;
        } else if ("women".equalsIgnoreCase(gender)) {
            BataConstants.ApplicationCategories.CATGRY = BataConstants.ApplicationCategories.CATGRY_LADIES;
        } else if ("kids".equalsIgnoreCase(gender)) {
            BataConstants.ApplicationCategories.CATGRY = BataConstants.ApplicationCategories.CATGRY_KIDS;
        } else if ("accessories".equalsIgnoreCase(gender)) {
            BataConstants.ApplicationCategories.CATGRY = BataConstants.ApplicationCategories.CATGRY_ACCESSORIES;
        } else if ("all".equalsIgnoreCase(gender)) {
            BataConstants.ApplicationCategories.CATGRY = BataConstants.ApplicationCategories.CATGRY_ALL;
        } else {
            BataConstants.ApplicationCategories.CATGRY = BataConstants.ApplicationCategories.CATGRY_ALL;
        }

    }

    /**
     * Never returns null for a ParseException: the date starts as the current time and is kept
     * when parsing fails, so callers cannot tell bad input from now.
     */
    public static Date parseDate(String str,SimpleDateFormat formatter)
    {
        Date date = new Date();

        try
        {
            date = formatter.parse(str);

        } catch (ParseException e)
        {

            e.printStackTrace();
        }

        return date;

    }

    /**
     * Returns epoch milliseconds of the yyyy-MM-dd HH:mm:ss delivery date, or of now plus 10 days
     * if that date is already past. Unparsable text gives a time taken after currentDate, which is
     * not earlier, so the result is about now.
     */
    public static long getMaxDateLimit(String deliveryDate){

        long dateTime = 0;

        Date currentDate = new Date();
        Date maxDate = parseDate(deliveryDate,FORMAT_DATE_TIME);

        if(maxDate.getTime() < currentDate.getTime())
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            cal.add(Calendar.DATE, 10);
            maxDate = cal.getTime();
        }

        dateTime = maxDate.getTime();

        return dateTime;
    }

    /**
     * Rounds to hundredths before formatting: 3.14159 gives 314.159, rounded to 314, then 3.14 and
     * "3.14". String.format uses the device locale, so some locales print a comma.
     */
    public static String formatGrossMargin(double d)
    {
        double rounded = Math.round(d*100);
        return String.format("%.2f",rounded/100);

    }

    /**
     * True only when now is after the commitment start and at or before its end, both read as
     * yyyy-MM-dd HH:mm:ss. A missing start counts as 0, so only the end limits. A missing end also
     * counts as 0, so submission is refused.
     */
    public static boolean isPossibleToSubmittCart(Context context)
    {
        Date submitTime = new Date();
        long currentTime = submitTime.getTime();
        long startTime = 0;
        long endTime = 0;

        if(UserHelper.getCommitmentStartTime(context) != null)
            startTime = parseDate(UserHelper.getCommitmentStartTime(context),FORMAT_DATE_TIME).getTime();
        if(UserHelper.getCommitmentEndTime(context) != null)
            endTime = BataUtilities.parseDate(UserHelper.getCommitmentEndTime(context), BataUtilities.FORMAT_DATE_TIME).getTime();

        return (currentTime > startTime && currentTime <= endTime);
    }

    /**
     * Accessories and unknown ids both give enter_value_four.
     */
    public static int getEnterValueImage(int categoryId)
    {
        int value = R.drawable.enter_value_four;

        switch (categoryId)
        {
            case BataConstants.ApplicationCategories.CATGRY_MEN:
                value = R.drawable.enter_value_one;
                break;
            case BataConstants.ApplicationCategories.CATGRY_LADIES:
                value = R.drawable.enter_value_two;
                break;
            case BataConstants.ApplicationCategories.CATGRY_KIDS:
                value = R.drawable.enter_value_three;
                break;
            case BataConstants.ApplicationCategories.CATGRY_ACCESSORIES:
                value = R.drawable.enter_value_four;
                break;
        }

        return value;
    }

    /**
     * Ids outside the four categories give nav_bar_all.
     */
    public static int getNavigationBackground(int categoryId)
    {
        int value = R.drawable.nav_bar_all;

        switch (categoryId)
        {
            case BataConstants.ApplicationCategories.CATGRY_MEN:
                value = R.drawable.nav_bar_men;
                break;
            case BataConstants.ApplicationCategories.CATGRY_LADIES:
                value = R.drawable.nav_bar_women;
                break;
            case BataConstants.ApplicationCategories.CATGRY_KIDS:
                value = R.drawable.nav_bar_kids;
                break;
            case BataConstants.ApplicationCategories.CATGRY_ACCESSORIES:
                value = R.drawable.nav_bar_accessories;
                break;
        }

        return value;
    }

    /**
     * Accessories and unknown ids both give pointer_four.
     */
    public static int getSeekBarPointerId(int categoryId)
    {
        int value = R.drawable.pointer_four;

        switch (categoryId)
        {
            case BataConstants.ApplicationCategories.CATGRY_MEN:
                value = R.drawable.pointer_one;
                break;
            case BataConstants.ApplicationCategories.CATGRY_LADIES:
                value = R.drawable.pointer_two;
                break;
            case BataConstants.ApplicationCategories.CATGRY_KIDS:
                value = R.drawable.pointer_three;
                break;
            case BataConstants.ApplicationCategories.CATGRY_ACCESSORIES:
                value = R.drawable.pointer_four;
                break;
        }

        return value;
    }

    /**
     * Returns a colour resource id, not a drawable. Ids outside the four categories give
     * rto_commitment_all.
     */
    public static int getcommitmentLegend(int categoryId)
    {
        int value = R.color.rto_commitment_all;

        switch (categoryId)
        {
            case BataConstants.ApplicationCategories.CATGRY_MEN:
                value = R.color.rto_commitment_men;
                break;
            case BataConstants.ApplicationCategories.CATGRY_LADIES:
                value = R.color.rto_commitment_women;
                break;
            case BataConstants.ApplicationCategories.CATGRY_KIDS:
                value = R.color.rto_commitment_kids;
                break;
            case BataConstants.ApplicationCategories.CATGRY_ACCESSORIES:
                value = R.color.rto_commitment_accessories;
                break;

        }

        return value;
    }
}
