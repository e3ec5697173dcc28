/*
 * Declares one query that answers whether the offline mode toggle may be displayed.
 */
package com.squareup.payment.offline

interface OfflineModeToggleIsDisplayable {
  fun value(): Boolean
}
