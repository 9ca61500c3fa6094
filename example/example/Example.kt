/*
 * The library's example: it does the caller's part (label sizes and spans, a linear ScaleMapper)
 * and prints what the library computed, writing the drawn axes to a PNG.
 */
package example

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import io.github.d.axis.AnchoredLayout
import io.github.d.axis.Axis
import io.github.d.axis.AxisScale
import io.github.d.axis.AxisStyle
import io.github.d.axis.DataPoint
import io.github.d.axis.LabelPlacement
import io.github.d.axis.ScaleMapper
import io.github.velvotro.layout.LabelSpan
import io.github.velvotro.layout.Placement
import io.github.velvotro.layout.PolarLabelLayout
import io.github.velvotro.layout.RadialShape
import io.github.velvotro.layout.SectorShape
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.PI

/** A linear scale from min to max: major ticks every step, minor ticks halfway between them. */
class LinearScale(private val min: Float, private val max: Float, private val step: Float) : ScaleMapper {
  /**
   * The size argument is not used. steps is the range divided by step, truncated: 0..100 by 25
   * gives 4, so ticks at 0, 25, 50, 75 and 100 and labels midway; by 40 it gives 2, so ticks at 0,
   * 40 and 80 only.
   */
  override fun createScale(size: Float): AxisScale {
    val steps = ((max - min) / step).toInt()
    return object : AxisScale {
      override val tickValues = (0..steps).map { min + it * step }
      override val labelValues = (0 until steps).map { min + (it + 0.5f) * step }
    }
  }

  /**
   * The fraction of the way from min to max: 50 on 0..100 gives 0.5, and values outside the range
   * fall outside 0..1.
   */
  override fun map(value: Float): Float = (value - min) / (max - min)
}

/**
 * A data class toString prints packed offsets as raw Longs; this rewrites each anchor and
 * leaderPoint number as its unpacked Offset, and leaves text without them, such as
 * EmptyPlacement's, as it is.
 */
private fun describe(placement: Placement): String = placement.toString()
  .replace(Regex("(anchor|leaderPoint)=(-?\\d+)")) { "${it.groupValues[1]}=${Offset(it.groupValues[2].toLong())}" }

fun main() {
  // Six slices from the top, clockwise, reaching all four quadrants.
  val fractions = listOf(0.3f, 0.1f, 0.15f, 0.2f, 0.15f, 0.1f)
  // Minus a quarter turn points straight up, since angles run clockwise from east with y down.
  var start = (-PI / 2).toFloat()
  // also moves start on by each sweep, so the spans sit end to end and, with fractions summing to
  // 1, close the circle.
  val spans = fractions.map { fraction ->
    LabelSpan(start, fraction * 2 * PI.toFloat()).also { start += it.sweep }
  }
  // Label widths follow the slice: 0.3 gives 60 pixels and 0.1 gives 20; every label is 14 high.
  val sizes = fractions.map { IntSize((it * 200).toInt(), 14) }
  for ((name, layout) in listOf(
    "arc" to PolarLabelLayout(1.2f),
    "radial" to PolarLabelLayout(1.2f, RadialShape(0.7f, 0f)),
    "sector with hole" to PolarLabelLayout(1.2f, SectorShape(0.75f, 0.5f)),
  )) {
    println("$name placements:")
    layout.layout(200f, 200f, sizes, spans).forEachIndexed { i, p -> println("  label $i: ${describe(p)}") }
  }

  val scale = LinearScale(0f, 100f, 25f)
  val style = AxisStyle(Color.Black, 2.dp, 8.dp, 4.dp, LabelPlacement.Outside)
  val vertical = Axis.createVertical(scale, style, 200f)
  val horizontal = Axis.createHorizontal(scale, style, 300f)
  for ((name, axis) in listOf("vertical" to vertical, "horizontal" to horizontal)) {
    println("$name axis: primary ${axis.primaryPositions}, secondary ${axis.secondaryPositions}, " +
      "thickness ${axis.thickness}, labelOffset ${axis.labelOffset}")
  }
  val bitmap = ImageBitmap(340, 240)
  CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(bitmap), Size(340f, 240f)) {
    drawRect(Color.White)
    // inset takes left, top, right and bottom: the vertical axis gets 340 - 20 - 312 = 8 by 200,
    // and the horizontal one 300 by 240 - 220 - 12 = 8, matching the lengths the axes were built
    // for.
    inset(20f, 20f, 312f, 20f) { with(vertical) { draw() } }
    inset(28f, 220f, 12f, 12f) { with(horizontal) { draw() } }
  }
  val png = File("target/example-axes.png").absoluteFile
  png.parentFile.mkdirs()
  ImageIO.write(bitmap.toAwtImage(), "png", png)
  println("axes drawn to $png")

  // As in the test, the first mapper places x and the second places y.
  val layout = AnchoredLayout(scale, scale, vertical, horizontal)
  for (point in listOf(DataPoint(0f, 0f), DataPoint(50f, 25f), DataPoint(100f, 100f))) {
    println("$point -> ${layout.transform(point, Size(300f, 200f))}")
  }
}
