package com.drateno.android.ops.net;

/**
 * Outcome of one request: its type, whether the server answered (HTTP 200), an error code for
 * the other cases, and the answer body.
 */
public class Yodo1SDKResponse {
    private int requestType;
    private boolean success;
    /**
     * The HTTP status for a non-200 answer, ERROR_CODE_NETWORK without an answer, 0 on success.
     */
    private int errorCode;
    private String responseString;

    /**
     * For failures: there is no body, so getResponseString returns null.
     */
    public Yodo1SDKResponse(int requestType, boolean success, int errorCode) {
        this(requestType, success, errorCode, null);
    }

    public Yodo1SDKResponse(int requestType, boolean success, int errorCode, String responseString) {
        this.requestType = requestType;
        this.success = success;
        this.errorCode = errorCode;
        this.responseString = responseString;
    }

    public int getRequestType() {
        return requestType;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getResponseString() {
        return responseString;
    }
}
