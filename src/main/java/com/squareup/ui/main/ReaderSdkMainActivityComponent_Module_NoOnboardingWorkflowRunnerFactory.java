/*
 * Dagger factory for the OnboardingWorkflowRunner that ReaderSdkMainActivityComponent.Module's
 * noOnboardingWorkflowRunner supplies. create() always returns the holder's single factory, since
 * the factory keeps no state, and each get() calls the module method again.
 */
package com.squareup.ui.main;

import com.squareup.onboarding.OnboardingWorkflowRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkMainActivityComponent_Module_NoOnboardingWorkflowRunnerFactory implements Factory<OnboardingWorkflowRunner> {
  @Override
  public OnboardingWorkflowRunner get() {
    return noOnboardingWorkflowRunner();
  }

  public static ReaderSdkMainActivityComponent_Module_NoOnboardingWorkflowRunnerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnboardingWorkflowRunner noOnboardingWorkflowRunner() {
    // The null check means this module method may never return null; a null throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(ReaderSdkMainActivityComponent.Module.noOnboardingWorkflowRunner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkMainActivityComponent_Module_NoOnboardingWorkflowRunnerFactory INSTANCE = new ReaderSdkMainActivityComponent_Module_NoOnboardingWorkflowRunnerFactory();
  }
}
