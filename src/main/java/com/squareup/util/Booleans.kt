package com.squareup.util

/** Booleans as the single bytes a Parcel keeps them in. */
object Booleans {
  @JvmStatic fun toByte(value: Boolean): Byte = if (value) 1 else 0

  @JvmStatic fun toBoolean(value: Byte): Boolean = value.toInt() != 0
}
