/*
 * Background worker that runs queued print jobs on a Bluetooth receipt printer and reports one
 * PrinterStatus back through the ResultReceiver carried in the intent. For the print action it
 * reads the jobs from a serialized list in the extras or from a private file written by
 * PrinterController, and picks a PrinterProfile by type key. It then connects, writes the
 * profile's header bytes, executes each job with a PosPrinter, writes the footer bytes and
 * disconnects. Any other action only answers the receiver: the publish-result action forwards a
 * status from the extras, and anything else gets PRINT_FAILURE.
 */
package sk.dravolin.vrp.print.pos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;
import android.util.Log;

import com.bluetooth.printer.sdk.BluetoothPrinter;

import dagger.android.AndroidInjection;

import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class CJobIntentServicePosPrinter extends JobIntentService {

    /**
     * Filled through PrinterInjector during injection in onCreate; both this and repository are
     * handed to each PosPrinter.
     */
    LocaleManager settings;

    ClientInitViewModel repository;

    /**
     * Paces the worker thread between jobs; an interrupt only prints the stack trace and ends the
     * pause early.
     */
    private void sleep(long delayMillis) {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void enqueue(Context context, Intent intent) {
        // JobIntentService needs the same job ID for every enqueue of one service class, so 2000
        // must stay constant.
        JobIntentService.enqueueWork(context, CJobIntentServicePosPrinter.class, 2000, intent);
    }

    @Override public void onCreate() {
        // Injection runs before super.onCreate so settings and repository are set before any work
        // is handled.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override protected void onHandleWork(Intent intent) {

        ResultReceiver r = intent.getParcelableExtra("key.pos_print_result_receiver");
        // Starts as PRINT_FAILURE, which is what gets reported when the extras, the profile or the
        // job list are missing or empty.
        PrinterStatus status = PrinterStatus.PRINT_FAILURE;

        Bundle extras = intent.getExtras();
        // A null action also takes this branch and answers PRINT_FAILURE.
        if (intent.getAction() == null || !intent.getAction().matches("sk.qbsw.action.print")) {
            if (TextUtils.equals(intent.getAction(), "sk.qbsw.action.publish_print_result")) {
                if (extras != null && extras.getSerializable("key.pos_print_status") != null) {
                    status = (PrinterStatus) extras.getSerializable("key.pos_print_status");
                }
            }
            if (r != null) {
                Bundle b = new Bundle();
                b.putSerializable("key.pos_print_status", status);
                r.send(0, b);
            }
            return;
        }

        if (extras != null) {
            String printerType = extras.getString("sk.qbsw.key.printer_type");
            String printJsonfileName = extras.getString("sk.qbsw.key.print_file_name");
            boolean invalidReceipt = extras.getBoolean("sk.qbsw.key.invalid_receipt");
            ArrayList<PosPrintJob> printJobs = null;
            // Without a file name the jobs travel inside the intent; with one they are read from
            // the app's private file.
            if (TextUtils.isEmpty(printJsonfileName)) {
                printJobs = (ArrayList<PosPrintJob>) extras.getSerializable("sk.qbsw.key.data_to_print");
            } else {
                try {
                    FileInputStream fin = openFileInput(printJsonfileName);
                    ObjectInputStream oin = new ObjectInputStream(fin);
                    printJobs = (ArrayList<PosPrintJob>) oin.readObject();
                    oin.close();
                    fin.close();
                    // The file is removed only after a successful read. On any exception it stays
                    // and printJobs remains null, so PRINT_FAILURE is reported.
                    boolean deleted = new File(getFilesDir() + File.separator + printJsonfileName).delete();
                    Log.i("IntentServicePosPrint", "Print file delete result: " + deleted);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // An empty or unknown type key gives null, leaving the status at PRINT_FAILURE.
            PrinterProfile printerProfile = PrinterProfile.forType(printerType);
            if (printerProfile != null) {
                settings.loadClosureStrings(this); // the closure sections' texts, which nothing else loads
                PosPrinter posPrinter = new PosPrinter(this, printerProfile, settings, repository, invalidReceipt);
                if (printJobs != null && !printJobs.isEmpty()) {

                    // Besides checking pairing, this opens the connection. It is false when no
                    // bonded device name contains the display name or when connecting fails, which
                    // reports NO_DEVICE.
                    if (PrinterController.isPrinterPaired(printerProfile.getDisplayName())) {
                        BluetoothPrinter.initPrinter();

                        PrinterController.isConnected();

                        if (printerProfile.getHeaderCommand() != null) {
                            PrinterController.writeBytes(printerProfile.getHeaderCommand());
                            // The status is refreshed from the live connection state after the
                            // header and after each job, so the last job decides it unless a
                            // footer follows.
                            status = PrinterController.isConnected() ? PrinterStatus.PRINT_SUCCESS : PrinterStatus.PRINT_FAILURE;
                        }

                        for (int i = 0; i < printJobs.size(); ++i) {

                            try {

                                printJobs.get(i).execute(this, posPrinter);
                                status = PrinterController.isConnected() ? PrinterStatus.PRINT_SUCCESS : PrinterStatus.PRINT_FAILURE;
                            } catch (IOException e) {
                                e.printStackTrace();
                                // An IOException from one job stops the remaining jobs, but the
                                // footer and disconnect still run.
                                status = PrinterStatus.PRINT_FAILURE;
                                break;
                            }

                            // Pauses after every lineFeeds-th job counting from index 0. With
                            // lineFeeds 7 the worker sleeps delayMillis after jobs 0, 7, 14 and so
                            // on; lineFeeds 0 disables the pause.
                            if (printerProfile.getLineFeeds() > 0 && i % printerProfile.getLineFeeds() == 0) {
                                sleep(printerProfile.getDelayMillis());
                            }
                        }

                        if (printerProfile.getFooterCommand() != null) {
                            PrinterController.writeBytes(printerProfile.getFooterCommand());
                            // Success survives the footer only if it already held and the
                            // connection is still up.
                            status = status == PrinterStatus.PRINT_SUCCESS && PrinterController.isConnected() ? PrinterStatus.PRINT_SUCCESS : PrinterStatus.PRINT_FAILURE;
                        }

                        // Runs whenever the connection was opened, including after a failed job.
                        PrinterController.releaseDevice();
                    } else {
                        status = PrinterStatus.NO_DEVICE;
                    }
                }
            }
        }

        // One result is sent per work item, with result code 0 and the status under the key
        // PrintResultReceiver reads.
        if (r != null) {
            Bundle b = new Bundle();
            b.putSerializable("key.pos_print_status", status);
            r.send(0, b);
        }
    }
}
