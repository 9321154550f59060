/*
 * Hands the status bundle sent by the print service to a PrintStatusListener on the handler given
 * at construction. The result code is ignored, and results are dropped when the listener is null.
 */
package sk.dravolin.vrp.print.pos;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class PrintResultReceiver extends ResultReceiver {

    private PrintStatusListener listener;

    PrintResultReceiver(Handler handler, PrintStatusListener printerInterface) {
        super(handler);
        listener = printerInterface;
    }

    @Override protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (listener != null) {
            listener.onPrintStatus((PrinterStatus) resultData.getSerializable("key.pos_print_status"));
        }
    }
}
