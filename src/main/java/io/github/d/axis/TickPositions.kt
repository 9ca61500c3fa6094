/*
 * Maps an AxisScale's tick and label values through a ScaleMapper once, at construction.
 */
package io.github.d.axis

class TickPositions internal constructor(ticks: AxisScale, scale: ScaleMapper) : TickSource {
    override val primaryPositions: List<Float> = ticks.tickValues.map { scale.map(it) }
    override val secondaryPositions: List<Float> = ticks.labelValues.map { scale.map(it) }
}
