package com.squareup.util

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

/**
 * Dagger qualifier for objects such as dispatchers, schedulers, etc., used to perform work on the
 * main thread.
 */
@Qualifier
@Target(FUNCTION, VALUE_PARAMETER, FIELD)
@Retention(RUNTIME)
annotation class Main {

  /**
   * Dagger qualifier for objects such as dispatchers, schedulers, etc., used to perform work on the
   * main thread and complete the work synchronously when possible.
   */
  @Qualifier
  @Target(FUNCTION, VALUE_PARAMETER, FIELD)
  @Retention(RUNTIME)
  annotation class Immediate
}
