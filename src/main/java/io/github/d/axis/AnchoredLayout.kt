/*
 * Implements LabelLayout from given scales, ticks and a separate label source.
 */
package io.github.d.axis

class AnchoredLayout(
    override val xScale: ScaleMapper,
    override val yScale: ScaleMapper,
    override val ticks: TickSource,
    private val labels: TickSource
) :
    LabelLayout
