/*
 * Singleton Anchor case; being a data object, it prints as TopCenter.
 */
package io.github.d.axis

data object TopCenter : Anchor()
