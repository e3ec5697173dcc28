package com.squareup.util

/** Source of identifiers that differ on every call. */
interface Unique {
  fun generate(): String
}
