package com.alnolix.mpos.sdk.callbacks;

import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;

/**
 * Takes the card application the cardholder chose.
 */
public interface ApplicationSelectionCallback {
    void select(ApplicationIdentifier applicationIdentifier);
}
