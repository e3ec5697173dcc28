package com.squareup.money

import javax.inject.Qualifier

/** Qualifies the compact money formatter that also drops a zero fraction. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CompactShorterMoney
