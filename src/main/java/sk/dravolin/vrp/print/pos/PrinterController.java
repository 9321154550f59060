/*
 * Starts print requests from the UI side and exposes their progress as LiveData. print checks that
 * Bluetooth is on and packs the printer type, receipt flag and jobs into an intent, inline or via
 * a private file for more than 50 jobs. It then sets PROGRESS and enqueues
 * CJobIntentServicePosPrinter, whose final status returns through the shared PrintResultReceiver
 * into the same LiveData. The static helpers wrap the Bluetooth printer SDK calls that the service
 * uses to connect, write and disconnect.
 */
package sk.dravolin.vrp.print.pos;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bluetooth.printer.sdk.BluetoothPrinter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrinterController implements PrintStatusListener {

    /**
     * new Handler() binds to the creating thread's looper, and MutableLiveData.setValue must run
     * on the main thread, so the controller has to be created on the main thread.
     */
    private PrintResultReceiver receiver = new PrintResultReceiver(new Handler(), this);

    /**
     * One LiveData serves every request from this controller; each print call returns this same
     * instance.
     */
    private MutableLiveData<PrinterStatus> statusLiveData = new MutableLiveData<>();

    static void releaseDevice() {
        BluetoothPrinter.disconnect();
    }

    private void saveJobFile(Context c, List<PosPrintJob> jobs) {

        try {
            // This name must match the one print puts in the extras. A failed write deletes the
            // partial file, so the service then finds nothing and reports PRINT_FAILURE.
            FileOutputStream fout = c.openFileOutput("print.pos", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fout);
            oos.writeObject(jobs);
            oos.close();
            fout.close();
        } catch (IOException e) {
            e.printStackTrace();
            c.deleteFile("print.pos");
        }
    }

    static void writeBytes(byte[] data) {
        BluetoothPrinter.write(data, data.length);
    }

    private boolean ensureBluetoothEnabled(Context cxt) {

        // Step 1: Acquire a BluetoothAdapter, known as "Bluetooth adapter"
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            // Sorry, this device does not have Bluetooth.
            return false;
        }

        // Step 2: Enable the Bluetooth adapter

        if (!adapter.isEnabled()) {

            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The cast requires the caller to pass an Activity. Even after the request is shown
            // this returns false, so print enqueues nothing and has to be called again once
            // Bluetooth is on.
            Activity a = (Activity) cxt;
            a.startActivityForResult(enableBtIntent, 2); // 2 je request code, podla ktoreho sa da vysledok najst
            return false;
        }
        return true;
    }

    static boolean isPrinterPaired(String toFindBT) {

        BluetoothDevice device = null;

        Set<BluetoothDevice> bonded = BluetoothAdapter.getDefaultAdapter().getBondedDevices();

        if (bonded != null && !bonded.isEmpty()) {
            for (BluetoothDevice bt : bonded) {
                // Matches by substring of the device name; when several bonded devices match, the
                // last one iterated wins.
                if (bt.getName().contains(toFindBT)) {
                    device = bt;
                }
            }

            if (device != null) {
                // Connecting happens here, so a true result leaves the printer connected for the
                // caller to write to and later release.
                if (!BluetoothPrinter.connect(device.getAddress())) {
                    // printer je sparovana, ale pripojenie zlyhalo
                    PrinterController.releaseDevice();
                    return false;
                } else {
                    // printer je sparovana a je pripojena
                    return true;
                }
            }
        }
        return false;
    }

    static void printRaw(byte[] l) {
        BluetoothPrinter.send(l);
    }

    static boolean isConnected() {
        return BluetoothPrinter.isConnected();
    }

    public LiveData<PrinterStatus> print(Context context, String printerTypeKey, List<PosPrintJob> printJobs,
                                  boolean invalidReceipt) {

        // When Bluetooth is off nothing is enqueued, and the returned LiveData keeps whatever
        // value it already had.
        boolean bluetoothOn = ensureBluetoothEnabled(context);

        Intent i;
        if (bluetoothOn) {
            i = new Intent(context, CJobIntentServicePosPrinter.class);
            Bundle b = new Bundle();
            b.putString("sk.qbsw.key.printer_type", printerTypeKey);
            b.putBoolean("sk.qbsw.key.invalid_receipt", invalidReceipt);
            // large job lists are handed to the service through a private file instead of the intent
            if (printJobs != null && printJobs.size() > 50) {
                saveJobFile(context, printJobs);
                String JOB_FILE_NAME = "print.pos";
                b.putString("sk.qbsw.key.print_file_name", JOB_FILE_NAME);
            } else {
                // The cast requires an ArrayList or null. A null list reaches the service as null
                // and ends in PRINT_FAILURE.
                b.putSerializable("sk.qbsw.key.data_to_print", (ArrayList<PosPrintJob>) printJobs);
            }
            // PROGRESS is set before enqueueing, so observers see it before any result from the
            // service.
            statusLiveData.setValue(PrinterStatus.PROGRESS);
            i.putExtras(b);
            i.setAction("sk.qbsw.action.print");
            // The receiver is parcelled into the intent, and the service sends its status back
            // through it to onPrintStatus.
            i.putExtra("key.pos_print_result_receiver", receiver);

            CJobIntentServicePosPrinter.enqueue(context, i);
        }
        return statusLiveData;
    }

    @Override public void onPrintStatus(PrinterStatus status) {
        statusLiveData.setValue(status);
    }
}
