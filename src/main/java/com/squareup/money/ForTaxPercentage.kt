package com.squareup.money

import javax.inject.Qualifier

/** Qualifies the percentage formatter for tax rates. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForTaxPercentage
