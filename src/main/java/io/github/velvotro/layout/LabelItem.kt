/*
 * A label to place: its index in the input, its span, its measured size and the span's centre
 * angle.
 */
package io.github.velvotro.layout

import androidx.compose.ui.unit.IntSize

internal data class LabelItem(val index: Int, val span: LabelSpan, val size: IntSize, val centreAngle: Float)
