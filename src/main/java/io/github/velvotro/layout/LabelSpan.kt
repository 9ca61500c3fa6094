/*
 * The angular span of a label's slice, in radians clockwise from east on screen.
 */
package io.github.velvotro.layout

data class LabelSpan(val start: Float, val sweep: Float)
