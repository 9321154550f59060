package sk.dravolin.vrp.layout;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.SparseArrayCompat;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;

/**
 * Renders items into a PDF file in the background, then reports the file (or the failure) to the text writer.
 * A list of items is split over pages, each page starting with the page listener (the page header);
 * a single item lays out its pages itself.
 */
class PdfGenerationTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final String fileName;
    private final List<Renderable> items;
    private final Renderable item;
    private final PageListener pageListener;
    private final TextWriter textWriter;
    private final PDRectangle pageSize;
    private final PDRectangle area;
    private final LocaleManager localeManager;
    private final ClientInitViewModel viewModel;
    private final boolean invalidReceipt;

    /**
     * Task for a list of items split over pages.
     *
     * @param invalidReceipt The items make up an invalid receipt: every page carries the invalid-receipt notice
     *                       (TaskLauncher passes the caller's flag through as showPageNumbers).
     */
    PdfGenerationTask(Context context, String fileName, List<Renderable> items, PageListener pageListener,
                      TextWriter textWriter, PDRectangle pageSize, PDRectangle area, LocaleManager localeManager,
                      ClientInitViewModel viewModel, boolean invalidReceipt) {
        this(context, fileName, items, null, pageListener, textWriter, pageSize, area, localeManager, viewModel, invalidReceipt);
    }

    /**
     * Task for a single item that starts its pages itself.
     */
    PdfGenerationTask(Context context, String fileName, Renderable item, TextWriter textWriter, PDRectangle pageSize,
                      PDRectangle area, LocaleManager localeManager, ClientInitViewModel viewModel) {
        this(context, fileName, null, item, null, textWriter, pageSize, area, localeManager, viewModel, false);
    }

    private PdfGenerationTask(Context context, String fileName, List<Renderable> items, Renderable item,
                              PageListener pageListener, TextWriter textWriter, PDRectangle pageSize, PDRectangle area,
                              LocaleManager localeManager, ClientInitViewModel viewModel, boolean invalidReceipt) {
        this.context = context;
        this.fileName = fileName;
        this.items = items;
        this.item = item;
        this.pageListener = pageListener;
        this.textWriter = textWriter;
        this.pageSize = pageSize;
        this.area = area;
        this.localeManager = localeManager;
        this.viewModel = viewModel;
        this.invalidReceipt = invalidReceipt;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            PDDocument document = new PDDocument();
            try {
                PdfDocumentWriter writer = new PdfDocumentWriter(document, pageSize, area, localeManager, viewModel);
                if (item != null) {
                    item.render(context, writer);
                } else {
                    ItemMap pages = splitIntoPages();
                    for (int page = 0; page < pages.getIndex(); page++) {
                        writer.newPage();
                        renderPageHeader(writer, page + 1, pages.getIndex());
                        for (Renderable pageItem : pages.itemsAt(page)) {
                            pageItem.render(context, writer);
                        }
                    }
                }
                if (writer.getContentStream() != null) {
                    writer.getContentStream().close();
                }
                document.save(fileName);
            } finally {
                document.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean written) {
        if (written) {
            textWriter.write(fileName);
        } else {
            textWriter.newLine();
        }
    }

    /**
     * Draws what starts every page: the page listener, told the page number and count, and the invalid-receipt notice.
     */
    private void renderPageHeader(PdfDocumentWriter writer, int page, int pageCount) throws IOException {
        if (pageListener != null) {
            pageListener.onIndexChanged(pageCount);
            pageListener.onIndexSelected(page);
            pageListener.render(context, writer);
        }
        if (invalidReceipt) {
            writer.drawText(localeManager.getReceiptString(context, R.string.print_text_receipt_invalid),
                    writer.getBoldFont(), 10, Alignment.CENTER);
        }
    }

    /**
     * Measures every item on a scratch page and fills the pages in order: an item goes to the next page
     * when it no longer fits below the page header.
     */
    private ItemMap splitIntoPages() throws IOException {
        SparseArrayCompat<List<Renderable>> pages = new SparseArrayCompat<>();
        int pageCount = 0;
        PDDocument scratch = new PDDocument();
        try {
            PdfDocumentWriter measure = new PdfDocumentWriter(scratch, pageSize, area, localeManager, viewModel);
            measure.newPage();
            float top = measure.getCursorY();
            renderPageHeader(measure, 0, 0);
            float available = area.getHeight() - (top - measure.getCursorY());

            List<Renderable> pageItems = new ArrayList<>();
            float used = 0.0f;
            for (Renderable renderable : items) {
                measure.setCursorY(top);
                renderable.render(context, measure);
                float height = top - measure.getCursorY();
                if (!pageItems.isEmpty() && used + height > available) {
                    pages.put(pageCount++, pageItems);
                    pageItems = new ArrayList<>();
                    used = 0.0f;
                }
                pageItems.add(renderable);
                used += height;
            }
            pages.put(pageCount++, pageItems);
            measure.getContentStream().close();
        } finally {
            scratch.close();
        }
        return new ItemMap(pageCount, pages);
    }
}
