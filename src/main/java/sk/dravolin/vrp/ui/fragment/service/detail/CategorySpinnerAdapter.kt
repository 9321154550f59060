package sk.dravolin.vrp.ui.fragment.service.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import sk.pelrira.crp.client.responses.dto.CCategoryDto

/**
 * Adapter with the category names for the category spinner of the service detail. The first category (without id) stands for no category.
 */
class CategorySpinnerAdapter(context: Context, resource: Int, private val textViewResourceId: Int, private val categories: List<CCategoryDto>)
    : ArrayAdapter<CCategoryDto>(context, resource, textViewResourceId, categories) {

    private var enabled = true

    /**
     * Position of the category with the same id, 0 (no category) when there is none.
     */
    override fun getPosition(dto: CCategoryDto?): Int {
        for (i in 0 until categories.size) {
            if (dto?.id != null && categories[i].id == dto.id) {
                return i
            }
        }
        return 0
    }

    fun setItemsEnabled(enabled: Boolean) {
        this.enabled = enabled
        notifyDataSetChanged()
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
        val text = view.findViewById<View>(textViewResourceId) as TextView
        text.text = categories[position].name ?: ""
        text.isEnabled = enabled
    }
}
