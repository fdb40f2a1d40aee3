package com.teldavia.bpsmobile.crashlogger;

import android.content.Context;
import android.text.TextUtils;

import com.teldavia.bpsmobile.core.BaseActivity;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Installs a process-wide uncaught-exception handler that writes the stack trace to a dated file
 * on external storage and ends the app.
 */
public class CrashLogHelper {

    // ////////////////////////////////////////////////////////////////
    // Private constants
    // ////////////////////////////////////////////////////////////////
    private static final String CRASH_LOGS_DIR_NAME = "SystemLogs";

    private static final String CRASH_FILE_FORMAT = ".txt";

    // ////////////////////////////////////////////////////////////////
    // Private Variables
    // ////////////////////////////////////////////////////////////////
    private Context mContext;

    private Thread.UncaughtExceptionHandler mPreviousHandler;

    /**
     * Logs and saves the throwable, then exits; when the app does not exit here, the throwable
     * goes on to the handler that was the default before.
     */
    private Thread.UncaughtExceptionHandler mUnhandledExceptionHandler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            showErrorLogmessage(ex);
            saveCrahLog(ex);
            exitApplication();
            if (mPreviousHandler != null) {
                mPreviousHandler.uncaughtException(thread, ex);
            }
        }
    };

    /**
     * To Initialise the crash log
     *
     * @param context
     */
    public CrashLogHelper(Context context) {
        mContext = context;
    }

    /**
     * Start Crash log
     */
    public void startCrashLogging() {
        // Replaces the default handler for every thread, keeping the previous one to hand on to.
        mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(mUnhandledExceptionHandler);
    }

    /**
     * to display the error log message
     *
     * @param ex
     */
    private void showErrorLogmessage(Throwable ex) {
        StringWriter errors = new StringWriter();
        PrintWriter p = new PrintWriter(errors);
        ex.printStackTrace(p);
        p.close();
        String message = errors.toString();
        showLog(message, true);
    }

    /**
     * To display the log info
     *
     * @param message
     */
    protected void showLog(String message) {
        CrashLoggerUtils.showLog(getClass().getName(), message);
    }

    protected void showLog(String message, boolean logVisibility) {
        if (logVisibility && !TextUtils.isEmpty(message))
            CrashLoggerUtils.showLog(getClass().getName(), message);
    }

    /**
     * @return : a boolean value denoting the current device is valid for
     *         crash-log
     */
    private boolean isValidCrashLogDevice() {
        // All three must hold before a path is built. getExternalCacheDir returns null when
        // external storage is unavailable.
        return (mContext != null && BataUtilities.isSDCARDMounted() && (mContext.getExternalCacheDir() != null));
    }

    /**
     * to save the crash log into phone
     *
     * @param th
     */
    protected void saveCrahLog(Throwable th) {

        if (isValidCrashLogDevice()) {

            // Layout is <external cache>/SystemLogs/<dd-MM-yyyy>/<HH-mm-ss>.txt. mkdir creates one
            // level at a time, which is why each directory is made in turn.
            File crashLogsDir = new File(mContext.getExternalCacheDir().getAbsolutePath() + File.separator + CRASH_LOGS_DIR_NAME);
            if (!crashLogsDir.exists()) {
                crashLogsDir.mkdir();
            }

            String currentDate = CrashLoggerUtils.getFormattedDate(CrashLoggerUtils.getSystemDate(), CrashLoggerUtils.DATE_FORMAT);
            if (!TextUtils.isEmpty(currentDate)) {
                File datewiseLogsDir = new File(crashLogsDir.getAbsolutePath() + File.separator + currentDate);
                if (!datewiseLogsDir.exists()) {
                    datewiseLogsDir.mkdir();
                }

                // Crashes within the same second share a file name, and PrintWriter truncates an
                // existing file, so the later trace replaces the earlier one.
                File logsFile = new File(datewiseLogsDir.getAbsolutePath() + File.separator + getCurrentTime() + CRASH_FILE_FORMAT);

                showLog(th.getLocalizedMessage(), true);
                try {
                    PrintWriter printWriter = new PrintWriter(logsFile);
                    th.printStackTrace(printWriter);
                    printWriter.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    showLog("File not found.");
                }
            } else {
                showLog("Date string is empty.");
            }
        } else {
            showLog("SD Card issue");
        }
    }

    private String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // 24-hour clock, for example 14-05-09, so one day's files sort by time; no colons, which
        // some storage file systems refuse in file names.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");
        return timeFormat.format(calendar.getTime());
    }

    /**
     * To exit from the application
     */
    protected void exitApplication() {

        // Exits only when the context is a BaseActivity. Otherwise the handler returns without
        // doing anything further.
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).finish();
            System.exit(0);
        }
    }
}
