/*
 * Turns one receipt into an ordered list of row objects and shows them in a RecyclerView.
 * bindReceipt stores the receipt, rebuilds the list from it and the cash register, and then tells
 * the view to redraw. The RecyclerView callbacks read that same list: each row gives its view
 * type, a holder factory is chosen by that number, and the row fills the holder. The list is also
 * handed out as copies for rendering and printing, so those callers see the rows as of the last
 * bind.
 */
package sk.dravolin.vrp.ui.fragment.receipt.detail;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import sk.pelrira.crp.client.model.enumerates.EReceiptTypeNameDto;
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.COrganizationDetailDTO;
import sk.pelrira.crp.client.responses.dto.CReceiptDataOutDtoV4;
import sk.pelrira.crp.client.responses.dto.CReceiptItemOutDto;
import sk.pelrira.crp.client.responses.dto.CReceiptPaymentDto;
import sk.pelrira.crp.client.responses.dto.CVatSummaryDto;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Renderable;
import sk.dravolin.vrp.print.pos.PosPrintJob;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.CustomerIdItem;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.DepositWithdrawItem;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.DynamicTextItem;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.PaymentTypeItem;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.PriceTotalItem;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptCurrencyItem;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptDetailItem;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptHeader;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptInvoiceItem;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.ReceiptItemRow;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.StaticTextPage;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.VatRecapItem;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.VatSummaryItem;
import sk.dravolin.vrp.ui.fragment.receipt.detail.header.VatTotalItem;
import sk.dravolin.vrp.util2.StringUtils2;

