package com.squareup.money

import javax.inject.Qualifier

/** Qualifies the key listener factory for money inputs. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForMoney
