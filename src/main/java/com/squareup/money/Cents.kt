package com.squareup.money

import javax.inject.Qualifier

/** Qualifies the money formatter that writes amounts under one whole unit in cents, e.g. 50¢. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Cents
