/*
 * The shape of the chart that labels are placed on. ShapeDefaults places every label on the arc;
 * RadialShape and SectorShape try the slice first, at radiusPercent of the radius, around a hole of
 * holeRatio of the radius.
 */
package io.github.velvotro.layout

sealed class ChartShape

object ShapeDefaults : ChartShape()

data class RadialShape(val radiusPercent: Float, val holeRatio: Float) : ChartShape()

data class SectorShape(val radiusPercent: Float, val holeRatio: Float) : ChartShape()
