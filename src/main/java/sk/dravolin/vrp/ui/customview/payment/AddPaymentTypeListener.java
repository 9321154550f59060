/*
 * Callbacks for the two options of the add-payment-type view.
 */
package sk.dravolin.vrp.ui.customview.payment;

public interface AddPaymentTypeListener {
    void onAddForeignCurrency();

    void onAddPaymentType();
}
