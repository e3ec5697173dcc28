package com.squareup.money

import javax.inject.Qualifier

/** Qualifies the money formatter that writes amounts in their short form. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Shorter
