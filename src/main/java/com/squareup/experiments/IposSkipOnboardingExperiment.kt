/*
 * Qualifier that marks the IPOS skip-onboarding experiment on functions, parameters and fields.
 */
package com.squareup.experiments

import javax.inject.Qualifier
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

@Qualifier
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
annotation class IposSkipOnboardingExperiment
