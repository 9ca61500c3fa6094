/*
 * The four quadrants of the chart. Angles run clockwise from east on screen with y pointing down,
 * so the first quarter turn is the south-east one.
 */
package io.github.velvotro.layout

import io.github.velvotro.chart.geometry.Trig

enum class Quadrant {
  NorthWest, NorthEast, SouthWest, SouthEast;

  companion object {
    fun fromAngle(angle: Float): Quadrant {
      val degrees = ((Trig.degrees(angle) % 360.0) + 360.0) % 360.0
      return when {
        degrees < 90.0 -> SouthEast
        degrees < 180.0 -> SouthWest
        degrees < 270.0 -> NorthWest
        else -> NorthEast
      }
    }
  }
}
