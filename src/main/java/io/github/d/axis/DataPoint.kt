/*
 * A data point in the units of the x and y scales.
 */
package io.github.d.axis

data class DataPoint(val x: Float, val y: Float)
