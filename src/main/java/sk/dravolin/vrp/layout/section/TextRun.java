package sk.dravolin.vrp.layout.section;

import c.f.c.f.j.i_2;

/**
 * Fragment of text within a line.
 */
class TextRun {

    private i_2 font;
    private int fontSize;
    // Offset in points, relative to start of line column.
    private float x;
    private String text;
    private float width;

    TextRun(String text, i_2 font, int fontSize, float x, float width) {
        this.text = text;
        this.font = font;
        this.fontSize = fontSize;
        this.x = x;
        this.width = width;
    }

    float getWidth() {
        return width;
    }

    i_2 getFont() {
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
