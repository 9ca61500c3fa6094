/*
 * Computes a position for each chart label from its angular span. Labels are grouped by the
 * quadrant that holds their span's centre angle, then placed quadrant by quadrant. A label goes
 * inside its slice when the shape allows, and otherwise on an arc outside the chart. One Extent
 * object is shared across all placements, so each arc-placed label is clamped against the vertical
 * position taken by the previous one; this makes both the quadrant order and the order within each
 * quadrant significant. Results are collected by label index and returned in index order, with
 * offsets carried as packed Long values.
 */
package io.github.velvotro.layout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import io.github.velvotro.chart.geometry.Point
import io.github.velvotro.chart.geometry.Radians
import io.github.velvotro.chart.geometry.Trig
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min

/**
 * scale multiplies the chart diameter to give the circle that arc placement uses. shape decides
 * whether slice placement is tried at all; ShapeDefaults always goes straight to arc placement.
 */
class PolarLabelLayout(private val scale: Float, private val shape: ChartShape = ShapeDefaults) : PlacementStrategy {
  override fun layout(
    width: Float,
    height: Float,
    sizes: List<IntSize>,
    spans: List<LabelSpan>
  ): List<Placement> {
    // sizes and spans are matched by index. spans must have at least as many entries as sizes, or
    // the grouping step fails when it indexes spans.
    val params = ChartParams(width, height, shape)
    return layoutQuadrants(params, groupByQuadrant(sizes, spans))
  }

  /**
   * Groups label items into their respective quadrants ([Quadrant]).
   *
   * Each label size is paired with the [LabelSpan] at the same index and with the
   * span's centre angle (start plus half the sweep) to build a [LabelItem] before
   * the item is assigned to its quadrant.
   *
   * @param sizes  the label sizes to place, in the same index order as [spans]
   * @param spans  angular spans for each label
   * @return       a map from each active [Quadrant] to the [LabelItem]s occupying it
   */
  private fun groupByQuadrant(
    sizes: List<IntSize>,
    spans: List<LabelSpan>
  ): Map<Quadrant, MutableList<LabelItem>> =
    sizes.foldIndexed<IntSize, MutableMap<Quadrant, MutableList<LabelItem>>>(mutableMapOf()) { index, acc, size ->
      val centreAngle = Trig.add(spans[index].start, Trig.divide(spans[index].sweep, 2f))
      // The quadrant comes from the span's centre angle, not its start, so a span crossing a
      // quadrant boundary goes wherever its midpoint falls.
      val quadrant = Quadrant.fromAngle(centreAngle)
      // Items keep input index order inside each quadrant list; layoutQuadrants relies on this
      // order when it reverses some of the lists.
      acc.getOrPut(quadrant) { mutableListOf() }
        .add(LabelItem(index, spans[index], size, centreAngle))
      acc
    }

  /**
   * Places a single label within a quadrant, updating [bounds] to track the
   * extent used so far.
   *
   * Unless the chart shape is [ShapeDefaults], placement is tried with
   * [placeSectorLabel] first. [computeArcBounds] is used as a fallback when that
   * step is skipped, or when a [SectorShape] chart yields [EmptyPlacement].
   *
   * After fallback placement, [bounds] is updated:
   * - North quadrants set `last` to the label's top and grow `max` to its bottom.
   * - Other quadrants set `last` to the label's bottom.
   *
   * @param params    chart dimensions and scale constants
   * @param item      the label item to place
   * @param quadrant  the quadrant (determines which side of the centre line it sits on)
   * @param bounds    current extent bracket; updated in place
   * @return          a [Placement] describing where to render the label
   */
  private fun placeLabel(
    params: ChartParams,
    item: LabelItem,
    quadrant: Quadrant,
    bounds: Extent
  ): Placement {
    val result: Placement =
      when (params.shape) {
        // A null result here sends the label to computeArcBounds.
        !is ShapeDefaults -> placeSectorLabel(params, item)
        else -> null
      }?.let {
        // For SectorShape, an EmptyPlacement becomes null so the elvis falls back to the arc. Any
        // other shape keeps what placeSectorLabel returned, EmptyPlacement included.
        when (params.shape) {
          // Sector charts fall back to arc placement when the label does not fit
          is SectorShape -> when (it) {
            is EmptyPlacement -> null
            else -> it
          }

          else -> it
        }
      } ?: computeArcBounds(params, item, quadrant, bounds.last).also {
        // The anchor's y is sy from computeArcBounds, because west labels are shifted only
        // horizontally. Labels placed inside a slice never reach this block and leave bounds
        // unchanged.
        val top = offsetY(it.anchor)
        when {
          // computeArcBounds keeps a north label's sy + height at or below last, so storing this
          // label's sy makes it the limit for the next one. max keeps the largest sy + height seen.
          isNorth(quadrant) -> {
            bounds.last = top
            bounds.max = maxOf(bounds.max, top + item.size.height)
          }

          else -> {
            // South labels stack toward larger y. last becomes sy + height, the smallest sy the
            // next south label may take.
            bounds.last = top + item.size.height
          }
        }
      }
    return result
  }

