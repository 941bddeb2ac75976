/*
 * Stand-in for the store billing library (in-app purchase helper); the real store cannot be had.
 * Setup always reports that billing is unavailable, so nothing is ever bought.
 */
package com.libs.billing.util;

/** Outcome of a store call: a response code (0 = ok), a message and an optional result. */
public class BillingResult<T> {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    private final int response;
    private final String message;
    private final T result;

    public BillingResult(int response, String message, T result) {
        this.response = response;
        this.message = message;
        this.result = result;
    }

    public int getResponse() { return response; }
    public String getMessage() { return message; }
    public T getResult() { return result; }
    public boolean isSuccess() { return response == OK; }
    public boolean isFailure() { return !isSuccess(); }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (" + response + ")";
    }
}
