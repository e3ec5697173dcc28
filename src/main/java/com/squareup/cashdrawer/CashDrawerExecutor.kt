/*
 * Dagger qualifier that marks the Executor used for cash drawer work.
 */
package com.squareup.cashdrawer

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Qualifier @Retention(RUNTIME) annotation class CashDrawerExecutor
