package sk.dravolin.vrp.layout.section;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;

/**
 * Fragment of text within a line.
 */
class TextRun {

    private PDFont font;
    private int fontSize;
    // Offset in points, relative to start of line column.
    private float x;
    private String text;
    /**
     * Scaled box width used by TextLine to place the next run; this is not the measured text
     * width.
     */
    private float width;

    TextRun(String text, PDFont font, int fontSize, float x, float width) {
        this.text = text;
        this.font = font;
        this.fontSize = fontSize;
        this.x = x;
        this.width = width;
    }

    float getWidth() {
        return width;
    }

    PDFont getFont() {
        return font;
    }

    int getFontSize() {
        return fontSize;
    }

    float getX() {
        return x;
    }

    String getText() {
        return text;
    }

}
