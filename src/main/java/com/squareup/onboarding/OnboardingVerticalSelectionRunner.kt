package com.squareup.onboarding

/** Runs the onboarding step where the seller picks a business vertical. */
interface OnboardingVerticalSelectionRunner

/** The build that has no vertical selection step. */
object NoopOnboardingVerticalSelectionRunner : OnboardingVerticalSelectionRunner
