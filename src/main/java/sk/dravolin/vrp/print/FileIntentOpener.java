package sk.dravolin.vrp.print;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a PDF to the app that answers the given intent action.
 */
public class FileIntentOpener {

    /**
     * @param context Context that starts the app.
     * @param file The PDF.
     * @param intentAction Action of the picked app (see {@link PrintAppChooser.PrintApp#getIntentAction()}).
     */
    public static void open(Context context, File file, String intentAction) {
        Intent intent = new Intent(intentAction);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
