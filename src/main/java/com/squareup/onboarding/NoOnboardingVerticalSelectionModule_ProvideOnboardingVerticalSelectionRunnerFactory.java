/*
 * Supplies the OnboardingVerticalSelectionRunner from the singleton
 * NoOnboardingVerticalSelectionModule. The factory takes no inputs, so create always returns the
 * one shared factory. Each get asks the module again, and a null from the module fails with a
 * NullPointerException.
 */
package com.squareup.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoOnboardingVerticalSelectionModule_ProvideOnboardingVerticalSelectionRunnerFactory implements Factory<OnboardingVerticalSelectionRunner> {
  @Override
  public OnboardingVerticalSelectionRunner get() {
    return provideOnboardingVerticalSelectionRunner();
  }

  public static NoOnboardingVerticalSelectionModule_ProvideOnboardingVerticalSelectionRunnerFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static OnboardingVerticalSelectionRunner provideOnboardingVerticalSelectionRunner() {
    return Preconditions.checkNotNull(NoOnboardingVerticalSelectionModule.INSTANCE.provideOnboardingVerticalSelectionRunner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder once, on first access to INSTANCE, so the shared factory is
   * made only when create is first called.
   */
  private static final class InstanceHolder {
    private static final NoOnboardingVerticalSelectionModule_ProvideOnboardingVerticalSelectionRunnerFactory INSTANCE = new NoOnboardingVerticalSelectionModule_ProvideOnboardingVerticalSelectionRunnerFactory();
  }
}
