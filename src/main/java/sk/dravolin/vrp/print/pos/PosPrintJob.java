package sk.dravolin.vrp.print.pos;

import android.content.Context;

import java.io.IOException;

/**
 * Tlačová úloha
 */
public interface PosPrintJob {

    /**
     * Vykonanie tlačovej úlohy
     *
     * @throws IOException Chyba výkonu úlohy
     */
    void execute(Context ctx, PosPrinter printer) throws IOException;
}