  /**
   * Attempts to place a label at the span-centre radial position within a sector or
   * circle chart.
   *
   * The label's radius along the span's centre direction is computed as
   * `sliceRadius * radiusPercent`. If all four corners of the resulting bounding box
   * lie inside the slice, the label is accepted.
   *
   * Returns [EmptyPlacement] if the chart shape is not a [RadialShape] / [SectorShape],
   * or the label does not fit within the slice.
   *
   * @param params  chart dimensions and scale constants
   * @param item    the label item to place
   * @return        a [PlacedPoint], or [EmptyPlacement] when fallback placement may be needed
   */
  private fun placeSectorLabel(params: ChartParams, item: LabelItem): Placement {
    val span = item.span
    val size = item.size

    // Only RadialShape and SectorShape carry radiusPercent; any other shape returns EmptyPlacement
    // at once.
    val radius = when (val chartShape = params.shape) {
      is RadialShape -> chartShape.radiusPercent
      is SectorShape -> chartShape.radiusPercent
      else -> return EmptyPlacement
    }

    // innerRadius is the radius of the hole. For example, diameter 200 and holeRatio 0.5 give
    // 50, with sliceRadius 100.
    val innerRadius = (params.diameter / 2f) * params.holeRatio
    val sliceRadius = params.diameter / 2f
    val angleCenter = Trig.degrees(span.sweep) / 2f
    // The label centre lies sliceRadius * radiusPercent from the origin; for example,
    // radiusPercent 0.7 on sliceRadius 100 puts it 70 away.
    val center = Trig.toOffset(sliceRadius * radius, Trig.add(span.start, Radians.toAngle(Radians.of(angleCenter))))

    // The box reaches width/2 either side of the centre in x and height/2 in y.
    val corners = listOf(
      Trig.toPoint(offsetOf(offsetX(center) - size.width / 2, offsetY(center) - size.height / 2)),
      Trig.toPoint(offsetOf(offsetX(center) + size.width / 2, offsetY(center) - size.height / 2)),
      Trig.toPoint(offsetOf(offsetX(center) - size.width / 2, offsetY(center) + size.height / 2)),
      Trig.toPoint(offsetOf(offsetX(center) + size.width / 2, offsetY(center) + size.height / 2)),
    )

    val isInside = corners.all { isWithinSpan(innerRadius, sliceRadius, span, it) }

    // An accepted label is anchored at its min-x, min-y corner, not at its centre.
    val point = if (isInside) offsetOf(offsetX(center) - size.width / 2, offsetY(center) - size.height / 2) else null
    return point?.let { PlacedPoint(it) } ?: EmptyPlacement
  }

