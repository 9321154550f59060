/*
 * Holds the lines of one cell, added raw with addLine or word-wrapped with addWrappedText, and
 * draws them top-down inside a cell whose x and top y the caller gives. totalHeight and drawLines
 * use the same per-line step: the font's bounding-box height scaled to the font size.
 */
package sk.dravolin.vrp.layout.section;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.layout.TextMetrics;

/**
 * Row of text within a section.
 */
public class TextRow {

    private PDFont font;
    private int fontSize;
    private Alignment alignment;
    private float width;
    private List<String> lines;
    private int color;


    public TextRow(PDFont font, int fontSize, Alignment alignment, float width, int color) {
        this.font = font;
        this.fontSize = fontSize;
        this.alignment = alignment;
        this.width = width;
        this.color = color;
        this.lines = new ArrayList<>();
    }

    /**
     * Two paddings plus one step per line; e.g. spacing 4 and three lines of height 10 give 38.
     */
    public float totalHeight(float lineSpacing) {
        final int linesCount = lines.size();
        final float charWidth = TextMetrics.scaledCharWidth(font, fontSize);
        return (lineSpacing * 2) + (charWidth * linesCount);
    }

    public int getColor() {
        return color;
    }

    public void addLine(String line) {
        lines.add(line);
    }

    public void addWrappedText(String line, float padding) throws IOException {
        // The wrap limit is width times padding; width 100 at padding 0.9 wraps at 90 points.
        lines.addAll(TextMetrics.wrapByWord(line, font, fontSize, width * padding));
    }

    public void drawLines(PDPageContentStream stream, float x, float y, float rowWidth, float lineSpacing) throws IOException {
        // Each line is positioned from the row's left edge.
        float pointX = x;
        for (String line : lines) {
            stream.beginText();
            // y drops before drawing, so the first baseline is one step below the top.
            y = y - TextMetrics.scaledCharWidth(font, fontSize);
            stream.setFont(font, fontSize);

            // LEFT and RIGHT keep lineSpacing from the edges; CENTER ignores it. Any other
            // alignment leaves pointX at x.
            if (alignment == Alignment.LEFT) {
                pointX = x + lineSpacing;
            } else if (alignment == Alignment.RIGHT) {
                pointX = x - lineSpacing + TextMetrics.rightOffset(line, rowWidth, font, fontSize);
            } else if (alignment == Alignment.CENTER) {
                pointX = TextMetrics.centeredOffset(line, rowWidth, font, fontSize) + x;
            }

            stream.newLineAtOffset(pointX, y);
            stream.showText(line);
            stream.endText();
        }
    }

    public float getWidth() {
        return width;
    }

}
