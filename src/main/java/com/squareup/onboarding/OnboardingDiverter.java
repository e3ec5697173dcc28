package com.squareup.onboarding;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Sends a seller who has not finished activating their account to onboarding before a payment
 * starts. Registered in the main activity's scope.
 */
public interface OnboardingDiverter extends Scoped {
  /** Whether the seller must finish onboarding before taking this payment. */
  boolean shouldDivertToOnboarding();

  /** Starts onboarding in the given mode. */
  void divertToOnboarding(OnboardingStarter.ActivationLaunchMode launchMode);

  /** Never diverts: for builds without onboarding. */
  class NoOp implements OnboardingDiverter {
    @Override public boolean shouldDivertToOnboarding() {
      return false;
    }

    @Override public void divertToOnboarding(OnboardingStarter.ActivationLaunchMode launchMode) {
    }

    @Override public void onEnterScope(MortarScope scope) {
    }

    @Override public void onExitScope() {
    }
  }
}
