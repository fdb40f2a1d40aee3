/*
 * Carries one controller call's outcome to the listener: a status, the caller's request tag, and
 * either a result value or a list of errors. The three-argument constructor keeps the value only
 * for STATUS_SUCCESS and otherwise converts it into a single error, so callers read getResult on
 * success and getErrors or getErrorMessage otherwise.
 */
package com.teldavia.bpsmobile.controller.core;

import java.util.ArrayList;
import java.util.List;

public final class ControllerResponse {
    private Object requestTag;
    private Object result;
    private int status;
    private List<ControllerError> lstErrors;

    public ControllerResponse(int status, List<ControllerError> lstErrors,
                              Object requestTag) {
        this.lstErrors = lstErrors;
        this.status = status;
        this.requestTag = requestTag;
    }

    public ControllerResponse(int executionStatus, Object result, Object requestTag) {
        if(executionStatus == Controller.STATUS_SUCCESS){
            this.result = result;
        }else if(result instanceof Controller.ServiceResponse){
            ControllerError error = new ControllerError("0", ((Controller.ServiceResponse) result).result);
            getErrors().add(error);

        }else{
            ControllerError error = new ControllerError("0", result.toString());
            getErrors().add(error);
        }

        this.status = executionStatus;
        this.requestTag = requestTag;
    }

    public int getStatus() {
        return this.status;
    }

    public Object getResult() {
        return result;
    }

    public Object getRequestTag() {
        return requestTag;
    }

    /**
     * Returns null when no errors exist, otherwise only the first error's message.
     */
    public String getErrorMessage() {

        String message = null;

        if (getErrors().size() > 0) {
            message = getErrors().get(0).getErrorMessage();
        }

        return message;
    }

    /**
     * Created lazily, so callers never receive null.
     */
    public List<ControllerError> getErrors() {
        // This will make code simpler.
        if(lstErrors == null){
            lstErrors = new ArrayList<ControllerError>();
        }
        return lstErrors;
    }

    public void setErrors(List<ControllerError> lstErrors) {
        this.lstErrors = lstErrors;
    }
}
