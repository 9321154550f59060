package sk.dravolin.vrp.layout.section;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import c.f.c.f.d_2;
import c.f.c.f.j.i_2;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.layout.TextMetrics;

/**
 * Row of text within a section.
 */
public class TextRow {

    private i_2 font;
    private int fontSize;
    private Alignment alignment;
    private float width;
    private List<String> lines;
    private int color;


    public TextRow(i_2 font, int fontSize, Alignment alignment, float width, int color) {
        this.font = font;
        this.fontSize = fontSize;
        this.alignment = alignment;
        this.width = width;
        this.color = color;
        this.lines = new ArrayList<>();
    }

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
        lines.addAll(TextMetrics.wrapByWord(line, font, fontSize, width * padding));
    }

    public void drawLines(d_2 stream, float x, float y, float rowWidth, float lineSpacing) throws IOException {
        // Each line is positioned from the row's left edge.
        float pointX = x;
        for (String line : lines) {
            stream.a();
            y = y - TextMetrics.scaledCharWidth(font, fontSize);
            stream.a(font, fontSize);

            if (alignment == Alignment.LEFT) {
                pointX = x + lineSpacing;
            } else if (alignment == Alignment.RIGHT) {
                pointX = x - lineSpacing + TextMetrics.rightOffset(line, rowWidth, font, fontSize);
            } else if (alignment == Alignment.CENTER) {
                pointX = TextMetrics.centeredOffset(line, rowWidth, font, fontSize) + x;
            }

            stream.c(pointX, y);
            stream.a(line);
            stream.c();
        }
    }

    public float getWidth() {
        return width;
    }

}
