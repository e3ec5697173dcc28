package com.alnolix.mpos.sdk.callbacks;

import com.alnolix.mpos.sdk.response.TransactionResponse;
import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;

import java.util.List;

/**
 * Follows a payment transaction: progress codes with their text, a card application choice when the card offers several, then the response code and the gateway's response.
 */
public interface TransactionCallback {
    void updateProgress(Integer progressCode, String extraMessage);

    void done(Integer responseCode, TransactionResponse transactionResponse);

    void applicationSelection(List<ApplicationIdentifier> applicationIdentifiers,
                              ApplicationSelectionCallback applicationSelectionCallback);
}
