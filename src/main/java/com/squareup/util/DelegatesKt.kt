/*
 * Factory functions that return property delegates, so callers can write `by writeOnce()`, `by
 * observable(...)` or `by alias(...)` without naming the delegate classes.
 */
@file:JvmName("DelegatesKt")

package com.squareup.util

import kotlin.properties.Delegates
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty0

fun <T : Any> writeOnce(): ReadWriteProperty<Any?, T> = WriteOncePropertyDelegate()

/**
 * onChange runs after every assignment, even one that assigns an equal value, and the property,
 * old value and new value are all discarded.
 */
inline fun <T> observable(
    initialValue: T,
    crossinline onChange: () -> Unit
): ReadWriteProperty<Any?, T> =
    Delegates.observable(initialValue) { _, _, _ ->
      onChange()
    }

fun <T> alias(delegate: KProperty0<T>): ReadOnlyProperty<Any?, T> {
  return AliasedPropertyDelegate(delegate)
}

fun <T> alias(delegate: KMutableProperty0<T>): ReadWriteProperty<Any?, T> {
  return AliasedMutablePropertyDelegate(delegate)
}
