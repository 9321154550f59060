/*
 * Holds the header data and the totals of one closure report as a mutable bean. The constructor
 * starts every count at 0L and every amount at BigDecimal.ZERO, so a report filled only through
 * some of its setters reads zero, not null, for any total that was never set. Header strings,
 * dates and the three Boolean flags start null. Rows of type CClosureVatSubReportDataDto are
 * collected in a list. addVatSubReportParam creates that list on first use,
 * addAllVatSubReportParam feeds it one element at a time, and setSubReportBeanList replaces it
 * whole.
 */
package sk.pelrira.crp.client.responses.dto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends ADTO without overriding anything, so whatever ADTO provides, validation included,
 * applies unchanged. No field here is checked against another.
 */
public class CClosureReportDataDto extends ADTO {

  /**
   * Header fields from closureId through unitAddress have no default and stay null until their
   * setters run. Their format and their presence are not checked here.
   */
  private String closureId;
  private String currencySymbol;
  private Date dateFrom;
  private Date dateTo;
  private String dic;
  private String dkp;
  private String icDph;
  private String ico;
  private String orgAddress;
  private String orgName;
  /**
   * printMf, vatPayer and withEkasaData can each be null, TRUE or FALSE. Only vatPayer has a
   * reader, isVatPayer, that turns null into false; callers of getPrintMf and getWithEkasaData
   * must handle null themselves.
   */
  private Boolean printMf;
  private Date requestDate;
  /**
   * Null until the first addVatSubReportParam or setSubReportBeanList call. getSubReportBeanList
   * returns this same list object, so changes made through the returned list show up in the
   * report.
   */
  private List<CClosureVatSubReportDataDto> subReportBeanList;
  private String unitAddress;
  private Boolean vatPayer;
  private Boolean withEkasaData;

  /**
   * Amount totals are BigDecimal, so the scale of the values passed to the setters is kept. The
   * default BigDecimal.ZERO has scale 0, so an unset total prints as 0, not 0.00, unless the
   * caller formats it.
   */
  private BigDecimal obrat;
  private BigDecimal zapObrat;
  private BigDecimal kumObrat;
  private BigDecimal currentBalance;
  /**
   * Each count is paired with the sum that follows it, but the pair is not kept consistent here. A
   * count of 3 with a sum of ZERO, or the reverse, is stored exactly as given.
   */
  private Long receiptsCount;
  private BigDecimal receiptsSum;
  private Long depositCount;
  private BigDecimal depositSum;
  private Long withDrawCount;
  private BigDecimal withDrawSum;
  private Long invalidReceiptCount;
  private BigDecimal invalidReceiptSum;
  private Long invoiceCount;
  private BigDecimal invoiceSum;

  /**
   * A second block of count and sum pairs, with the same zero defaults and the same lack of
   * cross-checks as the block above.
   */
  private Long advancePaymentCount;
  private BigDecimal advancePaymentSum;
  private Long returnCount;
  private BigDecimal returnSum;
  private Long negativeCount;
  private BigDecimal negativeSum;
  private Long correctionCount;
  private BigDecimal correctionSum;
  private Long deductedAdvanceCount;
  private BigDecimal deductedAdvanceSum;
  private Long voucherExchangeCount;
  private BigDecimal voucherExchangeSum;
  /**
   * Six amount totals with no count field of their own. Each defaults to BigDecimal.ZERO and is
   * independent of the totals above.
   */
  private BigDecimal amountCardSum;
  private BigDecimal amountVoucherSum;
  private BigDecimal amountGastroSum;
  private BigDecimal amountValutSum;
  private BigDecimal amountOtherSum;
  private BigDecimal amountCashSum;

