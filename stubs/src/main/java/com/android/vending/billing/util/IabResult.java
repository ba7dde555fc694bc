/*
 * Stand-in for the Google Play billing helper's IabResult (billing: plain stand-in that answers
 * unpaid): a response code, 0 meaning success, and a message.
 */
package com.android.vending.billing.util;

public class IabResult {
    private final int response;
    private final String message;

    /**
     * The sample appends the response description; this keeps the message.
     */
    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
