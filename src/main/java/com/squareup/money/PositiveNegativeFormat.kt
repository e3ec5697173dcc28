package com.squareup.money

import javax.inject.Qualifier

/** Qualifies the money formatter that signs positive amounts with a plus. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PositiveNegativeFormat
