/*
 * Prints receipt content line by line on a configured POS printer, sending all bytes through the
 * static PrinterController. Text methods lay content out to the profile's column count with
 * PosPrintUtils and pass the finished lines to printLines, which adds bold commands and counts
 * lines. Images take a printer-specific raster path chosen by the profile's type key. The line
 * counter lasts for the life of the instance and is shared by every text call.
 */
package sk.dravolin.vrp.print.pos;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.receipt.qr.QrCodeGenerator;
import sk.dravolin.vrp.print.pos.model.PosLine;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;

public class PosPrinter {
    private PrinterProfile model;
    private boolean invalidNoticeEnabled;
    /**
     * Counts the lines sent through printLines on this instance; notice lines are not counted.
     */
    private int lineCount = 0;
    private LocaleManager textProvider;
    private ClientInitViewModel settings;
    private Context context;

    PosPrinter(Context context, PrinterProfile model, LocaleManager textProvider, ClientInitViewModel settings, boolean invalidNoticeEnabled) {
        this.model = model;
        this.invalidNoticeEnabled = invalidNoticeEnabled;
        this.textProvider = textProvider;
        this.context = context;
        this.settings = settings;
    }

    /**
     * Sends each line encoded, between bold on and bold off when requested. After every second
     * counted line, when enabled, the localized notice is sent as an extra line, so five lines
     * from a fresh instance get it after the second and fourth. Because the count carries over
     * between calls, a single line after an odd total also triggers it.
     */
    private void printLines(List<String> lines, boolean bold) {
        for (String line : lines) {
            if (bold) {
                PrinterController.writeBytes(EscPosCommands.boldOn);
                PrinterController.writeBytes(PosPrintUtils.encodeForDevice(line, model));
                PrinterController.writeBytes(EscPosCommands.boldOff);
            } else {
                PrinterController.writeBytes(PosPrintUtils.encodeForDevice(line, model));
            }
            lineCount++;
            if (lineCount % 2 == 0 && invalidNoticeEnabled) {
                PrinterController.writeBytes(PosPrintUtils.encodeForDevice(textProvider.getReceiptString(context, R.string.print_text_receipt_invalid), model));
            }
        }
    }

    public ClientInitViewModel getSettings() {
        return settings;
    }

    public LocaleManager getTextProvider() {
        return textProvider;
    }

    /**
     * The empty string encodes to just the line ending and still counts toward lineCount.
     */
    public void printEmptyLine() {
        List<String> lines = new ArrayList<>(1);
        lines.add("");
        printLines(lines, false);
    }

    public int getLineWidth() {
        return model.getColumns();
    }

    /**
     * Star keys render through BitmapRenderer and then resend the profile's header command;
     * Zonerich, Bixolon and Rongta keys use bitmapToRaster. Other keys print nothing. Any
     * exception, such as a bitmap too large for the raster header, is only logged.
     */
    public void printBitmap(Bitmap bitmap) {
        PrinterController.isConnected();
        try {
            switch (model.getTypeKey()) {
                case "printer.pos.bluetooth.star.s220i":
                case "printer.pos.bluetooth.star.sm.t300i":
                    PrinterController.printRaw(new BitmapRenderer(bitmap, false, bitmap.getWidth() - 2).toBytes(false));
                    PrinterController.writeBytes(model.getHeaderCommand());
                    break;
                case "printer.pos.bluetooth.zonerich.ab330":
                case "printer.pos.bluetooth.bixolon.sppr200iibk":
                case "printer.pos.bluetooth.bixolon.sppr200iii":
                case "printer.pos.bluetooth.rongta.rpp02n":
                    PrinterController.printRaw(PosPrintUtils.bitmapToRaster(bitmap));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps at word boundaries, pads each line to the full width, joins them and splits again into
     * column-width lines.
     */
    public void printWrappedText(String text, Alignment alignment, boolean bold) {
        List<String> chunk = PosPrintUtils.wrapWords(text, model.getColumns());
        StringBuilder sb = new StringBuilder();
        for (String line : chunk) {
            sb.append(PosPrintUtils.align(line, model.getColumns(), alignment));
        }
        printLines(PosPrintUtils.splitIntoChunks(sb.toString(), model.getColumns()), bold);
    }

    /**
     * Pads each column to its own width and joins them. Widths that sum to the line width print
     * one line; a larger sum continues on the next lines.
     */
    public void printColumns(List<PosLine> lines, boolean bold) {
        StringBuilder sbLine = new StringBuilder();
        for (PosLine line : lines) {
            sbLine.append(PosPrintUtils.align(line.getText(), line.getWidth(), line.getAlignment()));
        }
        printLines(PosPrintUtils.splitIntoChunks(sbLine.toString(), model.getColumns()), bold);
    }

    /**
     * Star, Zonerich and Rongta keys print the generated bitmap, skipped when null; Bixolon keys
     * get the generator's own print command. Encoding errors are only logged.
     */
    public void printGraphic(QrCodeGenerator qrCodeGenerator) {
        try {
            switch (model.getTypeKey()) {
                case "printer.pos.bluetooth.star.s220i":
                case "printer.pos.bluetooth.star.sm.t300i":
                case "printer.pos.bluetooth.zonerich.ab330":
                case "printer.pos.bluetooth.rongta.rpp02n":
                    Bitmap b = qrCodeGenerator.getBitmap();
                    if (b != null) {
                        printBitmap(b);
                    }
                    break;
                case "printer.pos.bluetooth.bixolon.sppr200iibk":
                case "printer.pos.bluetooth.bixolon.sppr200iii":
                    PrinterController.writeBytes((qrCodeGenerator.getPrintCommand(50, 8, 49, 5)));
                    PrinterController.isConnected();
                    break;
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits without regard to words, so only the last chunk can be shorter and shifted by
     * alignment.
     */
    public void printFixedText(String text, Alignment alignment, boolean bold) {
        List<String> chunk = PosPrintUtils.splitIntoChunks(text, model.getColumns());
        StringBuilder sb = new StringBuilder();
        for (String line : chunk) {
            sb.append(PosPrintUtils.align(line, model.getColumns(), alignment));
        }
        printLines(PosPrintUtils.splitIntoChunks(sb.toString(), model.getColumns()), bold);
    }

    /**
     * A width of zero or less prints nothing.
     */
    public void printDivider() {
        if(model.getColumns() > 0) {
            List<String> lines = new ArrayList<>(1);
            StringBuilder sb = new StringBuilder(model.getColumns());
            for(int i = 0; i < model.getColumns(); i++) {
                sb.append("-");
            }
            lines.add(sb.toString());
            printLines(lines, false);
        }
    }
}
