// Stand-in for Anko 0.10.8 org.jetbrains.anko ContextUtils.kt (facade ContextUtilsKt): View.find.
package org.jetbrains.anko

import android.view.View

/** The child view with [id], which must exist and be a [T]. */
inline fun <reified T : View> View.find(id: Int): T =
    findViewById<View>(id) as T? ?: throw IllegalArgumentException("No view with id $id")
