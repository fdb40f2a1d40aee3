/*
 * Runs the task on AsyncTask's shared thread pool via executeOnExecutor, available from API 11, so
 * tasks may run in parallel rather than one after another.
 */
package com.teldavia.bpsmobile.scan.common.executor;

import android.os.AsyncTask;

public final class HoneycombAsyncTaskExecInterface implements AsyncTaskExecInterface {

  @Override
  public <T> void execute(AsyncTask<T,?,?> asyncTask, T... args) {
    asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
  }

}
