package com.squareup.money

import javax.inject.Qualifier

/** Qualifies the money formatter that writes negative amounts in parentheses. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AccountingFormat
