/*
 * A Dagger factory that builds a new DurationFormatter on each get() call, taking the Res from its
 * provider at that moment.
 */
package com.squareup.text;

import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DurationFormatter_Factory implements Factory<DurationFormatter> {
  private final Provider<Res> resProvider;

  public DurationFormatter_Factory(Provider<Res> resProvider) {
    this.resProvider = resProvider;
  }

  @Override
  public DurationFormatter get() {
    return newInstance(resProvider.get());
  }

  public static DurationFormatter_Factory create(Provider<Res> resProvider) {
    return new DurationFormatter_Factory(resProvider);
  }

  /**
   * Builds directly from a Res, for callers that already hold one.
   */
  public static DurationFormatter newInstance(Res res) {
    return new DurationFormatter(res);
  }
}
