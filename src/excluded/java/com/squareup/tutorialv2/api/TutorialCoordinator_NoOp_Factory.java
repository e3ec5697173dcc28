/*
 * Dagger factory that supplies TutorialCoordinator.NoOp objects. create() always returns one
 * shared factory, and both get() and newInstance() build a new NoOp on every call.
 */
package com.squareup.tutorialv2.api;

import dagger.internal.Factory;

public final class TutorialCoordinator_NoOp_Factory implements Factory<TutorialCoordinator.NoOp> {
  private static final TutorialCoordinator_NoOp_Factory INSTANCE = new TutorialCoordinator_NoOp_Factory();

  @Override
  public TutorialCoordinator.NoOp get() {
    return new TutorialCoordinator.NoOp();
  }

  public static TutorialCoordinator_NoOp_Factory create() {
    return INSTANCE;
  }

  public static TutorialCoordinator.NoOp newInstance() {
    return new TutorialCoordinator.NoOp();
  }
}
