/*
 * Dagger factory that supplies the OnboardingDiverter from ReaderSdkMainActivityComponent.Module's
 * noDivertToOnboarding method. The factory has no fields and is shared through its holder class,
 * and get() goes straight to the module method.
 */
package com.squareup.ui.main;

import com.squareup.onboarding.OnboardingDiverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory implements Factory<OnboardingDiverter> {
  @Override
  public OnboardingDiverter get() {
    return noDivertToOnboarding();
  }

  public static ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnboardingDiverter noDivertToOnboarding() {
    // A null from the module method stops here with a NullPointerException, before any injection.
    return Preconditions.checkNotNull(ReaderSdkMainActivityComponent.Module.noDivertToOnboarding(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory INSTANCE = new ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory();
  }
}
