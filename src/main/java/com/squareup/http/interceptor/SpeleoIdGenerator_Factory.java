/*
 * Makes a new SpeleoIdGenerator on each get, since it takes no dependencies; create likewise
 * returns a new factory each time.
 */
package com.squareup.http.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeleoIdGenerator_Factory implements Factory<SpeleoIdGenerator> {
  public SpeleoIdGenerator_Factory() {
  }

  @Override
  public SpeleoIdGenerator get() {
    return newInstance();
  }

  public static SpeleoIdGenerator_Factory create() {
    return new SpeleoIdGenerator_Factory();
  }

  public static SpeleoIdGenerator newInstance() {
    return new SpeleoIdGenerator();
  }
}
