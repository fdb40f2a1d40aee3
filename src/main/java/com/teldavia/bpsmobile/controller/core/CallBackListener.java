package com.teldavia.bpsmobile.controller.core;

/**
 * Basic callback class for Controller to get notified on the status
 * of controller execution.
 *
 */
public abstract class CallBackListener {

    /* Note : Controller call will be executed in the UI context, so longer running task like DB transaction should be offloaded to AsyncTask */
    public void onStart() {
        /* callback fired before starting the execution */
    }

    public void onProgress(int p) {
        /* Callback fired for every progress started inside the controller */
    }

    public void onError(ControllerResponse result) {
        /* Callback fired at the time of  error/failure at the controller level */
    }

    /**
     * postResult sends status STATUS_SUCCESS here and every other status to onError, both on the
     * UI thread.
     */
    public abstract void onSuccess(ControllerResponse result);

    protected boolean isPartialResult;

    /* Callback fired at the time of  error/failure at controller level. Controller base class will check this status and will try to retry the same operation for certain number of time.
       Defaults to false.
     */
    public boolean shouldRetry(ControllerResponse result) {
        // Returning true makes postResult run the action again at once instead of posting onError,
        // for as long as the retry count allows.
        return false;
    }

    /* indicate this is full result or partial result. This will be useful for client application to specific layout rendering. */
    public void setPartialResult(boolean partialResult) {
        this.isPartialResult = partialResult;
    }

    public boolean isPartialResult() {
        return isPartialResult;
    }
}
