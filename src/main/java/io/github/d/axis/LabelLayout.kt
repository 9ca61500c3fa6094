/*
 * Bundles x and y scale mappers with a tick source; transform turns data points into pixel
 * positions.
 */
package io.github.d.axis

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

interface LabelLayout {
    val xScale: ScaleMapper
    val yScale: ScaleMapper
    val ticks: TickSource

    // Maps a data point into the given area, with the y axis pointing up.
    fun transform(point: DataPoint, size: Size): Offset {
        val scaledX = xScale.map(point.x) * size.width
        // A y mapped to 0.25 in a 200-high area lands at 150, measured from the top.
        val scaledY = size.height - yScale.map(point.y) * size.height
        return Offset(scaledX, scaledY)
    }
}
