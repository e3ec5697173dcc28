/*
 * Small List, Map and Iterable extensions that give empty or null defaults, read-only wrappers and
 * filtering.
 */
@file:JvmName("CollectionsKt")

package com.squareup.util

import java.util.Collections

fun <T> List<List<T>>.lastOrEmpty(): List<T> = if (isEmpty()) emptyList() else last()

fun <T> List<T>.firstOrNull(
  startingIndex: Int,
  predicate: (T) -> Boolean
): T? {
  // A negative startingIndex throws, while one at or past size gives an empty range and returns
  // null.
  for (element in slice(startingIndex until size)) {
    if (predicate(element)) return element
  }
  return null
}

fun <T> List<T>?.nullIfEmpty(): List<T>? = if (this == null || isEmpty()) null else this

/**
 * These wrappers are unmodifiable views, not copies, so later changes to the source list or map
 * still show through.
 */
fun <T> List<T>.toReadOnly(): List<T> = Collections.unmodifiableList(this)
fun <K, V> Map<K, V>.toReadOnly(): Map<K, V> = Collections.unmodifiableMap(this)

fun Iterable<CharSequence?>.filterNotNullOrBlank(): List<CharSequence> {
  return filterNotNull().filterNot { it.isBlank() }
}
