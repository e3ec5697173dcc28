package com.squareup.money

import javax.inject.Qualifier

/** Qualifies the money formatter that abbreviates large amounts, e.g. $12.3K. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CompactMoney
