/*
 * Tells Dagger which implementation serves each account interface. FileBackedAuthenticator covers
 * both authenticator roles, and the nested Prod module turns the session-id provider into a plain
 * String.
 */
package com.squareup.account;

import com.squareup.account.accountservice.AppAccountCache;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class AccountModule {

  @Binds abstract LegacyAuthenticator provideAuthenticator(FileBackedAuthenticator authenticator);

  /**
   * The same FileBackedAuthenticator type that backs LegacyAuthenticator also backs
   * LoggedInStatusProvider.
   */
  @Binds abstract LoggedInStatusProvider bindLoggedInStatusProvider(FileBackedAuthenticator authenticator);

  @Binds abstract AppAccountCache providePersistentAccountCache(PersistentAccountService service);

  /**
   * This resolves through the LegacyAuthenticator binding above, so it ends at
   * FileBackedAuthenticator too.
   */
  @Binds abstract SessionIdPIIProvider provideSessionIdPIIProvider(LegacyAuthenticator authenticator);

  @dagger.Module
  public static class Prod {
    /**
     * Reads the session id each time it is provided; the result is an unqualified String.
     */
    @Provides static String provideSessionId(SessionIdPIIProvider sessionIdPIIProvider) {
      return sessionIdPIIProvider.getSessionIdPII();
    }
  }
}
