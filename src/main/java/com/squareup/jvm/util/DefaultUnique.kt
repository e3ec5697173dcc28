/*
 * Supplies unique identifiers as a new random UUID string per call.
 */
package com.squareup.jvm.util

import com.squareup.util.Unique
import java.util.UUID

object DefaultUnique : Unique {
  override fun generate(): String {
    return UUID.randomUUID().toString()
  }
}
