/*
 * Tests building an axis (J3), drawing it into an ImageBitmap (J4), the label placement branches,
 * and mapping data points through AnchoredLayout (J5). The linear ScaleMapper is the example's.
 */
package io.github.d.axis

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import example.LinearScale
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * Every drawing here uses density 1, so dp lengths are pixel counts and an axis length of 100
 * turns a 0.4 position into 40 pixels.
 */
class AxisTest {
    // Major ticks at 0, 40 and 80 of 100, minor ticks at 20 and 60.
    private val scale = LinearScale(0f, 100f, 40f)

    /**
     * Only the minor tick length varies, so the zero-length case can reuse the rest: a 2 dp line,
     * 8 dp major ticks and black on white.
     */
    private fun style(placement: LabelPlacement, minor: Dp = 4.dp) =
        AxisStyle(Color.Black, 2.dp, 8.dp, minor, placement)

    private fun vertical(placement: LabelPlacement, minor: Dp = 4.dp) =
        Axis.createVertical(scale, style(placement, minor), 100f)

    private fun horizontal(placement: LabelPlacement) = Axis.createHorizontal(scale, style(placement), 100f)

    /** Draws the axis on white and checks which pixels came out dark. */
    private fun assertDrawn(axis: Axis, width: Int, height: Int, dark: List<Pair<Int, Int>>, light: List<Pair<Int, Int>>) {
        val bitmap = ImageBitmap(width, height)
        // The draw size equals the bitmap, so the axis fills the whole image.
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(bitmap), Size(width.toFloat(), height.toFloat())) {
            drawRect(Color.White)
            with(axis) { draw() }
        }
        val pixels = bitmap.toPixelMap()
        // Black on white leaves the red channel near 0 or 1, so 0.5 on red alone splits dark from
        // light.
        dark.forEach { (x, y) -> assertEquals(true, pixels[x, y].red < 0.5f, "($x, $y) dark") }
        light.forEach { (x, y) -> assertEquals(true, pixels[x, y].red > 0.5f, "($x, $y) light") }
    }

    @Test
    fun `builds vertical and horizontal axes from the mapper`() {
        val axis = vertical(LabelPlacement.Outside)
        assertEquals(Orientation.Vertical, axis.orientation)
        assertEquals(listOf(0f, 40f, 80f), axis.tickValues)
        assertEquals(listOf(20f, 60f), axis.labelValues)
        // Primary positions are tickValues through map and secondary positions are labelValues
        // through map, each divided by the range of 100.
        assertEquals(listOf(0f, 0.4f, 0.8f), axis.primaryPositions)
        assertEquals(listOf(0.2f, 0.6f), axis.secondaryPositions)
        // Both expected thicknesses equal the larger of line width and major tick: 8 against 2
        // here, and 10 against 8 below.
        assertEquals(8.dp, axis.thickness)
        assertEquals(8.dp, axis.labelOffset)
        assertEquals(Orientation.Horizontal, horizontal(LabelPlacement.Outside).orientation)
        assertEquals(0.dp, horizontal(LabelPlacement.Outside).labelOffset)
        assertEquals(10.dp, Axis.createVertical(scale, AxisStyle(Color.Black, 10.dp, 8.dp, 4.dp, LabelPlacement.Outside), 100f).thickness)
    }

    /**
     * Vertical rows count up from the bottom: 0.4 is row 60 and 0.8 row 20, where 8-long major
     * ticks reach x 6 but not 12, while 4-long minor ticks at rows 40 and 80 reach x 2 but not 6.
     */
    @Test
    fun `draws inside ticks up a vertical axis and along a horizontal one`() {
        // Vertical: line at x 0, ticks reach right; 0.4 lands 40 above the bottom.
        assertDrawn(
            vertical(LabelPlacement.Inside), 20, 100,
            dark = listOf(0 to 50, 6 to 60, 6 to 20, 2 to 40, 2 to 80),
            light = listOf(6 to 40, 6 to 80, 12 to 60)
        )
        // Horizontal: line at y 8, ticks reach up; 0.4 lands 40 from the left.
        assertDrawn(
            horizontal(LabelPlacement.Inside), 100, 12,
            dark = listOf(50 to 7, 40 to 2, 80 to 2, 20 to 6, 60 to 6),
            light = listOf(60 to 2, 20 to 2, 50 to 2)
        )
    }

    @Test
    fun `outside mirrors the ticks, none draws the line alone, and the label offset follows`() {
        // Each pair is the vertical axis's offset, then the horizontal one's.
        val offsets = mapOf(
            LabelPlacement.Outside to (8.dp to 0.dp),
            LabelPlacement.Inside to (0.dp to 8.dp),
            LabelPlacement.None to (0.dp to 8.dp)
        )
        offsets.forEach { (placement, expected) ->
            assertEquals(expected, vertical(placement).labelOffset to horizontal(placement).labelOffset, "$placement")
        }
        // Vertical Outside: line at x 8, ticks reach back toward x 0.
        assertDrawn(
            vertical(LabelPlacement.Outside), 20, 100,
            dark = listOf(7 to 50, 2 to 60, 5 to 40),
            light = listOf(2 to 40, 12 to 60)
        )
        // Horizontal Outside: line at y 0, ticks reach down.
        assertDrawn(
            horizontal(LabelPlacement.Outside), 100, 12,
            dark = listOf(50 to 0, 40 to 6, 20 to 2),
            light = listOf(20 to 6, 50 to 6)
        )
        // With None, only the line pixels at x 0 or y 7 are dark, and no tick positions are.
        assertDrawn(vertical(LabelPlacement.None), 20, 100, dark = listOf(0 to 50), light = listOf(6 to 60, 2 to 40))
        assertDrawn(horizontal(LabelPlacement.None), 100, 12, dark = listOf(50 to 7), light = listOf(40 to 2, 20 to 6))
    }

    @Test
    fun `a zero minor tick length draws no minor ticks`() {
        // The major tick at row 60 still draws, and nothing shows at the minor rows.
        assertDrawn(
            vertical(LabelPlacement.Inside, minor = 0.dp), 20, 100,
            dark = listOf(6 to 60),
            light = listOf(2 to 40, 2 to 80)
        )
    }

    @Test
    fun `transform maps a data point to a pixel with y up`() {
        val layout = AnchoredLayout(scale, LinearScale(0f, 50f, 10f), vertical(LabelPlacement.Outside), horizontal(LabelPlacement.Outside))
        // x is 25 of 0..100 across 200, which gives 50; y is 10 of 0..50, a fraction of 0.2,
        // measured up from the bottom of 100, which gives 100 - 20 = 80.
        assertEquals(Offset(50f, 80f), layout.transform(DataPoint(25f, 10f), Size(200f, 100f)))
    }
}
