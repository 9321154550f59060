/*
 * When an app is selected, opens the print preview through the fragment's activity callback, using
 * the stored output file, the app's intent action and the dashboard's print format. Nothing
 * happens if the fragment returns no callback.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail

import java.io.File
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2
import sk.dravolin.vrp.print.PrintAppChooser

internal class ReceiptPrintCallback(private val outputFile: File, private val dto: CCashRegisterDashboardDtoV2, owner: String, fragment: ReceiptDetailFragment): PrintAppChooser.OnAppSelectedListener {

    private val fragment: ReceiptDetailFragment

    init {
        this.fragment = fragment
    }

    override fun onAppSelected(printModel: PrintAppChooser.PrintApp, file: File) {
        fragment.getActivityCallback()?.openPrintPreview(outputFile, printModel.intentAction, dto.printFormat)
    }
}
