// Stand-in for Anko 0.10.8 org.jetbrains.anko.support.v4 SupportDialogs.kt: alert and progress dialogs on a support Fragment (shown in its activity).
package org.jetbrains.anko.support.v4

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.support.v4.app.Fragment
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert as contextAlert
import org.jetbrains.anko.indeterminateProgressDialog as contextIndeterminateProgressDialog
import org.jetbrains.anko.progressDialog as contextProgressDialog

fun Fragment.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<AlertDialog> = requireActivity().contextAlert(message, title, init)

fun Fragment.progressDialog(
    message: CharSequence? = null,
    title: CharSequence? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog = requireActivity().contextProgressDialog(message, title, init)

fun Fragment.indeterminateProgressDialog(
    message: CharSequence? = null,
    title: CharSequence? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog = requireActivity().contextIndeterminateProgressDialog(message, title, init)
