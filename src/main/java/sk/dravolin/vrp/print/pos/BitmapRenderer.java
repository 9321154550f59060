package sk.dravolin.vrp.print.pos;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap as raster graphics for the Star portable printers: every pixel row is sent
 * as one <code>ESC GS S</code> raster command, dark pixels are printed.
 */
class BitmapRenderer {

    private final int width;
    private final int height;
    private final int[] pixels;
    private final boolean dithering;

    /**
     * @param bitmap Picture to print.
     * @param dithering <code>true</code> to spread the grey levels by error diffusion, <code>false</code> for a plain threshold.
     * @param maxWidth Widest picture in dots; a wider one is scaled down, keeping its ratio.
     */
    BitmapRenderer(Bitmap bitmap, boolean dithering, int maxWidth) {
        Bitmap source = bitmap;
        if (bitmap.getWidth() > maxWidth) {
            source = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), false);
        }
        this.width = source.getWidth();
        this.height = source.getHeight();
        this.pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        this.dithering = dithering;
    }

    private static int greyLevel(int pixel) {
        return (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
    }

    /**
     * @return Dark dots of the picture, one flag per pixel.
     */
    private boolean[] darkDots() {
        boolean[] dark = new boolean[width * height];
        if (!dithering) {
            for (int i = 0; i < pixels.length; i++) {
                dark[i] = greyLevel(pixels[i]) < 128;
            }
            return dark;
        }
        // Floyd-Steinberg error diffusion
        int[] levels = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            levels[i] = greyLevel(pixels[i]);
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int level = levels[i];
                dark[i] = level < 128;
                int error = level - (dark[i] ? 0 : 255);
                if (x + 1 < width) {
                    levels[i + 1] += error * 7 / 16;
                }
                if (y + 1 < height) {
                    if (x > 0) {
                        levels[i + width - 1] += error * 3 / 16;
                    }
                    levels[i + width] += error * 5 / 16;
                    if (x + 1 < width) {
                        levels[i + width + 1] += error / 16;
                    }
                }
            }
        }
        return dark;
    }

    /**
     * @param compress <code>true</code> to replace blank rows by paper feed (<code>ESC I n</code>) instead of sending them.
     * @return Printer commands of the picture.
     */
    byte[] toBytes(boolean compress) {
        boolean[] dark = darkDots();
        int rowBytes = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int blankRows = 0;
        for (int y = 0; y < height; y++) {
            byte[] row = new byte[rowBytes];
            boolean blank = true;
            for (int x = 0; x < width; x++) {
                if (dark[y * width + x]) {
                    row[x / 8] |= (byte) (0x80 >> (x % 8));
                    blank = false;
                }
            }
            if (compress && blank) {
                blankRows++;
                continue;
            }
            blankRows = feed(out, blankRows);
            // ESC GS S m xL xH yL yH n: one row of rowBytes bytes
            out.write(0x1B);
            out.write(0x1D);
            out.write('S');
            out.write(1);
            out.write(rowBytes % 256);
            out.write(rowBytes / 256);
            out.write(1);
            out.write(0);
            out.write(0);
            out.write(row, 0, row.length);
        }
        feed(out, blankRows);
        return out.toByteArray();
    }

    // Feeds the paper by the given number of dot rows; returns the rows left to feed (none)
    private static int feed(ByteArrayOutputStream out, int rows) {
        while (rows > 0) {
            int step = Math.min(rows, 255);
            out.write(0x1B);
            out.write('I');
            out.write(step);
            rows -= step;
        }
        return 0;
    }
}
