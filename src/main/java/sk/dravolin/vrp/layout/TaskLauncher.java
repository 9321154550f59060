package sk.dravolin.vrp.layout;

import android.content.Context;

import java.util.List;

import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;

/**
 * Entry point for launching rendering tasks.
 */
public class TaskLauncher {

    @SuppressWarnings("WeakerAccess")
    public static final PDRectangle FORMAT_A = PDRectangle.A4;
    @SuppressWarnings("WeakerAccess")
    public static final PDRectangle FORMAT_B = PDRectangle.A5;
    @SuppressWarnings("WeakerAccess")
    public static final PDRectangle FORMAT_C = PDRectangle.A6;
    /**
     * Each printable area is its format inset by 40 points on every side. For A4 (about 595.28 x
     * 841.89 points) that gives 515.28 x 761.89 starting at (40, 40).
     */
    private static final PDRectangle AREA_A =
            new PDRectangle(40.0f, 40.0f, FORMAT_A.getWidth() - 40.0f - 40.0f, FORMAT_A.getHeight() - 40.0f - 40.0f);
    private static final PDRectangle AREA_B =
            new PDRectangle(40.0f, 40.0f, FORMAT_B.getWidth() - 40.0f - 40.0f, FORMAT_B.getHeight() - 40.0f - 40.0f);
    private static final PDRectangle AREA_C =
            new PDRectangle(40.0f, 40.0f, FORMAT_C.getWidth() - 40.0f - 40.0f, FORMAT_C.getHeight() - 40.0f - 40.0f);

    // Passed through to the tasks.
    private Context context;

    /**
     * C'tor
     *
     * @param context Context to be passed through to tasks.
     */
    public TaskLauncher(Context context) {
        this.context = context;
    }

    /**
     * Compute printable area for passed page size.
     * Printable area is page size minus predefined margins.
     *
     * @param pageSize Page size for computation.
     * @return Printable page size.
     */
    private PDRectangle areaFor(PDRectangle pageSize) {
        // Formats are matched by reference, so only the FORMAT_* constants pick their own area.
        // Any other rectangle, even one of equal size, and null all get AREA_C.
        if(pageSize == TaskLauncher.FORMAT_A) {
            return TaskLauncher.AREA_A;
        }

        if(pageSize == TaskLauncher.FORMAT_B) {
            return TaskLauncher.AREA_B;
        }

        return TaskLauncher.AREA_C;
    }

    /**
     * Create and start render task for a list of items.
     *
     * @param fileName Filename for created PDF.
     * @param items Items to be rendered.
     * @param pageListener Page listener.
     * @param pageSize Page size.
     * @param textWriter Text writer passed to the task.
     * @param localeManager Locale manager passed to the task.
     * @param viewModel View-model passed to the task.
     * @param showPageNumbers Flag passed to the task.
     *
     * @see PdfGenerationTask
     */
    public void startRenderList(String fileName, List<Renderable> items, PageListener pageListener,
                                PDRectangle pageSize, TextWriter textWriter, LocaleManager localeManager,
                                ClientInitViewModel viewModel, boolean showPageNumbers) {
        // Each call builds and executes a fresh task and keeps no reference to it. The printable
        // area is derived from pageSize before the task is built.
        new PdfGenerationTask(
                this.context,
                fileName,
                items,
                pageListener,
                textWriter,
                pageSize,
                this.areaFor(pageSize),
                localeManager,
                viewModel,
                showPageNumbers
        ).execute();
    }

    /**
     * Create and start render task for a single item.
     */
    public void startRenderItem(String fileName, Renderable item, PDRectangle pageSize,
                                LocaleManager localeManager, ClientInitViewModel viewModel,
                                TextWriter textWriter) {
        // Single-item form: no page listener and no page-number flag are passed.
        new PdfGenerationTask(
                this.context,
                fileName,
                item,
                textWriter,
                pageSize,
                this.areaFor(pageSize),
                localeManager,
                viewModel
        ).execute();
    }

}
