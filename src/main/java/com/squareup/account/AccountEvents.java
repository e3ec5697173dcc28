package com.squareup.account;

/** Events about the merchant's account that are posted on the app's event bus. */
public final class AccountEvents {
  private AccountEvents() {
  }

  /** The server rejected the session token: the session has expired. */
  public static final class SessionExpired {
  }
}
