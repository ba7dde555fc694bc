/*
 * Stand-in for Supersonic's error (ad service: plain stand-in): a code and a message.
 */
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
    private final int errorCode;
    private final String errorMessage;

    public SupersonicError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "SupersonicError{" + errorCode + ", " + errorMessage + "}";
    }
}
