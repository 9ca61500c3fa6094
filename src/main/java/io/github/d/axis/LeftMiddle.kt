/*
 * Singleton Anchor case; being a data object, it prints as LeftMiddle.
 */
package io.github.d.axis

data object LeftMiddle : Anchor()
