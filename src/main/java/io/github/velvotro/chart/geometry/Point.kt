/*
 * A polar point: its angle in radians, clockwise from east on screen, and its distance from the
 * chart centre.
 */
package io.github.velvotro.chart.geometry

data class Point(val angle: Float, val radius: Float)
