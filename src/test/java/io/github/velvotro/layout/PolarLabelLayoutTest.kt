/*
 * Tests label placement through PolarLabelLayout.layout: on the arc (J1), inside slices (J2), and
 * the rules they rest on.
 */
package io.github.velvotro.layout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class PolarLabelLayoutTest {
  private fun rad(degrees: Double) = Math.toRadians(degrees).toFloat()

  private fun span(startDegrees: Double, sweepDegrees: Double) = LabelSpan(rad(startDegrees), rad(sweepDegrees))

  private fun arc(p: Placement) = p as PlacedArc

  private fun assertAt(x: Float, y: Float, packed: Long) {
    assertEquals(x, Offset(packed).x, 1e-3f)
    assertEquals(y, Offset(packed).y, 1e-3f)
  }

  @Test
  fun `default shape puts every label on the arc on its own side, in index order`() {
    // One slice centred in each quadrant: SouthEast, SouthWest, NorthWest, NorthEast.
    val spans = listOf(span(0.0, 90.0), span(90.0, 90.0), span(180.0, 90.0), span(270.0, 90.0))
    val sizes = List(4) { IntSize(30 + it, 10) }
    val placed = PolarLabelLayout(1.2f).layout(200f, 200f, sizes, spans).map(::arc)
    assertEquals(4, placed.size)
    placed.forEachIndexed { i, p ->
      val anchor = Offset(p.anchor)
      val west = i == 1 || i == 2
      val south = i < 2
      assertEquals(south, anchor.y + 5 > 0, "label $i side")
      // A west label ends at its leader point, left of the chart; an east one starts there.
      assertEquals(if (west) anchor.x + 30 + i else anchor.x, Offset(p.leaderPoint).x)
      assertEquals(anchor.y + 5, Offset(p.leaderPoint).y)
      assertTrue(if (west) anchor.x + 30 + i < 0 else anchor.x > 0, "label $i x")
      assertEquals(if (west) 0f else PI.toFloat(), p.startAngle)
      // The leader point lies on or outside the arc's circle of radius 120.
      assertTrue(Offset(p.leaderPoint).getDistance() >= 120 * 0.99f, "label $i distance")
    }
  }

  @Test
  fun `close labels in one quadrant are clamped so they do not overlap`() {
    val sizes = List(2) { IntSize(20, 20) }
    // South East is placed in index order: the second label is pushed below the first.
    val south = PolarLabelLayout(1.2f).layout(200f, 200f, sizes, listOf(span(29.0, 2.0), span(31.0, 2.0))).map(::arc)
    assertEquals(120 * sin(rad(30.0)) - 10, Offset(south[0].anchor).y, 1e-3f)
    assertEquals(Offset(south[0].anchor).y + 20, Offset(south[1].anchor).y, 1e-3f)
    // North East is placed from the end of its list: the first label is pushed above the second.
    val north = PolarLabelLayout(1.2f).layout(200f, 200f, sizes, listOf(span(299.0, 2.0), span(301.0, 2.0))).map(::arc)
    assertEquals(120 * sin(rad(302.0)) - 10, Offset(north[1].anchor).y, 1e-3f)
    assertEquals(Offset(north[1].anchor).y - 20, Offset(north[0].anchor).y, 1e-3f)
  }

  @Test
  fun `radial shape places a fitting label inside its slice`() {
    val spans = listOf(span(-90.0, 120.0), span(30.0, 120.0), span(150.0, 120.0))
    val placed = PolarLabelLayout(1.2f, RadialShape(0.7f, 0f)).layout(200f, 200f, List(3) { IntSize(16, 10) }, spans)
    placed.forEachIndexed { i, p ->
      val centre = rad(-30.0 + 120 * i)
      // Anchored at the min-x, min-y corner of a box centred 70 out along the slice's centre.
      assertAt(70 * cos(centre) - 8, 70 * sin(centre) - 5, (p as PlacedPoint).anchor)
    }
  }

  @Test
  fun `a span crossing 0 degrees holds a label at its centre`() {
    val sizes = listOf(IntSize(10, 10))
    for (start in listOf(-30.0, 330.0)) {
      val inside = PolarLabelLayout(1.2f, RadialShape(0.7f, 0f)).layout(200f, 200f, sizes, listOf(span(start, 60.0)))
      assertAt(65f, -5f, (inside[0] as PlacedPoint).anchor)
      // On the arc the label sits east, straddling the centre line.
      val onArc = arc(PolarLabelLayout(1.2f).layout(200f, 200f, sizes, listOf(span(start, 60.0)))[0])
      assertAt(120f, -5f, onArc.anchor)
    }
  }

  @Test
  fun `a label that does not fit is empty for radial, goes to the arc for sector, and a hole stops a fit`() {
    val wide = listOf(IntSize(150, 20))
    val narrow = listOf(span(80.0, 20.0))
    assertEquals(listOf(EmptyPlacement), PolarLabelLayout(1.2f, RadialShape(0.7f, 0f)).layout(200f, 200f, wide, narrow))
    assertTrue(PolarLabelLayout(1.2f, SectorShape(0.7f, 0f)).layout(200f, 200f, wide, narrow)[0] is PlacedArc)

    val small = listOf(IntSize(10, 10))
    val slice = listOf(span(0.0, 90.0))
    assertTrue(PolarLabelLayout(1.2f, RadialShape(0.7f, 0.5f)).layout(200f, 200f, small, slice)[0] is PlacedPoint)
    assertEquals(listOf(EmptyPlacement), PolarLabelLayout(1.2f, RadialShape(0.7f, 0.8f)).layout(200f, 200f, small, slice))
  }
}
