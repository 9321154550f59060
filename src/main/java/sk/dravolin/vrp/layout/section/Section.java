/*
 * Lays out text rows as side-by-side cells on a PDF page: rows are collected with addRow, then
 * drawRows walks them left to right, sizing every cell to the tallest row, optionally filling and
 * outlining it, and handing the text to TextRow.drawLines. The width field reaches rows as their
 * padding and line spacing, while spacing multiplies each row's own width to get its cell width.
 */
package sk.dravolin.vrp.layout.section;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

/**
 * Text rows laid out side by side, each with optional background fill and outline.
 */
public class Section {

    private float spacing;
    private List<TextRow> rows;
    private float width;
    private boolean outlined;

    public Section(float spacing, float width, boolean outlined) {
        this.spacing = spacing;
        this.width = width;
        this.outlined = outlined;
        this.rows = new ArrayList<>();
    }

    /**
     * Tallest row height, with this.width as padding; 0 when there are no rows. E.g. width 4 and a
     * row of two lines at height 10 give 28.
     */
    public float maxRowHeight() {
        float max = 0.0f;
        for (TextRow line : rows) {
            float rowHeight = line.totalHeight(this.width);

            max = max < rowHeight ? rowHeight : max;
        }

        return max;
    }

    public void drawRows(PDPageContentStream stream, float x, float y) throws IOException {

        float accumulator = 0.0f;
        for (TextRow row : this.rows) {
            float pointX = x + accumulator;
            float pointY = y - this.maxRowHeight();
            // Cell width, which also advances the next cell's x: row width 30 at spacing 2 gives
            // 60.
            float itemWidth = this.spacing * row.getWidth();
            float itemHeight = this.maxRowHeight();

            // A color of 255 skips the fill; the color resets to 0 afterwards so the text is not
            // drawn in the fill color.
            if (row.getColor() != 255) {
                stream.addRect(pointX, pointY, itemWidth,  itemHeight);
                stream.setNonStrokingColor(row.getColor());
                stream.fill();
                stream.setNonStrokingColor(0);
            }

            if (this.outlined) {
                stream.addRect(pointX, pointY, itemWidth,  itemHeight);
                stream.stroke();
            }

            row.drawLines(stream, pointX, y, itemWidth, this.width);
            accumulator += itemWidth;
        }

    }

    public void addRow(TextRow row) {
        this.rows.add(row);
    }

    public float getSpacing() {
        return this.spacing;
    }

}
