/*
 * Gives Dagger the singleton NoopOnboardingVerticalSelectionRunner wherever an
 * OnboardingVerticalSelectionRunner is requested.
 */
package com.squareup.onboarding

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module object NoOnboardingVerticalSelectionModule {
  @JvmStatic
  @Provides
  fun provideOnboardingVerticalSelectionRunner(): OnboardingVerticalSelectionRunner =
    NoopOnboardingVerticalSelectionRunner
}
