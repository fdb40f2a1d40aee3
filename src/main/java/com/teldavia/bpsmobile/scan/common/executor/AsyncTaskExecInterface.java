/*
 * Abstracts how an AsyncTask is launched, so the executor choice sits behind one call.
 */
package com.teldavia.bpsmobile.scan.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {

	<T> void execute(AsyncTask<T,?,?> asyncTask, T... args);

}
