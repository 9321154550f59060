/*
 * Callback through which PrintResultReceiver passes a print status to its owner.
 */
package sk.dravolin.vrp.print.pos;

public interface PrintStatusListener {

    void onPrintStatus(PrinterStatus printerStatus);
}
