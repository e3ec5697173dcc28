/*
 * Declares the Dagger qualifier for main-thread bindings, with a nested Immediate qualifier for
 * the immediate variant. Main and Main.Immediate are distinct keys, so requesting one never yields
 * the other's binding.
 */
package com.squareup.thread

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Qualifier @Retention(AnnotationRetention.RUNTIME)
@Target(FUNCTION, VALUE_PARAMETER, FIELD)
annotation class Main {
  /**
   * An immediate variant of the main thread dispatcher provided by
   * [CoroutineDispatchers.mainImmediate].
   */
  @Qualifier @Retention(AnnotationRetention.RUNTIME)
  @Target(FUNCTION, VALUE_PARAMETER, FIELD)
  annotation class Immediate
}