  /**
   * Gives every numeric total a non-null zero, so callers can call add on these values or print
   * them without a null check. The Long counts get 0L by autoboxing. A later setter call with null
   * overrides the zero, and the getter then returns null.
   */
  public CClosureReportDataDto() {
    super();
    obrat = BigDecimal.ZERO;
    zapObrat = BigDecimal.ZERO;
    kumObrat = BigDecimal.ZERO;
    currentBalance = BigDecimal.ZERO;
    receiptsCount = 0L;
    receiptsSum = BigDecimal.ZERO;
    depositCount = 0L;
    depositSum = BigDecimal.ZERO;
    withDrawCount = 0L;
    withDrawSum = BigDecimal.ZERO;
    invalidReceiptCount = 0L;
    invalidReceiptSum = BigDecimal.ZERO;
    invoiceCount = 0L;
    invoiceSum = BigDecimal.ZERO;

    advancePaymentCount = 0L;
    advancePaymentSum = BigDecimal.ZERO;
    returnCount = 0L;
    returnSum = BigDecimal.ZERO;
    negativeCount = 0L;
    negativeSum = BigDecimal.ZERO;
    correctionCount = 0L;
    correctionSum = BigDecimal.ZERO;
    deductedAdvanceCount = 0L;
    deductedAdvanceSum = BigDecimal.ZERO;
    voucherExchangeCount = 0L;
    voucherExchangeSum = BigDecimal.ZERO;
    amountCardSum = BigDecimal.ZERO;
    amountVoucherSum = BigDecimal.ZERO;
    amountGastroSum = BigDecimal.ZERO;
    amountValutSum = BigDecimal.ZERO;
    amountOtherSum = BigDecimal.ZERO;
    amountCashSum = BigDecimal.ZERO;
  }

  /**
   * Appends each element of params, in the list's iteration order, through addVatSubReportParam. A
   * null argument is ignored. An empty list adds nothing, so if no rows existed before,
   * getSubReportBeanList still returns null afterwards. Calls append and never clear: passing
   * lists of 2 and then 3 rows leaves 5 rows.
   */
  public void addAllVatSubReportParam(List<CClosureVatSubReportDataDto> params) {
    if (params == null) {
      return;
    }
    params.forEach(param -> addVatSubReportParam(param));
  }

  /**
   * Creates the ArrayList on first use, then appends. The entry is not checked, so null entries
   * and repeated entries are both stored. If setSubReportBeanList installed a list that does not
   * support add, this call throws UnsupportedOperationException.
   */
  public void addVatSubReportParam(CClosureVatSubReportDataDto entry) {
    if (subReportBeanList == null) {
      subReportBeanList = new ArrayList<>();
    }
    subReportBeanList.add(entry);
  }

  public Long getAdvancePaymentCount() {
    return advancePaymentCount;
  }

  public BigDecimal getAdvancePaymentSum() {
    return advancePaymentSum;
  }

  public BigDecimal getAmountCardSum() {
    return amountCardSum;
  }

  public BigDecimal getAmountCashSum() {
    return amountCashSum;
  }

  public BigDecimal getAmountGastroSum() {
    return amountGastroSum;
  }

  public BigDecimal getAmountOtherSum() {
    return amountOtherSum;
  }

  public BigDecimal getAmountValutSum() {
    return amountValutSum;
  }

  public BigDecimal getAmountVoucherSum() {
    return amountVoucherSum;
  }

  public String getClosureId() {
    return closureId;
  }

  public Long getCorrectionCount() {
    return correctionCount;
  }

  public BigDecimal getCorrectionSum() {
    return correctionSum;
  }

  public String getCurrencySymbol() {
    return currencySymbol;
  }

  /**
   * Starts at ZERO like the other totals. It is never derived from the deposit, withdraw or other
   * sums; it holds only what setCurrentBalance stored.
   */
  public BigDecimal getCurrentBalance() {
    return currentBalance;
  }

  /**
   * Returns the stored Date object itself, not a copy, so mutating it changes this report.
   */
  public Date getDateFrom() {
    return dateFrom;
  }

  public Date getDateTo() {
    return dateTo;
  }

  public Long getDeductedAdvanceCount() {
    return deductedAdvanceCount;
  }

  public BigDecimal getDeductedAdvanceSum() {
    return deductedAdvanceSum;
  }

  public Long getDepositCount() {
    return depositCount;
  }

  public BigDecimal getDepositSum() {
    return depositSum;
  }

  public String getDic() {
    return dic;
  }

  public String getDkp() {
    return dkp;
  }

