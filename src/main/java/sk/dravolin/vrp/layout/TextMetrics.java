package sk.dravolin.vrp.layout;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;

/**
 * Methods for computing of text metrics and text wrapping.
 */
public class TextMetrics {

    /**
     * Compute half of difference of two floating point numbers.
     *
     * @param subtrahend Subtrahend.
     * @param minuend Minuend.
     * @return Half of difference between numbers.
     */
    public static float halfDelta(float subtrahend, float minuend) {
        // Going through Float.toString keeps the float's short decimal form, so 0.1f stays 0.1.
        // The result is (minuend - subtrahend) / 2, rounded half-up to 4 places. It is negative
        // when the first argument is larger, e.g. halfDelta(100, 515.28) = 207.64.
        BigDecimal result = new BigDecimal(Float.toString(minuend))
                .subtract(new BigDecimal(Float.toString(subtrahend)));
        result = result.divide(new BigDecimal("2.0"), 4, RoundingMode.HALF_UP);
        return result.floatValue();
    }

    /**
     * Calculates horizontal offset of text based on desired alignment and text width.
     *
     * Offset is basically how far the text starts from left edge of box.
     *
     * @param textWidth Width of text.
     * @param containerWidth Width of container (box) containing text.
     * @param alignment Desired alignment of text.
     * @return Horizontal offset (in points) for given text.
     */
    public static float alignOffset(float textWidth, float containerWidth, Alignment alignment) {

        if(alignment == Alignment.LEFT) {
            return 0.0f;
        }

        if(alignment == Alignment.RIGHT) {
            return TextMetrics.difference(textWidth, containerWidth);
        }

        if(alignment == Alignment.CENTER) {
            return TextMetrics.halfDelta(textWidth, containerWidth);
        }

        // Reached only for null, since all three constants return above.
        return 0.0f;
    }

    // Font bounding box value from the font descriptor, scaled to the font size.
    public static float scaledCharWidth(PDFont font, int size) {
        // PDFBox font metrics are in 1/1000 units. Multiplying by size and dividing by 1000 gives
        // points, e.g. 1000 at size 12 gives 12.0.
        BigDecimal result = new BigDecimal(Integer.toString(size));
        return new BigDecimal(Float.toString(font.getFontDescriptor().getFontBoundingBox().getHeight())).multiply(result).divide(new BigDecimal("1000.0"), 4, RoundingMode.HALF_UP).floatValue();
    }

    public static float centeredOffset(String text, float parentWidth, PDFont font, int size) throws IOException {
        return halfDelta(textWidth(text, font, size), parentWidth);
    }

    public static float textWidth(String text, PDFont font, int size) throws IOException {
        BigDecimal result = new BigDecimal(Integer.toString(size));
        // Same 1/1000 scaling, e.g. a string width of 2500 at size 10 gives 25.0 points.
        return new BigDecimal(Float.toString(font.getStringWidth(text))).multiply(result).divide(new BigDecimal("1000.0"), 4, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Wrap text character by character so that no line exceeds the given width.
     *
     * @param str Text to be wrapped.
     * @param font Font in which to wrap.
     * @param size Size of font.
     * @param maxWidth Max width of line.
     * @return List of lines of wrapped text.
     */
    public static List<String> wrapByChar(String str, PDFont font, int size, float maxWidth) throws IOException {

        BigDecimal fontSize = new BigDecimal(Integer.toString(size));
        BigDecimal maxLineWidth = new BigDecimal(Float.toString(maxWidth));
        List<String> lines = new ArrayList<>();
        StringBuilder curLine = new StringBuilder();
        char[] cs = str.toCharArray();

        for (char ch : cs) {
            String textWithCharacter = curLine.toString() + ch;
            BigDecimal charWidth = new BigDecimal(Float.toString(font.getStringWidth(textWithCharacter)));
            BigDecimal widthInPoints = charWidth.multiply(fontSize);
            BigDecimal widthScaled = widthInPoints.divide(new BigDecimal("1000.0"), 4, RoundingMode.HALF_UP);

            // The overflowing character starts a new line and is never split further. If the first
            // character already overflows, an empty first line is emitted.
            if (widthScaled.compareTo(maxLineWidth) > 0) {
                if (curLine.length() > 0) {
                    StringBuilder workaround = new StringBuilder();
                    workaround.append(curLine.substring(0, curLine.length()));
                    curLine = workaround;
                }
                lines.add(curLine.toString());
                curLine = new StringBuilder();
            }
            curLine.append(ch);
        }

        // The last partial line is always added, so empty input yields one empty line.
        lines.add(curLine.toString());
        return lines;
    }

    /**
     * The subtrahend comes first and nothing is rounded, e.g. difference(30, 100) = 70.
     */
    public static float difference(float subtrahend, float minuend) {
        return new BigDecimal(Float.toString(minuend)).subtract(new BigDecimal(Float.toString(subtrahend))).floatValue();
    }

    public static float rightOffset(String text, float parentWidth, PDFont font, int size) throws IOException {
        return difference(textWidth(text, font, size), parentWidth);
    }

    /**
     * Wrap text by given font and size to equalize width.
     *
     * @param str Text to be wrapped.
     * @param font Font in which to wrap.
     * @param size Size of font.
     * @param maxWidth Max width of line.
     * @return List of lines of wrapped text.
     */
    public static List<String> wrapByWord(String str, PDFont font, int size, float maxWidth) throws IOException {

        BigDecimal fontSize = new BigDecimal(Integer.toString(size));
        BigDecimal maxLineWidth = new BigDecimal(Float.toString(maxWidth));

        List<String> lines = new ArrayList<>();
        String curLine = "";
        // Splits on single spaces only. Consecutive or leading spaces give empty words, and
        // String.split drops trailing ones.
        String[] splits = str.split(" ");

        for (String split : splits) {
            // The separator is added before measuring, so the measured width includes it.
            if (!curLine.isEmpty()) {
                curLine += " ";
            }

            String textWithWord = curLine + split;
            BigDecimal lineWidth = new BigDecimal(Float.toString(font.getStringWidth(textWithWord)));

            BigDecimal widthScaled = lineWidth.multiply(fontSize).divide(new BigDecimal("1000.0"), 4, RoundingMode.HALF_UP);
            // The word moves whole to the next line even when it alone is wider than maxWidth;
            // words are never broken.
            if (widthScaled.compareTo(maxLineWidth) > 0) {
                // Drops the separator added above, so emitted lines carry no trailing space.
                if (
                        !curLine.isEmpty()
                                && curLine.charAt(curLine.length() - 1) == ' '
                        ) {
                    curLine = curLine.substring(0, curLine.length() - 1);
                }

                // When the first word already overflows, this emits an empty line.
                lines.add(curLine);
                curLine = split;
            } else {
                curLine += split;
            }
        }

        lines.add(curLine);
        return lines;
    }

}
