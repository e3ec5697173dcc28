package com.squareup.util

import android.graphics.LinearGradient
import android.graphics.Shader
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/** Shaders for views that paint their own colour runs. */
object Gradients {
  /**
   * A gradient across a [width] by [height] box at [angleDegrees] (0 runs left to right, 90 bottom
   * to top), through its centre and reaching the box's corners; [positions] place the [colors].
   */
  fun createLinearGradientFromAngle(
    angleDegrees: Double,
    width: Int,
    height: Int,
    colors: IntArray,
    positions: FloatArray
  ): LinearGradient {
    val radians = Math.toRadians(angleDegrees)
    val dx = cos(radians)
    val dy = -sin(radians)
    val halfLength = (abs(width * dx) + abs(height * dy)) / 2
    val centerX = width / 2.0
    val centerY = height / 2.0
    return LinearGradient(
        (centerX - dx * halfLength).toFloat(), (centerY - dy * halfLength).toFloat(),
        (centerX + dx * halfLength).toFloat(), (centerY + dy * halfLength).toFloat(),
        colors, positions, Shader.TileMode.CLAMP
    )
  }
}
