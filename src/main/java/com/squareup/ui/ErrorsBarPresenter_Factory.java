/*
 * Builds ErrorsBarPresenter for Dagger. One factory instance is shared, but each get() makes a new
 * presenter, so any sharing of the presenter comes from the component's scoping.
 */
package com.squareup.ui;

import dagger.internal.Factory;

public final class ErrorsBarPresenter_Factory implements Factory<ErrorsBarPresenter> {
  private static final ErrorsBarPresenter_Factory INSTANCE = new ErrorsBarPresenter_Factory();

  @Override
  public ErrorsBarPresenter get() {
    return newInstance();
  }

  public static ErrorsBarPresenter_Factory create() {
    return INSTANCE;
  }

  public static ErrorsBarPresenter newInstance() {
    return new ErrorsBarPresenter();
  }
}
