package com.alnolix.mpos.sdk.callbacks;

/**
 * Receives the result of reversing pending transactions.
 */
public interface ReversePendingTransactionCallback {
    void done(Integer responseCode);
}
