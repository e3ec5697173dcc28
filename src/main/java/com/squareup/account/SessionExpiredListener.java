package com.squareup.account;

/** Told when the server says the session is no longer valid (the user must log in again). */
public interface SessionExpiredListener {
  void onSessionExpired();
}
