/*
 * Tick positions as fractions 0..1 along the axis.
 */
package io.github.d.axis

interface TickSource {
    val primaryPositions: List<Float>
    val secondaryPositions: List<Float>
}