  public String getIcDph() {
    return icDph;
  }

  public String getIco() {
    return ico;
  }

  public Long getInvalidReceiptCount() {
    return invalidReceiptCount;
  }

  public BigDecimal getInvalidReceiptSum() {
    return invalidReceiptSum;
  }

  public Long getInvoiceCount() {
    return invoiceCount;
  }

  public BigDecimal getInvoiceSum() {
    return invoiceSum;
  }

  public BigDecimal getKumObrat() {
    return kumObrat;
  }

  public Long getNegativeCount() {
    return negativeCount;
  }

  public BigDecimal getNegativeSum() {
    return negativeSum;
  }

  public BigDecimal getObrat() {
    return obrat;
  }

  public String getOrgAddress() {
    return orgAddress;
  }

  public String getOrgName() {
    return orgName;
  }

  public Boolean getPrintMf() {
    return printMf;
  }

  public Long getReceiptsCount() {
    return receiptsCount;
  }

  public BigDecimal getReceiptsSum() {
    return receiptsSum;
  }

  public Date getRequestDate() {
    return requestDate;
  }

  public Long getReturnCount() {
    return returnCount;
  }

  public BigDecimal getReturnSum() {
    return returnSum;
  }

  /**
   * Returns null when no row was ever added or set, so guard with a null check before iterating.
   */
  public List<CClosureVatSubReportDataDto> getSubReportBeanList() {
    return subReportBeanList;
  }

  public String getUnitAddress() {
    return unitAddress;
  }

  /**
   * Returns the raw flag, which may be null. Use isVatPayer where a plain true or false is needed.
   */
  public Boolean getVatPayer() {
    return vatPayer;
  }

  public Long getVoucherExchangeCount() {
    return voucherExchangeCount;
  }

  public BigDecimal getVoucherExchangeSum() {
    return voucherExchangeSum;
  }

  public Long getWithDrawCount() {
    return withDrawCount;
  }

  public BigDecimal getWithDrawSum() {
    return withDrawSum;
  }

  public Boolean getWithEkasaData() {
    return withEkasaData;
  }

  public BigDecimal getZapObrat() {
    return zapObrat;
  }

  /**
   * Boolean.TRUE.equals turns both null and FALSE into false. Example: with vatPayer never set,
   * getVatPayer() returns null while isVatPayer() returns false.
   */
  public boolean isVatPayer() {
    return Boolean.TRUE.equals(vatPayer);
  }

  /**
   * Like every count and sum setter in this class, this stores the argument as given. Null
   * replaces the constructor's zero, and negative values are not rejected.
   */
  public void setAdvancePaymentCount(Long advancePaymentCount) {
    this.advancePaymentCount = advancePaymentCount;
  }

  public void setAdvancePaymentSum(BigDecimal advancePaymentSum) {
    this.advancePaymentSum = advancePaymentSum;
  }

  public void setAmountCardSum(BigDecimal amountCardSum) {
    this.amountCardSum = amountCardSum;
  }

  public void setAmountCashSum(BigDecimal amountCashSum) {
    this.amountCashSum = amountCashSum;
  }

  public void setAmountGastroSum(BigDecimal amountGastroSum) {
    this.amountGastroSum = amountGastroSum;
  }

  public void setAmountOtherSum(BigDecimal amountOtherSum) {
    this.amountOtherSum = amountOtherSum;
  }

  public void setAmountValutSum(BigDecimal amountValutSum) {
    this.amountValutSum = amountValutSum;
  }

  public void setAmountVoucherSum(BigDecimal amountVoucherSum) {
    this.amountVoucherSum = amountVoucherSum;
  }

  public void setClosureId(String closureId) {
    this.closureId = closureId;
  }

  public void setCorrectionCount(Long correctionCount) {
    this.correctionCount = correctionCount;
  }

  public void setCorrectionSum(BigDecimal correctionSum) {
    this.correctionSum = correctionSum;
  }

  public void setCurrencySymbol(String currencySymbol) {
    this.currencySymbol = currencySymbol;
  }

  public void setCurrentBalance(BigDecimal currentBalance) {
    this.currentBalance = currentBalance;
  }

