/*
 * A label to place: its index in the input, its span, its measured size and the span's centre
 * angle.
 */
package io.github.velvotro.layout

import androidx.compose.ui.k.bf

internal data class LabelItem(val index: Int, val span: LabelSpan, val size: bf, val centreAngle: Float)
