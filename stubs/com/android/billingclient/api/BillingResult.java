// Stand-in for Play Billing (com.android.billingclient.api.BillingResult), which is not served here
// at a version with ProductDetails: a response code and its debug message.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    /** An OK result with an empty message, as the real no-argument constructor gives. */
    public BillingResult() {
        this(BillingClient.BillingResponseCode.OK, "");
    }

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
