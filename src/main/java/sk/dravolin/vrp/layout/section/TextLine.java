/*
 * Builds one horizontal line of text runs and draws it. Each addRun places a run after the columns
 * of the runs before it, and draw writes every run at its stored x with its own baseline. Column
 * positions therefore depend on the order in which runs are added.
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
 * Line (ie. left-to-right) of text runs.
 */
public class TextLine {

    private float scale;
    private List<TextRun> runs;
    private float startOffset;

    public TextLine(float scale, float startOffset) {
        this.scale = scale;
        this.runs = new ArrayList<>();
        this.startOffset = startOffset;
    }

    private List<TextRun> getRuns() {
        return runs;
    }

    /**
     * Next free x: startOffset plus each run's column width (already scaled), not the width of its
     * text.
     */
    private float computeWidth() {
        float x = startOffset;
        for (TextRun run : runs) {
            x += run.getWidth();
        }
        return x;
    }

    /**
     * Largest scaled font bounding-box height among the runs, or 0 when there are none.
     */
    public float maxWidth() {
        float maxWidth = 0.0f;
        for (TextRun run : runs) {
            float width =
                    TextMetrics.scaledCharWidth(run.getFont(), run.getFontSize());
            maxWidth = maxWidth < width ? width : maxWidth;
        }
        return maxWidth;
    }

    public void draw(PDPageContentStream pcs, float y) throws IOException {
        for (TextRun run : this.getRuns()) {
            // The baseline sits one scaled bounding-box height below y, so runs of different sizes
            // share a top edge.
            float drawPointY = y -
                    TextMetrics.scaledCharWidth(run.getFont(), run.getFontSize());

            pcs.beginText();
            pcs.setFont(run.getFont(), run.getFontSize());
            pcs.newLineAtOffset(run.getX(), drawPointY);
            pcs.showText(run.getText());
            pcs.endText();
        }
    }

    public TextLine addRun(String text, PDFont font, int fontSize, Alignment alignment, float width) throws IOException {
        // The column is scaled before alignment; e.g. with scale 2, width 50 and startOffset 10, a
        // LEFT run starts at x 10 and the next run at 110.
        width = width * this.scale;
        float x = this.computeWidth();

        if (alignment == Alignment.RIGHT) {
            x += TextMetrics.rightOffset(text, width, font, fontSize);
        } else if (alignment == Alignment.CENTER) {
            x += TextMetrics.centeredOffset(text, width, font, fontSize);
        }

        this.runs.add(new TextRun(text, font, fontSize, x, width));
        return this;
    }

}
