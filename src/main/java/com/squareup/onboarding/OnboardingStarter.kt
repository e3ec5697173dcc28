package com.squareup.onboarding

/** Starts the seller's account activation (onboarding). */
interface OnboardingStarter {
  fun startActivation(params: OnboardingParams)

  /** How activation opens: asking the seller first, or starting it over. */
  enum class ActivationLaunchMode {
    PROMPT,
    RESTART
  }

  data class OnboardingParams(val launchMode: ActivationLaunchMode)
}
