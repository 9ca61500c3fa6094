/*
 * Singleton Anchor case; being a data object, it prints as RightMiddle.
 */
package io.github.d.axis

data object RightMiddle : Anchor()
