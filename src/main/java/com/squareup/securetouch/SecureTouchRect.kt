package com.squareup.securetouch

/**
 * Mutable rectangle used to check whether a point lies within its bounds (edges inclusive).
 */
data class SecureTouchRect(
  var left: Int = 0,
  var top: Int = 0,
  var right: Int = 0,
  var bottom: Int = 0
) {
  /**
   * Edges count as inside, so with left 0 and right 10 both x 0 and x 10 match.
   */
  fun contains(x: Int, y: Int): Boolean {
    return left <= x && right >= x &&
        top <= y && bottom >= y
  }
}
