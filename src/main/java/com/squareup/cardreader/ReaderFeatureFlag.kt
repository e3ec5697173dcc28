/*
 * Pairs a reader feature flag's name with its boolean value; data-class equality compares both
 * fields.
 */
package com.squareup.cardreader

data class ReaderFeatureFlag(
  val name: String,
  val value: Boolean
)
