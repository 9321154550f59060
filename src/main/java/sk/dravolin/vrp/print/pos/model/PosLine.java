package sk.dravolin.vrp.print.pos.model;

import sk.dravolin.vrp.layout.Alignment;

/**
 * One column cell of a POS text line.
 */
public class PosLine {

    private final String text;
    private final int width;
    private final Alignment alignment;

    /**
     * @param text Text of the cell.
     * @param width Width of the cell in characters.
     * @param alignment Alignment of the text within the cell.
     */
    public PosLine(String text, int width, Alignment alignment) {
        this.text = text;
        this.width = width;
        this.alignment = alignment;
    }

    public String getText() {
        return text;
    }

    public int getWidth() {
        return width;
    }

    public Alignment getAlignment() {
        return alignment;
    }
}
