package com.squareup.ui.dsl

/**
 * The Recycler DSL depends on lambda with receiver and extension functions to expose a clean API
 * for configuring and updating the Recycler. However, that leads to potential confusion because
 * it means that all members of all parent receivers are in scope inside the lambdas.
 *
 * To avoid this we tell the compiler that all our receivers are part of the same "scope", so
 * that inside a method on one of those receivers, you will get a compile error if you try to call
 * a method on some other receiver by accident.
 */
@DslMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class RecyclerApiMarker
