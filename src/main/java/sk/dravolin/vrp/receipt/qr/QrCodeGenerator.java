package sk.dravolin.vrp.receipt.qr;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import sk.dravolin.vrp.print.pos.EscPosCommands;

/**
 * QR code of a text: as a bitmap (PDF, graphic POS printers) or as the ESC/POS command
 * that lets the printer draw the code itself.
 */
public class QrCodeGenerator {

    private final String text;
    private final int sizePx;

    /**
     * @param text Text encoded in the code.
     * @param sizePx Width and height of the bitmap in pixels.
     */
    public QrCodeGenerator(String text, int sizePx) {
        this.text = text;
        this.sizePx = sizePx;
    }

    /**
     * Draws the code into a black and white bitmap of the requested size.
     *
     * @return Bitmap of the code.
     * @throws WriterException The text cannot be encoded.
     */
    public Bitmap getBitmap() throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, sizePx, sizePx);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * ESC/POS <code>GS ( k</code> sequence that stores the text in the printer and prints it as a QR code.
     *
     * @param model Symbol model (49 = model 1, 50 = model 2).
     * @param moduleSize Size of one module in dots.
     * @param errorCorrection Error correction level (48 = L, 49 = M, 50 = Q, 51 = H).
     * @param feedLines Lines fed after the code.
     * @return Printer command.
     */
    public byte[] getPrintCommand(int model, int moduleSize, int errorCorrection, int feedLines) {
        byte[] data = text.getBytes(Charset.forName("CP1250"));
        int storeLength = data.length + EscPosCommands.barcodePrefix.length;
        byte[] modelCommand = EscPosCommands.qrModelSelect.clone();
        modelCommand[7] = (byte) model;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(modelCommand, 0, modelCommand.length);
        out.write(EscPosCommands.qrSizeCommand, 0, EscPosCommands.qrSizeCommand.length);
        out.write(moduleSize);
        out.write(EscPosCommands.qrErrorCommand, 0, EscPosCommands.qrErrorCommand.length);
        out.write(errorCorrection);
        out.write(EscPosCommands.qrPrefix, 0, EscPosCommands.qrPrefix.length);
        out.write(storeLength % 256);
        out.write(storeLength / 256);
        out.write(EscPosCommands.barcodePrefix, 0, EscPosCommands.barcodePrefix.length);
        out.write(data, 0, data.length);
        out.write(EscPosCommands.qrPrint, 0, EscPosCommands.qrPrint.length);
        out.write(0x1B);
        out.write(0x64);
        out.write(feedLines);
        return out.toByteArray();
    }
}
