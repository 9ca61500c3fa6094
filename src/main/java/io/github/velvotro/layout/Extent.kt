package io.github.velvotro.layout

/** Tracks the extent occupied by previously placed labels. */
internal class Extent(var last: Float, var max: Float)
