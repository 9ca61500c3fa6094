/*
 * The direction an axis runs in.
 */
package io.github.d.axis

enum class Orientation { Vertical, Horizontal }
