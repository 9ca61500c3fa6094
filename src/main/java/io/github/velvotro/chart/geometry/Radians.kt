/*
 * An angle in radians, built from degrees by of; toAngle gives the Float radians that spans,
 * points and arc placements carry.
 */
package io.github.velvotro.chart.geometry

@JvmInline
value class Radians(val value: Float) {
  companion object {
    fun of(degrees: Double): Radians = Radians(Math.toRadians(degrees).toFloat())

    fun toAngle(radians: Radians): Float = radians.value
  }
}
