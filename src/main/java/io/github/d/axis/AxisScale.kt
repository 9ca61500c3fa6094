/*
 * The data values at which an axis has ticks and labels.
 */
package io.github.d.axis

interface AxisScale {
    val tickValues: List<Float>
    val labelValues: List<Float>
}
