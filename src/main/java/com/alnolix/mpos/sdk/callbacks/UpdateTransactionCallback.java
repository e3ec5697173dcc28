package com.alnolix.mpos.sdk.callbacks;

/**
 * Receives the result of a transaction update.
 */
public interface UpdateTransactionCallback {
    void done(Integer responseCode);
}
