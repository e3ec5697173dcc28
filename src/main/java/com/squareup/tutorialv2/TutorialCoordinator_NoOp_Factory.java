/*
 * Dagger factory that builds a new TutorialCoordinator.NoOp on every get call. The factory itself
 * is a single instance, created lazily and returned by create.
 */
package com.squareup.tutorialv2;

import dagger.internal.Factory;

public final class TutorialCoordinator_NoOp_Factory implements Factory<TutorialCoordinator.NoOp> {
  @Override
  public TutorialCoordinator.NoOp get() {
    return newInstance();
  }

  public static TutorialCoordinator_NoOp_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TutorialCoordinator.NoOp newInstance() {
    return new TutorialCoordinator.NoOp();
  }

  private static final class InstanceHolder {
    private static final TutorialCoordinator_NoOp_Factory INSTANCE = new TutorialCoordinator_NoOp_Factory();
  }
}