  /**
   * Returns `true` if [point] lies within the angular span
   * `[spanStart, spanStart + sweepAngle)` and its distance from the chart origin is
   * between [innerRadius] and [sliceRadius].
   *
   * The span start is normalized to `[0, 360)` and the point's angle is raised by
   * whole turns until it is not below the start, so that spans crossing the `0°`
   * boundary behave correctly.
   *
   * @param innerRadius   inner radius of the slice
   * @param sliceRadius   radius of the chart
   * @param span          the label span
   * @param point         corner of the label being tested
   */
  private fun isWithinSpan(
    innerRadius: Float, sliceRadius: Float,
    span: LabelSpan, point: Point
  ): Boolean {
    // The double modulo maps negative degrees into [0, 360): for example, -30 gives (-30 % 360 +
    // 360) % 360 = 330.
    val spanStart = Trig.degrees(span.start).let { ((it % 360.0) + 360.0) % 360.0 }
    val spanEnd = spanStart + Trig.degrees(span.sweep)
    var angle = Trig.degrees(point.angle)
    // For example, with spanStart 330 and sweep 60, a point at 10 becomes 370, which is below
    // spanEnd 390 and so counts as inside.
    while (angle < spanStart) angle += 360.0 // bring the angle into the span's range
    // Both radius bounds are strict, so a corner exactly on the inner or the outer circle fails.
    return angle < spanEnd && point.radius < sliceRadius && point.radius > innerRadius
  }

  /**
   * Computes the placement for a label outside the chart using its angular
   * centre position.
   *
   * The approach is:
   * 1. Take the label's vertical position from the centre angle, clamped against
   *    the position claimed by the previous label.
   * 2. Find where the label's top and bottom edges meet the circle.
   * 3. Choose the horizontal position from those intersections and the centre angle.
   * 4. Shift the corner left by the label width for west-side quadrants.
   * 5. Build the arc placement from the corner, the end point and the start angle.
   *
   * @param params     chart dimensions and scale constants
   * @param item       the label item
   * @param quadrant   the quadrant that owns this label
   * @param limit      position already claimed by a previous label
   * @return           a [PlacedArc] describing where and how to anchor the label
   */
  private fun computeArcBounds(
    params: ChartParams, item: LabelItem,
    quadrant: Quadrant, limit: Float
  ): PlacedArc {
    val angle = item.centreAngle
    val size = item.size
    // dim/2 is the radius of the circle that labels are laid around; for example, diameter 200
    // with scale 1.2 gives 120.
    val dim = params.diameter * scale
    val isWest = isWest(quadrant)
    val sy = if (isSouth(quadrant)) {
      // A south label's sy is raised to at least limit; for example, natural 40 with limit 55
      // gives 55. When limit is -infinity, the natural value wins.
      maxOf(dim / 2 * Trig.sin(angle).toFloat() - size.height / 2f, limit)
    } else {
      // A north label is kept with its bottom at or below limit; for example, natural 45, height 20
      // and limit 50 give min(45, 30) = 30. When limit is +infinity, the natural value wins.
      minOf(dim / 2 * Trig.sin(angle).toFloat() - size.height / 2f, limit - size.height)
    }
    val ey = sy + size.height
    // The first angle of each pair is tested for NaN below. A NaN replaces that edge's candidate
    // with an infinity that minOf or maxOf then ignores.
    val topAngles = Trig.anglesAt(sy, dim / 2)
    val bottomAngles = Trig.anglesAt(ey, dim / 2)
    val centerX = dim / 2.0f * Trig.cos(angle).toFloat()

    // West labels take the smallest x among both edges' scaled cosines and centerX.
    val x = if (isWest) {
      val topX = when (topAngles.first.isNaN()) {
        // +infinity never wins minOf, so an edge with a NaN pair drops out of the choice.
        true -> Float.POSITIVE_INFINITY
        false -> (dim / 2) * min(
          cos(topAngles.first.toDouble()).toFloat(),
          cos(topAngles.second.toDouble())
            .toFloat()
        )
      }
      val bottomX = when (bottomAngles.first.isNaN()) {
        true -> Float.POSITIVE_INFINITY
        false -> (dim / 2) * min(
          cos(bottomAngles.first.toDouble()).toFloat(),
          cos(bottomAngles.second.toDouble())
            .toFloat()
        )
      }
      when {
        // When both edges were NaN, centerX is used on its own.
        topX.isInfinite() && bottomX.isInfinite() -> centerX
        else -> minOf(topX, bottomX, centerX)
      }
    } else {
      // East mirrors the west case with max and -infinity, taking the largest candidate x.
      val topX = when (topAngles.first.isNaN()) {
        true -> Float.NEGATIVE_INFINITY
        false -> (dim / 2) * max(
          cos(topAngles.first.toDouble()).toFloat(),
          cos(topAngles.second.toDouble())
            .toFloat()
        )
      }
      val bottomX = when (bottomAngles.first.isNaN()) {
        true -> Float.NEGATIVE_INFINITY
        false -> (dim / 2) * max(
          cos(bottomAngles.first.toDouble()).toFloat(),
          cos(bottomAngles.second.toDouble())
            .toFloat()
        )
      }
      when {
        topX.isInfinite() && bottomX.isInfinite() -> centerX
        else -> maxOf(topX, bottomX, centerX)
      }
    }

    val corner = offsetOf(x, sy)
    val minCorner = when (isWest) {
      true -> (Offset(corner) + Offset(-size.width.toFloat(), 0f)).packedValue
      false -> corner
    }
    val base = (Offset(minCorner) + Offset(0f, size.height / 2f)).packedValue

    val leaderShift = when (isWest) {
      true -> offsetOf(size.width.toFloat(), 0f)
      false -> offsetOf(0f, 0f)
    }
    val leaderPoint = (Offset(base) + Offset(leaderShift)).packedValue
    val startAngle =
      if (isWest) Radians.of(0.0)
      else Radians.of(180.0)

    return PlacedArc(minCorner, leaderPoint, Radians.toAngle(startAngle))
  }

