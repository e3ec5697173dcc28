package com.alnolix.mpos.sdk.callbacks;

import com.alnolix.mpos.sdk.data.UserProfile;

/**
 * Receives the result of a login: response code 0 and the user's profile, or an error code.
 */
public interface LoginCallback {
    void done(Integer responseCode, UserProfile userProfile);
}
