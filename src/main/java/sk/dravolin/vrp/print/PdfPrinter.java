package sk.dravolin.vrp.print;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sk.pelrira.crp.client.model.enumerates.EPrintFormat;

/**
 * Prints a PDF through the system print framework.
 */
public class PdfPrinter {

    /**
     * @param context Context of the print dialog (an activity).
     * @param file The PDF.
     * @param pageSize Paper the document was laid out for.
     */
    public static void print(Context context, File file, EPrintFormat pageSize) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(mediaSize(pageSize))
                .build();
        printManager.print(file.getName(), new FileDocumentAdapter(file), attributes);
    }

    private static PrintAttributes.MediaSize mediaSize(EPrintFormat pageSize) {
        switch (pageSize) {
            case A5:
                return PrintAttributes.MediaSize.ISO_A5;
            case A6:
                return PrintAttributes.MediaSize.ISO_A6;
            default:
                return PrintAttributes.MediaSize.ISO_A4;
        }
    }

    /**
     * Streams the finished PDF to the print service.
     */
    private static class FileDocumentAdapter extends PrintDocumentAdapter {

        private final File file;

        FileDocumentAdapter(File file) {
            this.file = file;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            PrintDocumentInfo info = new PrintDocumentInfo.Builder(file.getName())
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();
            callback.onLayoutFinished(info, true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) >= 0) {
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        return;
                    }
                    out.write(buffer, 0, read);
                }
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                callback.onWriteFailed(e.getMessage());
            }
        }
    }
}
