/*
 * Stand-in for Compose's measured label under its minified name: r_ is its width and s_ its
 * height.
 */
package androidx.compose.ui.k

class bf(private val width: Int, private val height: Int) {
  fun r_(): Int = width

  fun s_(): Int = height
}
