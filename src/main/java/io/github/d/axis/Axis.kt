/*
 * Builds an axis from a ScaleMapper and draws it into a DrawScope. The factories ask the mapper
 * for an AxisScale, map its values through TickPositions, and Axis exposes both by delegation.
 * Draw works in a local frame where the axis runs along y and scales 0..1 positions by the axis
 * length.
 */
package io.github.d.axis

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max

class Axis private constructor(
    private val source: TickSource,
    val ticks: AxisScale,
    val orientation: Orientation,
    val style: AxisStyle
) : AxisScale by ticks, TickSource by source {

    val thickness: Dp =
        max(max(style.majorTickLength, style.minorTickLength), style.lineWidth)

    /**
     * Vertical Outside and horizontal Inside or None push labels past the ticks by thickness; the
     * other cases use 0dp.
     */
    val labelOffset: Dp = if (orientation == Orientation.Vertical) {
        when (style.labelPlacement) {
            LabelPlacement.Outside -> thickness
            LabelPlacement.Inside -> 0.dp
            LabelPlacement.None -> 0.dp
        }
    } else {
        when (style.labelPlacement) {
            LabelPlacement.Outside -> 0.dp
            LabelPlacement.Inside -> thickness
            LabelPlacement.None -> thickness
        }
    }

    fun DrawScope.draw() {
        // Tick positions are fractions multiplied by this length, so 0.5 on a 300px-high vertical
        // axis lands at 150.
        val length = if (orientation == Orientation.Vertical) size.height else size.width
        val thicknessPx = thickness.roundToPx()
        // The axis line is always drawn along y; horizontal axes are rotated into place.
        withTransform({
            if (orientation == Orientation.Horizontal) {
                // Rotating -90 degrees about the origin turns local y into screen x, so the same
                // drawing code runs along the width; the shift by thicknessPx then applies in the
                // rotated frame.
                rotate(-90f, pivot = Offset.Zero)
                translate(left = -thicknessPx.toFloat())
            } else {
                // The default scale pivot is the center, so this flip maps local y=0 to the bottom
                // and positions grow upward.
                scale(scaleX = 1f, scaleY = -1f)
            }
            // Shifting by thicknessPx, then mirroring x about the origin, maps local x to
            // thicknessPx - x, so the line sits at thicknessPx and ticks reach back toward 0.
            if (style.labelPlacement == LabelPlacement.Outside) {
                translate(left = thicknessPx.toFloat())
                scale(scaleX = -1f, scaleY = 1f, pivot = Offset.Zero)
            }
        }) {
            drawLine(
                style.color,
                start = Offset.Zero,
                end = Offset(0f, length),
                strokeWidth = style.lineWidth.toPx(),
                cap = StrokeCap.Butt
            )
            // With None the line is still drawn but no ticks are.
            if (style.labelPlacement != LabelPlacement.None) {
                if (style.majorTickLength != 0.dp) {
                    source.primaryPositions.forEach { pos ->
                        val y = pos * length
                        drawLine(
                            style.color,
                            start = Offset(0f, y),
                            end = Offset(style.majorTickLength.toPx(), y),
                            strokeWidth = style.lineWidth.toPx(),
                            cap = StrokeCap.Butt
                        )
                    }
                }
                if (style.minorTickLength != 0.dp) {
                    // TickPositions derives secondaryPositions from labelValues; these get
                    // minor-length ticks.
                    source.secondaryPositions.forEach { pos ->
                        val y = pos * length
                        drawLine(
                            style.color,
                            start = Offset(0f, y),
                            end = Offset(style.minorTickLength.toPx(), y),
                            strokeWidth = style.lineWidth.toPx(),
                            cap = StrokeCap.Butt
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The constructor is private, so these factories are the only way to build an Axis.
         */
        fun createVertical(scale: ScaleMapper, style: AxisStyle, size: Float): Axis =
            create(Orientation.Vertical, scale, style, size)

        fun createHorizontal(scale: ScaleMapper, style: AxisStyle, size: Float): Axis =
            create(Orientation.Horizontal, scale, style, size)

        private fun create(
            orientation: Orientation,
            scale: ScaleMapper,
            style: AxisStyle,
            size: Float
        ): Axis {
            // The same mapper builds the scale and maps its values, so positions and scale agree.
            val ticks = scale.createScale(size)
            val positions = TickPositions(ticks, scale)
            return Axis(positions, ticks, orientation, style)
        }
    }
}
