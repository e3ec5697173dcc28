/*
 * Dagger factory for AuthHttpInterceptor; it keeps the session token provider and gives that same
 * provider, not a resolved token, to every interceptor it creates.
 */
package com.squareup.http.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthHttpInterceptor_Factory implements Factory<AuthHttpInterceptor> {
  private final Provider<String> sessionTokenProvider;

  public AuthHttpInterceptor_Factory(Provider<String> sessionTokenProvider) {
    this.sessionTokenProvider = sessionTokenProvider;
  }

  /**
   * Builds a new interceptor on each call rather than caching one.
   */
  @Override
  public AuthHttpInterceptor get() {
    return newInstance(sessionTokenProvider);
  }

  public static AuthHttpInterceptor_Factory create(
      Provider<String> sessionTokenProvider) {
    return new AuthHttpInterceptor_Factory(sessionTokenProvider);
  }

  public static AuthHttpInterceptor newInstance(
      Provider<String> sessionTokenProvider) {
    return new AuthHttpInterceptor(sessionTokenProvider);
  }
}
