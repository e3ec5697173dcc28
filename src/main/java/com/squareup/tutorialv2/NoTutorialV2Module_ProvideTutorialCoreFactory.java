/*
 * Dagger factory that exposes the module's no-op core. The factory has no state, so create returns
 * one shared instance.
 */
package com.squareup.tutorialv2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoTutorialV2Module_ProvideTutorialCoreFactory implements Factory<TutorialCore> {
  @Override
  public TutorialCore get() {
    return provideTutorialCore();
  }

  public static NoTutorialV2Module_ProvideTutorialCoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TutorialCore provideTutorialCore() {
    // Throws with this message if the module method ever returns null.
    return Preconditions.checkNotNull(NoTutorialV2Module.provideTutorialCore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final NoTutorialV2Module_ProvideTutorialCoreFactory INSTANCE = new NoTutorialV2Module_ProvideTutorialCoreFactory();
  }
}
