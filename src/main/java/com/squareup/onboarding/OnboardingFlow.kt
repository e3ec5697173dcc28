/*
 * Names an onboarding flow and its spec version, which defaults to 1.
 */
package com.squareup.onboarding

data class OnboardingFlow(val flowName: String, val specVersion: Int = 1) {
}
