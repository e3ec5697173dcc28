package com.alnolix.mpos.sdk.data;

/**
 * The merchant user a login opened a session for.
 */
public class UserProfile {
    private final String userName;
    private final String email;

    public UserProfile(String userName, String email) {
        this.userName = userName;
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }
}
