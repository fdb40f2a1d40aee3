package com.teldavia.bpsmobile.controller.core;

/**
 * An error reported by a controller: a code and the message shown or matched by the screens.
 */
public class ControllerError {

    private String errorCode;
    private String errorMessage;

    public ControllerError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
