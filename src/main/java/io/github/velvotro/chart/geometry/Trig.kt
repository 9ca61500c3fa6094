/*
 * Angle arithmetic on Float radians, and conversions between polar positions and packed offsets
 * (x in the high and y in the low 32 bits) measured from the chart centre, y pointing down.
 */
package io.github.velvotro.chart.geometry

import androidx.compose.ui.geometry.Offset
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.hypot

object Trig {
  fun add(a: Float, b: Float): Float = a + b

  fun divide(angle: Float, divisor: Float): Float = angle / divisor

  fun degrees(angle: Float): Double = Math.toDegrees(angle.toDouble())

  fun sin(angle: Float): Double = kotlin.math.sin(angle.toDouble())

  fun cos(angle: Float): Double = kotlin.math.cos(angle.toDouble())

  /** The packed offset that lies [radius] from the centre in the direction of [angle]. */
  fun toOffset(radius: Float, angle: Float): Long =
    Offset((radius * cos(angle)).toFloat(), (radius * sin(angle)).toFloat()).packedValue

  /** The angle and distance from the centre of a packed offset. */
  fun toPoint(packed: Long): Point {
    val offset = Offset(packed)
    return Point(atan2(offset.y, offset.x), hypot(offset.x, offset.y))
  }

  /**
   * The two angles at which the horizontal line at [y] meets the circle of radius [r]; both are
   * NaN when the line misses the circle.
   */
  fun anglesAt(y: Float, r: Float): Pair<Float, Float> {
    val first = asin(y / r)
    return Pair(first, (PI - first).toFloat())
  }
}
