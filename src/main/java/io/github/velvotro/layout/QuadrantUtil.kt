/*
 * Classifies quadrants by their side of the chart. Each private helper matches exactly two
 * Quadrant values, and the public wrappers expose them to the layout code. There, isNorth chooses
 * how Extent is updated, and isSouth and isWest choose the clamping direction and horizontal side.
 */
package io.github.velvotro.layout

/**
 * Returns `true` for quadrants on the left side of the chart ([Quadrant.NorthWest]
 * and [Quadrant.SouthWest]).
 */
private fun isWestSide(quadrant: Quadrant): Boolean {
  return quadrant == Quadrant.NorthWest || quadrant == Quadrant.SouthWest
}

/**
 * Returns `true` for quadrants on the southern (lower) half of the chart
 * ([Quadrant.SouthWest] and [Quadrant.SouthEast]).
 */
private fun isSouthSide(quadrant: Quadrant): Boolean {
  return quadrant == Quadrant.SouthWest || quadrant == Quadrant.SouthEast
}

/**
 * Returns `true` for quadrants on the northern (upper) half of the chart
 * ([Quadrant.NorthWest] and [Quadrant.NorthEast]).
 */
private fun isNorthSide(quadrant: Quadrant): Boolean {
  return quadrant == Quadrant.NorthWest || quadrant == Quadrant.NorthEast
}

fun isNorth(quadrant: Quadrant): Boolean = isNorthSide(quadrant)

fun isWest(quadrant: Quadrant): Boolean = isWestSide(quadrant)

fun isSouth(quadrant: Quadrant): Boolean = isSouthSide(quadrant)
