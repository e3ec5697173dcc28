package com.squareup.dagger

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.reflect.KClass

/** Scope annotation: one instance per component of the scope named by [value]. */
@Scope @Retention(RUNTIME)
annotation class SingleIn(val value: KClass<*>)
