/*
 * Makes an independent Date with the same millisecond time, and passes null through.
 */
@file:JvmName("Dates")

package com.squareup.util

import java.util.Date

fun Date?.copy(): Date? {
  return if (this == null) null else Date(this.time)
}
