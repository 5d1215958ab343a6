/*
 * Pairs a billing response code with a readable message; a response of 0 is success and any other
 * value is failure.
 */
package com.dorbeza.partpay.google.iab;

public class IabResult {

    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        // A null or blank message falls back to IabHelper's description of the code, otherwise the
        // description is appended, so "Timed out" becomes "Timed out (response: " + description +
        // ")".
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        }
        else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
