package com.squareup.securetouch

/**
 * A mundane data class representing a point x,y coordinate.
 */
data class SecureTouchPoint(val x: Int, val y: Int) {

  /**
   * Component-wise difference, e.g. (5, 7) - (2, 3) = (3, 4); Int overflow wraps.
   */
  operator fun minus(other: SecureTouchPoint): SecureTouchPoint {
    return SecureTouchPoint(x - other.x, y - other.y)
  }

}
