/*
 * Outcome of a touch reporting change, with its integer code.
 */
package com.squareup.securetouch

enum class TouchReportingResult(val code: Int) {
  SUCCESS(1),
  TERRIBLE_FAILURE(0),
}
