/*
 * Declares the Dagger qualifier for RPC threading bindings, which the modules here map to the IO
 * dispatcher and schedulers. Runtime retention keeps it visible, and getter and setter targets
 * allow it on properties.
 */
package com.squareup.thread

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.PROPERTY_GETTER
import kotlin.annotation.AnnotationTarget.PROPERTY_SETTER
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Identifies threads to run RPCs on. See [CoroutineDispatchers.io].
 */
@Qualifier @Retention(AnnotationRetention.RUNTIME) @Target(FUNCTION,
    PROPERTY_GETTER, PROPERTY_SETTER, VALUE_PARAMETER, FIELD)
annotation class Rpc