  /**
   * The Date is kept by reference. No order between dateFrom and dateTo is enforced, so dateFrom
   * may be set later than dateTo.
   */
  public void setDateFrom(Date dateFrom) {
    this.dateFrom = dateFrom;
  }

  public void setDateTo(Date dateTo) {
    this.dateTo = dateTo;
  }

  public void setDeductedAdvanceCount(Long deductedAdvanceCount) {
    this.deductedAdvanceCount = deductedAdvanceCount;
  }

  public void setDeductedAdvanceSum(BigDecimal deductedAdvanceSum) {
    this.deductedAdvanceSum = deductedAdvanceSum;
  }

  public void setDepositCount(Long depositCount) {
    this.depositCount = depositCount;
  }

  public void setDepositSum(BigDecimal depositSum) {
    this.depositSum = depositSum;
  }

  public void setDic(String dic) {
    this.dic = dic;
  }

  public void setDkp(String dkp) {
    this.dkp = dkp;
  }

  public void setIcDph(String icDph) {
    this.icDph = icDph;
  }

  public void setIco(String ico) {
    this.ico = ico;
  }

  public void setInvalidReceiptCount(Long invalidReceiptCount) {
    this.invalidReceiptCount = invalidReceiptCount;
  }

  public void setInvalidReceiptSum(BigDecimal invalidReceiptSum) {
    this.invalidReceiptSum = invalidReceiptSum;
  }

  public void setInvoiceCount(Long invoiceCount) {
    this.invoiceCount = invoiceCount;
  }

  public void setInvoiceSum(BigDecimal invoiceSum) {
    this.invoiceSum = invoiceSum;
  }

  public void setKumObrat(BigDecimal kumObrat) {
    this.kumObrat = kumObrat;
  }

  public void setNegativeCount(Long negativeCount) {
    this.negativeCount = negativeCount;
  }

  public void setNegativeSum(BigDecimal negativeSum) {
    this.negativeSum = negativeSum;
  }

  public void setObrat(BigDecimal obrat) {
    this.obrat = obrat;
  }

  public void setOrgAddress(String orgAddress) {
    this.orgAddress = orgAddress;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

  public void setPrintMf(Boolean printMf) {
    this.printMf = printMf;
  }

  public void setReceiptsCount(Long receiptsCount) {
    this.receiptsCount = receiptsCount;
  }

  public void setReceiptsSum(BigDecimal receiptsSum) {
    this.receiptsSum = receiptsSum;
  }

  public void setRequestDate(Date requestDate) {
    this.requestDate = requestDate;
  }

  public void setReturnCount(Long returnCount) {
    this.returnCount = returnCount;
  }

  public void setReturnSum(BigDecimal returnSum) {
    this.returnSum = returnSum;
  }

  /**
   * Replaces the whole list, dropping rows added before, and keeps the argument by reference.
   * Passing null returns the report to its no-rows state, and the next addVatSubReportParam then
   * starts a fresh ArrayList.
   */
  public void setSubReportBeanList(List<CClosureVatSubReportDataDto> subReportBeanList) {
    this.subReportBeanList = subReportBeanList;
  }

  public void setUnitAddress(String unitAddress) {
    this.unitAddress = unitAddress;
  }

  public void setVatPayer(Boolean vatPayer) {
    this.vatPayer = vatPayer;
  }

  public void setVoucherExchangeCount(Long voucherExchangeCount) {
    this.voucherExchangeCount = voucherExchangeCount;
  }

  public void setVoucherExchangeSum(BigDecimal voucherExchangeSum) {
    this.voucherExchangeSum = voucherExchangeSum;
  }

  public void setWithDrawCount(Long withDrawCount) {
    this.withDrawCount = withDrawCount;
  }

  public void setWithDrawSum(BigDecimal withDrawSum) {
    this.withDrawSum = withDrawSum;
  }

  public void setWithEkasaData(Boolean withEkasaData) {
    this.withEkasaData = withEkasaData;
  }

  public void setZapObrat(BigDecimal zapObrat) {
    this.zapObrat = zapObrat;
  }

}
