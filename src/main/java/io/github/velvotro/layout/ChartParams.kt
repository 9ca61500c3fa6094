/*
 * The chart's size and shape as layout uses them: the diameter is the smaller side, and holeRatio
 * the hole as a fraction of the radius.
 */
package io.github.velvotro.layout

internal class ChartParams(width: Float, height: Float, val shape: ChartShape) {
  val diameter: Float = minOf(width, height)

  val holeRatio: Float = when (shape) {
    is RadialShape -> shape.holeRatio
    is SectorShape -> shape.holeRatio
    ShapeDefaults -> 0f
  }
}
