/*
 * Dagger factory for PauseAndResumePresenter: each get(), newInstance() and create() call builds a
 * new object.
 */
package com.squareup.pauses;

import dagger.internal.Factory;

public final class PauseAndResumePresenter_Factory implements Factory<PauseAndResumePresenter> {
  public PauseAndResumePresenter_Factory() {
  }

  @Override
  public PauseAndResumePresenter get() {
    return newInstance();
  }

  public static PauseAndResumePresenter_Factory create() {
    return new PauseAndResumePresenter_Factory();
  }

  public static PauseAndResumePresenter newInstance() {
    return new PauseAndResumePresenter();
  }
}
