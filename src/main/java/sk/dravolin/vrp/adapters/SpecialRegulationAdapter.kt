/*
 * Lists special VAT regulations with localized names, led by an empty entry that means no
 * regulation. Each enum value is wrapped in SpecialRegulation so that null can be a list item.
 * ArrayAdapter builds both row views, and bindText then relabels them.
 */
package sk.dravolin.vrp.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation
import sk.dravolin.vrp.R

/**
 * Adapter with translated names for special regulations.
 */
class SpecialRegulationAdapter(context: Context, resource: Int) :
        ArrayAdapter<SpecialRegulationAdapter.SpecialRegulation>(context, resource, android.R.id.text1) {

    init {
        // The null wrapper sits at position 0, so the first row means no regulation and shows an
        // empty label.
        addAll(listOf(
            SpecialRegulation(null),
            SpecialRegulation(ESpecialRegulation.TAX_OBLIGATION_TRANSFER),
            SpecialRegulation(ESpecialRegulation.TAX_EXEMPTION),
            SpecialRegulation(ESpecialRegulation.TRAVEL_AGENCIES),
            SpecialRegulation(ESpecialRegulation.ART_WORKS),
            SpecialRegulation(ESpecialRegulation.USED_GOODS),
            SpecialRegulation(ESpecialRegulation.COLLECTIVE_SUBJECTS_AND_ANTIQUES)
        ))
    }

    override fun getDropDownView(position: Int, convertView: View?, parentView: ViewGroup): View {
        val result = super.getDropDownView(position, convertView, parentView)
        bindText(result, position)
        return result
    }

    override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View {
        val result = super.getView(position, convertView, parentView)
        bindText(result, position)
        return result
    }

    private fun bindText(view: View, position: Int) {
        val text = view.findViewById<View>(android.R.id.text1) as TextView
        // A null item or a null value gives an empty string through the elvis. Otherwise the when
        // maps each of the six enum values to its string resource. Because the when is used as an
        // expression with no else branch, it must cover every ESpecialRegulation value.
        text.text = getItem(position)?.value?.let {
            view.context.getString(when (it) {
                ESpecialRegulation.COLLECTIVE_SUBJECTS_AND_ANTIQUES -> R.string.enum_collective_subjects_and_antiques
                ESpecialRegulation.USED_GOODS -> R.string.enum_used_goods
                ESpecialRegulation.ART_WORKS -> R.string.enum_art_works
                ESpecialRegulation.TRAVEL_AGENCIES -> R.string.enum_travel_agencies
                ESpecialRegulation.TAX_EXEMPTION -> R.string.enum_tax_exemption
                ESpecialRegulation.TAX_OBLIGATION_TRANSFER -> R.string.enum_tax_obligation_transfer
            })
        } ?: ""
    }

    /**
     * As a data class it compares equal by value, so
     * ArrayAdapter.getPosition(SpecialRegulation(X)) finds the matching row without needing the
     * same instance.
     */
    data class SpecialRegulation(val value: ESpecialRegulation?)
}
