/*
 * Singleton Anchor case; being a data object, it prints as TopLeft.
 */
package io.github.d.axis

data object TopLeft : Anchor()
