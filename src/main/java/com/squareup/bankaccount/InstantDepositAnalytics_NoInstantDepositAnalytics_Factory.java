/*
 * Dagger factory for NoInstantDepositAnalytics, which takes no dependencies, so create() hands out
 * one shared factory.
 */
package com.squareup.bankaccount;

import com.squareup.bankaccount.InstantDepositAnalytics.NoInstantDepositAnalytics;

import dagger.internal.Factory;

public final class InstantDepositAnalytics_NoInstantDepositAnalytics_Factory implements Factory<NoInstantDepositAnalytics> {
  /**
   * One instance can be shared because the factory holds no state, but get() still constructs a
   * new NoInstantDepositAnalytics on each call.
   */
  private static final InstantDepositAnalytics_NoInstantDepositAnalytics_Factory INSTANCE = new InstantDepositAnalytics_NoInstantDepositAnalytics_Factory();

  @Override
  public NoInstantDepositAnalytics get() {
    return newInstance();
  }

  public static InstantDepositAnalytics_NoInstantDepositAnalytics_Factory create() {
    return INSTANCE;
  }

  public static NoInstantDepositAnalytics newInstance() {
    return new NoInstantDepositAnalytics();
  }
}
