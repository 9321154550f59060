/*
 * Assembles the ordered list of print jobs that make up a closure report from one closure data
 * object and one report type, building it once in the constructor. The order of the list is
 * header, cash flow, optional VAT, payments, receipt totals, optional logo. getSections returns
 * the list itself, not a copy.
 */
package sk.dravolin.vrp.report.base.closure;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sk.pelrira.crp.client.model.domain.enumerates.EReportType;
import sk.pelrira.crp.client.responses.dto.CClosureReportDataDto;
import sk.dravolin.vrp.print.pos.PosPrintJob;

public class ClosureReportBuilder {
    private List<PosPrintJob> sections;

    public ClosureReportBuilder(CClosureReportDataDto closureData, EReportType reportType) {
        buildSections(closureData, reportType);
    }

    private void buildSections(CClosureReportDataDto closureData, EReportType reportType) {
        sections = new ArrayList<>();
        PosPrintJob closureHeaderSection = new HeaderSection(closureData, reportType);
        sections.add(closureHeaderSection);
        PosPrintJob cashFlowSection = new CashFlowSection(closureData, reportType);
        sections.add(cashFlowSection);
        // The VAT block is skipped when the sub-report list is null or empty; VatSection relies on
        // this because it iterates that list without checking it.
        if (closureData.getSubReportBeanList() != null
                && !closureData.getSubReportBeanList().isEmpty())
        {
            PosPrintJob vatSection = new VatSection(closureData);
            sections.add(vatSection);
        }
        PosPrintJob paymentSection = new PaymentSection(closureData);
        sections.add(paymentSection);
        PosPrintJob receiptTotalsSection = new ReceiptTotalsSection(closureData);
        sections.add(receiptTotalsSection);
        // The logo goes last, and only for interval closures whose data has getPrintMf set.
        if (closureData.getPrintMf() && TextUtils.equals(reportType.name(), EReportType.CLOSURE_INTERVAL.name())) {
            PosPrintJob logoSection = new LogoSection();
            sections.add(logoSection);
        }
    }

    public List<PosPrintJob> getSections() {
        return sections;
    }
}
