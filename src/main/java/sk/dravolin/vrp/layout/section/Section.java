package sk.dravolin.vrp.layout.section;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import c.f.c.f.d_2;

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

    public float maxRowHeight() {
        float max = 0.0f;
        for (TextRow line : rows) {
            float rowHeight = line.totalHeight(this.width);

            max = max < rowHeight ? rowHeight : max;
        }

        return max;
    }

    public void drawRows(d_2 stream, float x, float y) throws IOException {

        float accumulator = 0.0f;
        for (TextRow row : this.rows) {
            float pointX = x + accumulator;
            float pointY = y - this.maxRowHeight();
            float itemWidth = this.spacing * row.getWidth();
            float itemHeight = this.maxRowHeight();

            if (row.getColor() != 255) {
                stream.a(pointX, pointY, itemWidth,  itemHeight);
                stream.a(row.getColor());
                stream.d();
                stream.a(0);
            }

            if (this.outlined) {
                stream.a(pointX, pointY, itemWidth,  itemHeight);
                stream.g();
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
