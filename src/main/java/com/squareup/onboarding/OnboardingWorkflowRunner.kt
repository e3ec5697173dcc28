package com.squareup.onboarding

import shadow.mortar.MortarScope

/** Runs the seller's onboarding workflow; its services go into the main activity's scope. */
interface OnboardingWorkflowRunner {
  fun registerServices(scopeBuilder: MortarScope.Builder)

  interface ParentComponent {
    fun onboardingWorkflowRunner(): OnboardingWorkflowRunner
  }

  /** Where there is no onboarding (the Reader SDK), nothing is registered. */
  class NoOp : OnboardingWorkflowRunner {
    override fun registerServices(scopeBuilder: MortarScope.Builder) {
    }
  }
}
