// Stand-in for Anko 0.10.8 org.jetbrains.anko Dimensions.kt (facade DimensionsKt): Context.dip.
package org.jetbrains.anko

import android.content.Context

/** [value] density-independent pixels in pixels, with this context's display density. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