public final class ReceiptDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Null until bindReceipt runs; while it is null, buildItems leaves the list empty and the
   * adapter reports zero rows.
   */
  private CReceiptDataOutDtoV4 receipt;
  private final LocaleManager localeManager;
  /**
   * Passed only to the header row.
   */
  private final boolean compactMode;

  /**
   * Cleared and refilled by buildItems on each bind; rows are shown in the order they are added.
   */
  private List<ReceiptDetailItem> items = new ArrayList<>();

  static {
    new Companion(null);
  }

  // Invoices list only their payments and deposits/withdrawals only their amount;
  // all other receipt types get item rows, total, payments and the VAT summary.
  private void buildItems(CCashRegisterDashboardDtoV2 cashRegister) {
    // Clearing first means a second bind replaces the rows instead of appending to them.
    items.clear();
    CReceiptDataOutDtoV4 it = receipt;
    if (it != null) {
      // A null oldLayout flag is treated as false here and for every item and VAT row below.
      Boolean headerOldLayout = it.getOldLayout();
      items.add(new ReceiptHeader(cashRegister, it, this.compactMode,
          headerOldLayout != null ? headerOldLayout : false));
      EReceiptTypeNameDto receiptTypeName = it.getReceiptTypeName();
      if (receiptTypeName == EReceiptTypeNameDto.INVOICE) {
        items.add(new ReceiptInvoiceItem(it));
        if (it.getPayments() != null && !it.getPayments().isEmpty()) {
          for (CReceiptPaymentDto paymentType : it.getPayments()) {
            items.add(new PaymentTypeItem(paymentType));
          }
        }
      } else if (receiptTypeName == EReceiptTypeNameDto.DEPOSIT
          || receiptTypeName == EReceiptTypeNameDto.WITHDRAW) {
        items.add(new DepositWithdrawItem(it));
      } else {
        // The receipt's own organization wins, and the cash register's is used only when the
        // receipt has none; its VAT payer flag is passed to the item and VAT rows and decides
        // whether the VAT block appears.
        COrganizationDetailDTO organization;
        if (it.getOrganization() == null) {
          organization = cashRegister.getOrganization();
        } else {
          organization = it.getOrganization();
        }

        // A null item list and an empty one both give no item rows, but the total row below is
        // still added.
        if (it.getItems() != null && !it.getItems().isEmpty()) {
          for (CReceiptItemOutDto receiptItem : it.getItems()) {
            Boolean vatPayer = organization.getVatPayer();
            Boolean oldLayout = it.getOldLayout();
            items.add(new ReceiptItemRow(receiptItem,
                vatPayer != null ? vatPayer : false,
                oldLayout != null ? oldLayout : false));
          }
        }

        items.add(new PriceTotalItem(it));
        if (it.getPayments() != null && !it.getPayments().isEmpty()) {
          for (CReceiptPaymentDto paymentType : it.getPayments()) {
            items.add(new PaymentTypeItem(paymentType));
          }
        }

        // The VAT block needs a non-null summary and a VAT payer flag that is exactly TRUE, so a
        // null flag hides it. An empty summary list still gives the recap heading and the total
        // row, with no rows between them.
        if (it.getVatSummary() != null && Boolean.TRUE.equals(organization.getVatPayer())) {
          items.add(new VatRecapItem());
          for (CVatSummaryDto singleVatSummary : it.getVatSummary()) {
            Boolean vatPayer = organization.getVatPayer();
            Boolean oldLayout = it.getOldLayout();
            items.add(new VatSummaryItem(singleVatSummary,
                vatPayer != null ? vatPayer : false,
                oldLayout != null ? oldLayout : false));
          }
          List<CVatSummaryDto> vatSummary = it.getVatSummary();
          items.add(new VatTotalItem(vatSummary));
        }
      }

      // Every type except deposit and withdrawal gets these trailing rows, invoices included;
      // deposits and withdrawals end after their amount row.
      if (it.getReceiptTypeName() != EReceiptTypeNameDto.DEPOSIT
          && it.getReceiptTypeName() != EReceiptTypeNameDto.WITHDRAW) {
        if (it.getExchangeRate() != null) {
          String forreignCurrencyCode = it.getForreignCurrencyCode();
          BigDecimal exchangeRate = it.getExchangeRate();
          // The converted amount is priceWithVat times the rate in BigDecimal arithmetic, for
          // example 10.00 times 25.5 gives 255.000, since the scales add up.
          BigDecimal convertedPrice = it.getPriceWithVat().multiply(it.getExchangeRate());
          items.add(new ReceiptCurrencyItem(forreignCurrencyCode, exchangeRate, convertedPrice));
        }

        if (it.getCustomer() != null) {
          items.add(new CustomerIdItem(it));
        }

        // Each text row is added only when its text is non-empty, dynamic text first and static
        // text after it.
        if (StringUtils2.isNotEmpty(it.getDynamicText())) {
          String dynamicText = it.getDynamicText();
          items.add(new DynamicTextItem(dynamicText));
        }

        if (StringUtils2.isNotEmpty(it.getStaticText())) {
          String staticText = it.getStaticText();
          items.add(new StaticTextPage(staticText));
        }
      }
    }
  }

  /**
   * Returns a copy, so callers can change the list without changing the adapter's rows; this
   * compiles only because every ReceiptDetailItem is also a Renderable.
   */
  public final List<Renderable> getItems() {
    return new ArrayList<>(this.items);
  }

  /**
   * Same copy as getItems, typed for printing, which needs every ReceiptDetailItem to be a
   * PosPrintJob.
   */
  public final List<PosPrintJob> getPrintItems() {
    return new ArrayList<>(this.items);
  }

  public final CReceiptDataOutDtoV4 getReceipt() {
    return this.receipt;
  }

  /**
   * The receipt must be stored before buildItems runs, because that method reads the field;
   * notifyDataSetChanged comes last so the view redraws from the new list.
   */
  public final void bindReceipt(CCashRegisterDashboardDtoV2 cashRegister, CReceiptDataOutDtoV4 receipt) {
    this.receipt = receipt;
    this.buildItems(cashRegister);
    this.notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The row picks its own view type, and that number is what onCreateViewHolder switches on.
    return this.items.get(position).getViewType();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The row fills the holder built for its view type, so each row class must match the factory
    // case for its type number.
    this.items.get(position).bindViewHolder(holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    // Each number here must equal what the matching row class returns from getViewType; a number
    // with no case, such as 0 or 14, throws IllegalArgumentException.
    switch(viewType) {
    case 1:
      holder = ReceiptHeader.Companion.create(parent, this.localeManager);
      break;
    case 2:
      holder = ReceiptItemRow.ViewHolderFactory.createViewHolder(parent, this.localeManager);
      break;
    case 3:
      holder = ReceiptInvoiceItem.factory.create(parent, this.localeManager);
      break;
    case 4:
      holder = DepositWithdrawItem.factory.createViewHolder(parent, this.localeManager);
      break;
    case 5:
      holder = PriceTotalItem.FACTORY.createViewHolder(parent, this.localeManager);
      break;
    case 6:
      holder = VatRecapItem.FACTORY.createViewHolder(parent, this.localeManager);
      break;
    case 7:
      holder = VatSummaryItem.factory.create(parent, this.localeManager);
      break;
    case 8:
      holder = VatTotalItem.factory.create(parent, this.localeManager);
      break;
    case 9:
      holder = ReceiptCurrencyItem.factory.create(parent, this.localeManager);
      break;
    case 10:
      holder = PaymentTypeItem.FACTORY.createViewHolder(parent, this.localeManager);
      break;
    case 11:
      holder = StaticTextPage.Companion.createViewHolder(parent);
      break;
    case 12:
      holder = DynamicTextItem.factory.createViewHolder(parent);
      break;
    case 13:
      holder = CustomerIdItem.factory.createViewHolder(parent, this.localeManager);
      break;
    default:
      throw new IllegalArgumentException("Illegal view type.");
    }

    return holder;
  }

  public ReceiptDetailAdapter(LocaleManager localeManager, boolean compactMode) {
    this.localeManager = localeManager;
    this.compactMode = compactMode;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
