/*
 * Crash handler that appends the uncaught throwable's stack trace to a timestamped file under
 * LOG_DIR on external storage. It then passes the crash on to the handler that was the default
 * when this class was first loaded. Install it with Thread.setDefaultUncaughtExceptionHandler:
 * creating the instance loads the class, so the earlier default is read before the set call.
 */
package com.teldavia.bpsmobile.utilities;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler {

	final String TAG = "UnhandledExceptionHandler";
	private static final Thread.UncaughtExceptionHandler handler = Thread
			.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		writeStackTrace(ex);
		handler.uncaughtException(thread, ex);
	}

	private void writeStackTrace(Throwable throwable) {
		Date d = new Date();
		// Minute resolution, so crashes within the same minute append to one file.
		String date_format = "MMMM_dd_yyy_h_mmaa";
		String fileNameText = "/Bata_exception_log_"
				+ BataUtilities.formatDateToString(d, date_format) + ".txt";
		String dirPath = Environment.getExternalStorageDirectory()
				+ BataUtilities.LOG_DIR;
		File dirFolder = new File(dirPath);
		if (!dirFolder.exists()) {
			// mkdir creates only the last folder level.
			dirFolder.mkdir();
		}

		String filename = dirPath + fileNameText;
		try {
			File file = new File(filename);
			FileOutputStream fos = new FileOutputStream(file, true);
			PrintStream printStream = new PrintStream(fos);
			throwable.printStackTrace(printStream);
			printStream.close();
		} catch (FileNotFoundException e) {
			BataUtilities.showLog(TAG, e);
		}
	}

}
