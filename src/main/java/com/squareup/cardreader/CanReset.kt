/*
 * Declares a single reset hook, resetIfInitilized, for implementers.
 */
package com.squareup.cardreader

interface CanReset {
  fun resetIfInitilized()
}
