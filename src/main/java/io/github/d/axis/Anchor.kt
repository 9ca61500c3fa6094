/*
 * Sealed base type that the anchor data objects such as TopLeft extend.
 */
package io.github.d.axis

sealed class Anchor
