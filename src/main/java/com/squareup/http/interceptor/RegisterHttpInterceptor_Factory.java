/*
 * Builds a RegisterHttpInterceptor for Dagger from two providers, the RealSquareHeaders and the
 * Telephony. get takes one value from each, headers first, and passes them to newInstance, so
 * every call gives a new interceptor; create and newInstance let callers make the factory or the
 * interceptor without injection.
 */
package com.squareup.http.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterHttpInterceptor_Factory implements Factory<RegisterHttpInterceptor> {
  /**
   * Asks for the concrete RealSquareHeaders type.
   */
  private final Provider<RealSquareHeaders> headersProvider;

  private final Provider<Telephony> telephonyProvider;

  public RegisterHttpInterceptor_Factory(Provider<RealSquareHeaders> headersProvider, Provider<Telephony> telephonyProvider) {
    this.headersProvider = headersProvider;
    this.telephonyProvider = telephonyProvider;
  }

  @Override
  public RegisterHttpInterceptor get() {
    return newInstance(headersProvider.get(), telephonyProvider.get());
  }

  public static RegisterHttpInterceptor_Factory create(Provider<RealSquareHeaders> headersProvider, Provider<Telephony> telephonyProvider) {
    return new RegisterHttpInterceptor_Factory(headersProvider, telephonyProvider);
  }

  public static RegisterHttpInterceptor newInstance(RealSquareHeaders headers, Telephony telephony) {
    return new RegisterHttpInterceptor(headers, telephony);
  }
}
