package sk.dravolin.vrp.print;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lets the user pick an installed app that prints or shows a PDF (used where the system has no print framework).
 */
public class PrintAppChooser {

    /** Intent action of the print apps (Cloud Print and others). */
    private static final String ACTION_PRINT = "org.androidprinting.intent.action.PRINT";

    private static final String MIME_PDF = "application/pdf";

    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Called with the app the user picked.
     */
    public interface OnAppSelectedListener {
        void onAppSelected(PrintApp app, File file);
    }

    /**
     * An installed app that accepts a PDF, with the intent action it answers.
     */
    public static class PrintApp {

        private final CharSequence label;
        private final String intentAction;

        PrintApp(CharSequence label, String intentAction) {
            this.label = label;
            this.intentAction = intentAction;
        }

        public String getIntentAction() {
            return intentAction;
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Shows the apps that accept the PDF; print apps come first, then PDF viewers.
     *
     * @param context Context of the dialog.
     * @param filePath Path of the PDF, or null.
     * @param listener Gets the picked app and the file.
     */
    public void show(Context context, String filePath, final OnAppSelectedListener listener) {
        final File file = filePath != null ? new File(filePath) : null;
        final List<PrintApp> apps = new ArrayList<>();
        Set<String> packages = new HashSet<>();
        PackageManager packageManager = context.getPackageManager();

        for (String action : new String[]{ACTION_PRINT, Intent.ACTION_VIEW}) {
            Intent intent = new Intent(action);
            intent.setDataAndType(file != null ? Uri.fromFile(file) : null, MIME_PDF);
            for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
                if (packages.add(info.activityInfo.packageName)) {
                    apps.add(new PrintApp(info.loadLabel(packageManager), action));
                }
            }
        }

        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            labels[i] = apps.get(i).label;
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onAppSelected(apps.get(which), file);
                    }
                })
                .create();
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }
}
