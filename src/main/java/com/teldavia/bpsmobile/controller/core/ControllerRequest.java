package com.teldavia.bpsmobile.controller.core;

import android.content.Context;

/**
 * One controller call: the action to run, its arguments, the listener that hears the outcome and
 * the request's current status. The action name also serves as the request tag.
 */
public class ControllerRequest {

    private Context context;
    private String actionName;
    private Object[] actionParams;
    private CallBackListener callbackListener;
    private int status;

    public ControllerRequest(Context context, String actionName, Object[] actionParams,
                             CallBackListener callbackListener) {
        this.context = context;
        this.actionName = actionName;
        this.actionParams = actionParams;
        this.callbackListener = callbackListener;
    }

    public Context getContext() {
        return context;
    }

    public String getActionName() {
        return actionName;
    }

    public Object[] getActionParams() {
        return actionParams;
    }

    public CallBackListener getCallbackListener() {
        return callbackListener;
    }

    public void setCallbackListener(CallBackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getRequestTag() {
        return actionName;
    }
}
