/*
 * Where an axis puts its labels relative to its line; None draws no ticks.
 */
package io.github.d.axis

enum class LabelPlacement { Outside, Inside, None }
