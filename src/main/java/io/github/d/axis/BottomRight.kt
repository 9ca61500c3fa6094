/*
 * Singleton Anchor case; being a data object, it prints as BottomRight.
 */
package io.github.d.axis

data object BottomRight : Anchor()
