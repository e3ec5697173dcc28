package com.alnolix.mpos.sdk.callbacks;

/**
 * Receives the result of an e-mail receipt request.
 */
public interface EmailReceiptCallback {
    void done(Integer responseCode);
}
