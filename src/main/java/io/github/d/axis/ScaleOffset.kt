/*
 * Holds an x and y ScaleMapper with an IntOffset that setOffset replaces.
 */
package io.github.d.axis

import androidx.compose.ui.unit.IntOffset

private class ScaleOffset(
    private val xScale: ScaleMapper,
    private val yScale: ScaleMapper,
    private var offset: IntOffset
) {

    fun setOffset(offset: IntOffset) {
        this.offset = offset
    }
}
