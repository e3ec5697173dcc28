@file:JvmName("Booleans")

package com.squareup.util

/**
 * Returns true if at least [n] of [conditions] are true.
 */
fun atLeastNConditionsTrue(
  n: Int,
  vararg conditions: Boolean
): Boolean {
  // Both checks throw IllegalStateException, so n of zero or an empty list is rejected rather than
  // answered.
  check(n > 0)
  check(conditions.isNotEmpty())

  return conditions.count { it } >= n
}

/**
 * Returns true if any of the given booleans are true.
 */
fun any(vararg booleans: Boolean): Boolean = booleans.any { it }

/**
 * Returns true if all of the given booleans are true.
 */
fun all(vararg booleans: Boolean): Boolean = booleans.all { it }

/**
 * Turns this [Byte] into a [Boolean]; 0 for false, anything else for true.
 */
fun Byte.toBoolean(): Boolean {
  // Any nonzero byte, not just 1, reads as true, so toBoolean then toByte maps 5 to 1.
  return this != FALSE
}

private const val FALSE: Byte = 0
private const val TRUE: Byte = 1

/**
 * Turns this [Boolean] into a [Byte]; 0 for false, 1 for true.
 */
fun Boolean.toByte(): Byte = when (this) {
  true -> TRUE
  false -> FALSE
}

/**
 * Turns this [Boolean] into an [Int]; 0 for false, 1 for true.
 */
fun Boolean.toInteger(): Int = when (this) {
  true -> 1
  false -> 0
}
