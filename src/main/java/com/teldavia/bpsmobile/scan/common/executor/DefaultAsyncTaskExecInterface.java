/*
 * Starts the task through plain AsyncTask.execute, so the platform's default executor for the
 * running API level runs it.
 */
package com.teldavia.bpsmobile.scan.common.executor;

import android.os.AsyncTask;

public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

	@Override
	public <T> void execute(AsyncTask<T,?,?> asyncTask, T... args) {
		asyncTask.execute(args);
	}

}
