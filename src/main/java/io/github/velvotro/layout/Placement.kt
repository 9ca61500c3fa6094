/*
 * Where a label was placed: nowhere, at a point inside its slice, or on the arc outside the chart.
 * Offsets are packed Long values, x in the high and y in the low 32 bits.
 */
package io.github.velvotro.layout

sealed class Placement

/** The label has no place. */
object EmptyPlacement : Placement()

/** A label inside its slice, anchored at its min-x, min-y corner. */
data class PlacedPoint(val anchor: Long) : Placement()

/**
 * A label on the arc, anchored at its min-x, min-y corner; [leaderPoint] is where the label meets
 * its leader line, and [startAngle] the direction in radians that the line leaves the label in.
 */
data class PlacedArc(val anchor: Long, val leaderPoint: Long, val startAngle: Float) : Placement()
