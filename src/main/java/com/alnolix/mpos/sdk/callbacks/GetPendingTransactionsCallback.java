package com.alnolix.mpos.sdk.callbacks;

import java.util.List;

/**
 * Receives the references of the transactions still pending.
 */
public interface GetPendingTransactionsCallback {
    void done(Integer responseCode, List<String> references);
}
