/*
 * The colour, line width, tick lengths and label placement of an axis.
 */
package io.github.d.axis

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class AxisStyle(
    val color: Color,
    val lineWidth: Dp,
    val majorTickLength: Dp,
    val minorTickLength: Dp,
    val labelPlacement: LabelPlacement
)
