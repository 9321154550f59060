/*
 * Prints a blank line and then a bitmap decoded from the logo_mf_13.jpg asset.
 */
package sk.dravolin.vrp.report.base.closure;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import sk.dravolin.vrp.print.pos.PosPrinter;

class LogoSection extends BaseClosureSection {

    @Override
    public void execute(Context context, PosPrinter printer) throws IOException {
        printer.printEmptyLine();
        AssetManager assetManager = context.getApplicationContext().getAssets();
        // open throws IOException if the asset is missing, and that propagates out of execute;
        // decodeStream returns null for undecodable data, and then only the blank line prints.
        Bitmap logo = BitmapFactory.decodeStream(assetManager.open("logo_mf_13.jpg"));
        if (logo != null) {
            printer.printBitmap(logo);
        }
    }
}
