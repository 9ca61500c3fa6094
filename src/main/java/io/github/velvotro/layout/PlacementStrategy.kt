/*
 * Places chart labels of the given sizes against their angular spans within a width by height
 * area; results come back in label index order.
 */
package io.github.velvotro.layout

import androidx.compose.ui.unit.IntSize

interface PlacementStrategy {
  fun layout(width: Float, height: Float, sizes: List<IntSize>, spans: List<LabelSpan>): List<Placement>
}
