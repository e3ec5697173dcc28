/*
 * Dependency-free Dagger factory for NoBankAccountSettings: create() returns one shared factory,
 * while get() and newInstance() build a new object on each call.
 */
package com.squareup.bankaccount;

import dagger.internal.Factory;

public final class NoBankAccountSettings_Factory implements Factory<NoBankAccountSettings> {
  private static final NoBankAccountSettings_Factory INSTANCE = new NoBankAccountSettings_Factory();

  @Override
  public NoBankAccountSettings get() {
    return newInstance();
  }

  public static NoBankAccountSettings_Factory create() {
    return INSTANCE;
  }

  public static NoBankAccountSettings newInstance() {
    return new NoBankAccountSettings();
  }
}
