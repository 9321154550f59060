package sk.dravolin.vrp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import sk.pelrira.crp.client.responses.dto.CServiceDTO
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDtoV4
import sk.dravolin.vrp.R
import sk.dravolin.vrp.core.common.receipt.ReceiptItem
import sk.dravolin.vrp.core.common.receipt.ReceiptItemKind
import sk.dravolin.vrp.ui.fragment.receipt.create.CViewModelNewReceipt
import sk.dravolin.vrp.ui.fragment.receipt.create.EditMode
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptItemDetailFragment

/**
 * Edits one receipt item (ReceiptItemDetailFragment). It is started for a result: the fragment returns the item with
 * RESULT_OK and the "key.result_*" extras, which the starting receipt screen applies with [applyResult].
 */
class CActivityNewReceiptItemDetail : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_content_land)
        setupToolbar(true)
        if (savedInstanceState == null) {
            val fragment = ReceiptItemDetailFragment.newInstance(
                    intent.getSerializableExtra(KEY_RECEIPT_ITEM) as ReceiptItem,
                    intent.getSerializableExtra(KEY_RECEIPT_TYPE) as ReceiptItemKind,
                    intent.getSerializableExtra(KEY_DETAIL_TYPE) as EditMode,
                    intent.getStringExtra(KEY_SOURCE_FRAGMENT_TAG))
            replaceFragment(fragment, "CFragmentNewReceiptItemDetail", SlideDirection.RIGHT, false, false, false)
        }
    }

    companion object {
        /** Java callers use this lowercase name as well as Companion. */
        @JvmField
        val companion: Companion = this

        const val REQUEST_CODE = 201

        private const val KEY_RECEIPT_ITEM = "key.receipt_item"
        private const val KEY_RECEIPT_TYPE = "key.receipt_type"
        private const val KEY_DETAIL_TYPE = "key.detail_type"
        private const val KEY_SOURCE_FRAGMENT_TAG = "key.source_fragment_tag"

        fun start(context: Context, receiptItem: ReceiptItem, receiptType: ReceiptItemKind, editMode: EditMode, sourceFragmentTag: String) {
            val intent = Intent(context, CActivityNewReceiptItemDetail::class.java)
            intent.putExtra(KEY_RECEIPT_ITEM, receiptItem)
            intent.putExtra(KEY_RECEIPT_TYPE, receiptType)
            intent.putExtra(KEY_DETAIL_TYPE, editMode)
            intent.putExtra(KEY_SOURCE_FRAGMENT_TAG, sourceFragmentTag)
            val activity = findActivity(context)
            if (activity != null) {
                activity.startActivityForResult(intent, REQUEST_CODE)
            } else {
                context.startActivity(intent)
            }
        }

        /** Adds the returned item to the receipt (new item) or updates the item it edits. */
        fun applyResult(viewModel: CViewModelNewReceipt, data: Intent) {
            val dto = data.getSerializableExtra("key.result_receipt_item_dto") as CValidReceiptItemDtoV4
            if (data.getSerializableExtra("key.result_item_detail_type") == EditMode.NEW) {
                viewModel.addItemToFragment(data.getSerializableExtra("key.result_service") as CServiceDTO, dto,
                        data.getStringExtra("key.result_source_fragment_tag"))
            } else {
                viewModel.updateItem(dto, data.getStringExtra("key.result_receipt_item_uuid"))
            }
        }

        private fun findActivity(context: Context): Activity? {
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is Activity) {
                    return current
                }
                current = current.baseContext
            }
            return null
        }
    }
}
