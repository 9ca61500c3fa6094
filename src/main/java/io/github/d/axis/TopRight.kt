/*
 * Singleton Anchor case; being a data object, it prints as TopRight.
 */
package io.github.d.axis

data object TopRight : Anchor()
