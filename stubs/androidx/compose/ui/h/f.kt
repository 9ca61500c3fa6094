/*
 * Stand-in for Compose's own offset helpers under their minified name: g makes an offset from a
 * packed value and b adds two offsets. Both hand on to androidx.compose.ui.geometry.Offset.
 */
package androidx.compose.ui.h

import androidx.compose.ui.geometry.Offset

object f {
  fun g(packed: Long): Long = Offset(packed).packedValue

  fun b(a: Long, b: Long): Long = (Offset(a) + Offset(b)).packedValue
}
