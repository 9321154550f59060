package sk.dravolin.vrp.layout;

import android.content.Context;

import java.io.IOException;

/**
 * Interface for any object that can be drawn.
 */
public interface Renderable {

    /**
     * Draws object using the given writer.
     * @param context Android context.
     * @param outWriter Writer to draw into.
     */
    void render(Context context, PdfDocumentWriter outWriter) throws IOException;

}