  /**
   * Drives placement for all labels across the four quadrants in the order
   * North East (reversed), South East, North West, South West (reversed).
   *
   * A shared [Extent] carries the position claimed by placed labels:
   * - after North East, `last` is moved to `max` before South East is placed
   * - before North West, both values are reset
   * - after North West, `last` is moved to `max` before South West is placed
   *
   * @param params     chart dimensions and scale constants
   * @param quadrants  mapping of each active [Quadrant] to its ordered list of [LabelItem]
   * @return           the placements, ordered by label index
   */
  private fun layoutQuadrants(
    params: ChartParams,
    quadrants: Map<Quadrant, MutableList<LabelItem>>
  ): List<Placement> {
    // Keying by label index lets the final sort restore input order, whatever order the quadrants
    // were processed in.
    val placements = mutableMapOf<Int, Placement>()
    // last starts at +infinity, so the first north label is unclamped. max starts at -infinity, so
    // the first bottom edge recorded replaces it.
    val bounds = Extent(Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY)

    // North East runs from the end of its index-ordered list, and each label is clamped against
    // the one placed just before it.
    quadrants[Quadrant.NorthEast]?.reversed()?.forEach { item ->
      placements[item.index] = placeLabel(
        params,
        item,
        Quadrant.NorthEast,
        bounds
      )
    }

    // South East starts from the largest bottom edge North East reached. If North East placed
    // nothing by arc, max is still -infinity and the first south label is unclamped.
    bounds.last = bounds.max
    quadrants[Quadrant.SouthEast]?.forEach { item ->
      placements[item.index] = placeLabel(
        params,
        item,
        Quadrant.SouthEast,
        bounds
      )
    }

    // Resetting here keeps the west side from being clamped by east-side labels.
    bounds.last = Float.POSITIVE_INFINITY
    bounds.max = Float.NEGATIVE_INFINITY
    quadrants[Quadrant.NorthWest]?.forEach { item ->
      placements[item.index] = placeLabel(
        params,
        item,
        Quadrant.NorthWest,
        bounds
      )
    }

    // South West likewise starts from North West's max, and its list is reversed.
    bounds.last = bounds.max
    quadrants[Quadrant.SouthWest]?.reversed()?.forEach { item ->
      placements[item.index] = placeLabel(
        params,
        item,
        Quadrant.SouthWest,
        bounds
      )
    }

    return placements.entries.sortedBy { it.key }.map { it.value }
  }

  /** Packs two coordinates into an offset value, x in the high and y in the low 32 bits. */
  private fun offsetOf(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

  /**
   * Takes the high 32 bits as the raw bits of x, undoing the packing done by offsetOf.
   */
  private fun offsetX(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

  /**
   * Takes the low 32 bits as the raw bits of y.
   */
  private fun offsetY(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())
}
