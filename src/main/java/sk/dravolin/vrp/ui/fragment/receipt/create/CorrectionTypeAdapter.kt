/*
 * Feeds a spinner with correction types and shows each one as a localized string resource instead
 * of its enum name. The base ArrayAdapter inflates the given layout and fills its text1 view. Both
 * view methods then overwrite that text through bindLabel, which reads the type from the kept
 * list.
 */
package sk.dravolin.vrp.ui.fragment.receipt.create

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import org.jetbrains.anko.find
import sk.dravolin.vrp.R
import sk.dravolin.vrp.exception.LocaleManager

class CorrectionTypeAdapter(
        context: Context,
        resource: Int,
        objects: List<CorrectionType>,
        localeManager: LocaleManager?
) : ArrayAdapter<CorrectionType>(context, resource, android.R.id.text1, objects) {

    private val items = objects

    private fun bindLabel(
            view: View,
            position: Int
    ) {

        // The layout passed as resource must contain a TextView with id text1, or this lookup
        // fails.
        val textView: TextView = view.find(android.R.id.text1)

        textView.text = view.context.getString(
                when (items[position]) {
                    CorrectionType.POSITIVE -> R.string.text_label_positive_correction_type
                    CorrectionType.NEGATIVE -> R.string.text_label_negative_correction_type
                }
        )
    }

    /**
     * A null item maps to position 0, the first entry; an item not in the list yields -1 from
     * indexOf.
     */
    override fun getPosition(item: CorrectionType?): Int {
        return when (item) {
            null -> 0
            else -> items.indexOf(item)
        }
    }

    override fun getCount() = items.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)

        bindLabel(view, position)

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)

        bindLabel(view, position)

        return view
    }
}
