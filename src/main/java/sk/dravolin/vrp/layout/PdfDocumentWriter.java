package sk.dravolin.vrp.layout;

import android.graphics.Bitmap;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.section.Section;
import sk.dravolin.vrp.layout.section.TextLine;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;

/**
 * Page writer handed to {@link Renderable#render}: draws into the current page of a PDF document,
 * from the top of the content area downwards. The vertical cursor is where the next block starts.
 */
public class PdfDocumentWriter {

    // TrueType font shipped with PdfBox-Android; unlike the standard 14 fonts it encodes the Slovak letters
    private static final String FONT_PATH = "com/tom_roush/pdfbox/resources/ttf/LiberationSans-Regular.ttf";

    private final PDDocument document;
    private final PDRectangle pageSize;
    private final PDRectangle contentArea;
    private final LocaleManager localeManager;
    private final ClientInitViewModel initRepository;
    private final PDFont font;

    private PDPageContentStream contentStream;
    private float cursorY;

    /**
     * @param document Document the pages are added to.
     * @param pageSize Size of the pages.
     * @param contentArea Printable area of a page.
     * @param localeManager Texts for the renderables.
     * @param initRepository Client settings for the renderables.
     */
    PdfDocumentWriter(PDDocument document, PDRectangle pageSize, PDRectangle contentArea,
                      LocaleManager localeManager, ClientInitViewModel initRepository) throws IOException {
        this.document = document;
        this.pageSize = pageSize;
        this.contentArea = contentArea;
        this.localeManager = localeManager;
        this.initRepository = initRepository;
        try (InputStream fontStream = PDFBoxResourceLoader.getStream(FONT_PATH)) {
            this.font = PDType0Font.load(document, fontStream);
        }
        this.cursorY = contentArea.getUpperRightY();
    }

    public PDFont getRegularFont() {
        return font;
    }

    /** The only embedded font has no bold face, so bold text uses the regular one. */
    public PDFont getBoldFont() {
        return font;
    }

    /** The only embedded font has no italic face, so italic text uses the regular one. */
    public PDFont getItalicFont() {
        return font;
    }

    public float getLeftMargin() {
        return contentArea.getLowerLeftX();
    }

    public PDRectangle getPageSize() {
        return pageSize;
    }

    public PDRectangle getContentArea() {
        return contentArea;
    }

    public LocaleManager getLocaleManager() {
        return localeManager;
    }

    public ClientInitViewModel getInitRepository() {
        return initRepository;
    }

    public float getCursorY() {
        return cursorY;
    }

    public void setCursorY(float cursorY) {
        this.cursorY = cursorY;
    }

    public PDPageContentStream getContentStream() {
        return contentStream;
    }

    /**
     * Closes the current page and starts a new one with the cursor at the top of the content area.
     */
    public void newPage() throws IOException {
        if (contentStream != null) {
            contentStream.close();
        }
        PDPage page = new PDPage(pageSize);
        document.addPage(page);
        contentStream = new PDPageContentStream(document, page);
        cursorY = contentArea.getUpperRightY();
    }

    /**
     * Moves the cursor down by the height of one line of the given font.
     */
    public void advance(PDFont font, int fontSize) {
        cursorY -= TextMetrics.scaledCharWidth(font, fontSize);
    }

    /**
     * Draws a horizontal line across the content area at the cursor and moves the cursor below it.
     */
    public void drawRule(float lineWidth) throws IOException {
        contentStream.setLineWidth(lineWidth);
        contentStream.moveTo(getLeftMargin(), cursorY);
        contentStream.lineTo(getLeftMargin() + contentArea.getWidth(), cursorY);
        contentStream.stroke();
        cursorY -= lineWidth;
    }

    /**
     * Draws a line of text runs at the cursor and moves the cursor below it.
     */
    public void drawBlock(TextLine line) throws IOException {
        line.draw(contentStream, cursorY);
        cursorY -= line.maxWidth();
    }

    /**
     * Draws the rows of a section side by side at the cursor and moves the cursor below the tallest one.
     */
    public void drawRowBlock(Section section) throws IOException {
        float height = section.maxRowHeight();
        section.drawRows(contentStream, getLeftMargin(), cursorY);
        cursorY -= height;
    }

    /**
     * Draws one line of text across the whole content area.
     */
    public void drawText(String text, PDFont font, int fontSize, Alignment alignment) throws IOException {
        drawText(text, font, fontSize, alignment, 1.0f);
    }

    /**
     * Draws one line of text, aligned within the given part of the content area width.
     */
    public void drawText(String text, PDFont font, int fontSize, Alignment alignment, float widthFraction) throws IOException {
        drawLine(text, font, fontSize, alignment, contentArea.getWidth() * widthFraction);
    }

    /**
     * Draws text broken character by character into lines that fit the given part of the content area width.
     */
    public void drawTextScaled(String text, PDFont font, int fontSize, Alignment alignment, float widthFraction) throws IOException {
        float width = contentArea.getWidth() * widthFraction;
        drawLines(TextMetrics.wrapByChar(text, font, fontSize, width), font, fontSize, alignment, width);
    }

    /**
     * Draws text broken at spaces into lines that fit the given part of the content area width.
     */
    public void drawWrappedText(String text, PDFont font, int fontSize, Alignment alignment, float widthFraction) throws IOException {
        float width = contentArea.getWidth() * widthFraction;
        drawLines(TextMetrics.wrapByWord(text, font, fontSize, width), font, fontSize, alignment, width);
    }

    /**
     * Draws a bitmap (one pixel to one point) with its top edge at the given height.
     *
     * @param bitmap Picture.
     * @param top Height of the top edge.
     * @param alignment Horizontal position within the content area.
     * @param moveCursor <code>true</code> to move the cursor below the picture.
     */
    public void drawImage(Bitmap bitmap, float top, Alignment alignment, boolean moveCursor) throws IOException {
        PDImageXObject image = LosslessFactory.createFromImage(document, bitmap);
        float x = getLeftMargin() + TextMetrics.alignOffset(bitmap.getWidth(), contentArea.getWidth(), alignment);
        contentStream.drawImage(image, x, top - bitmap.getHeight());
        if (moveCursor) {
            cursorY = top - bitmap.getHeight();
        }
    }

    private void drawLines(List<String> lines, PDFont font, int fontSize, Alignment alignment, float width) throws IOException {
        for (String line : lines) {
            drawLine(line, font, fontSize, alignment, width);
        }
    }

    private void drawLine(String text, PDFont font, int fontSize, Alignment alignment, float width) throws IOException {
        cursorY -= TextMetrics.scaledCharWidth(font, fontSize);
        float x = getLeftMargin() + TextMetrics.alignOffset(TextMetrics.textWidth(text, font, fontSize), width, alignment);
        contentStream.beginText();
        contentStream.setFont(font, fontSize);
        contentStream.newLineAtOffset(x, cursorY);
        contentStream.showText(text);
        contentStream.endText();
    }
}
