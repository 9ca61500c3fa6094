/*
 * Supplied by the caller: builds the AxisScale for an axis length and maps a value to its fraction
 * 0..1 along the axis.
 */
package io.github.d.axis

interface ScaleMapper {
    fun createScale(size: Float): AxisScale

    fun map(value: Float): Float
}
