package com.alnolix.mpos.sdk.jni;

/**
 * Receives the secure card entry page (HTML) for a transaction, with response code 0, or an
 * error code and no page.
 */
public interface GetSecureCardEntryPageCallback {
    void done(String form, Integer responseCode);
}
