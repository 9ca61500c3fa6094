/*
 * Bundles composables for indexed labels and the title with an AxisStyle.
 */
package io.github.d.axis

import androidx.compose.runtime.Composable

data class AxisContent(
    val labels: @Composable (index: Int, label: String) -> Unit,
    val title: @Composable () -> Unit,
    val style: AxisStyle
)
