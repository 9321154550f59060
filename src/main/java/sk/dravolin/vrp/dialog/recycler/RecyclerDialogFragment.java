/*
 * Dialog fragment that shows a RecyclerView list with the given adapter inside an AlertDialog with
 * a title and a positive and a negative button. The constructor takes the adapter, the labels and
 * optional Kotlin callbacks; each button runs its callback, if any, and then dismisses the
 * fragment. Back presses and outside touches do not close it, so only the two buttons do.
 */
package sk.dravolin.vrp.dialog.recycler;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;

@SuppressLint("ValidFragment")
public final class RecyclerDialogFragment extends AppCompatDialogFragment {

    private final String title;
    private final String positiveLabel;
    private final String negativeLabel;

    private final Function0<Unit> positiveAction;
    private final Function0<Unit> negativeAction;

    private final RecyclerView.Adapter<?> adapter;

    private HashMap viewCache;

    public RecyclerDialogFragment(final RecyclerView.Adapter<?> adapter,
                                  final String title,
                                  final String positiveLabel,
                                  final Function0<Unit> positiveAction,
                                  final String negativeLabel,
                                  final Function0<Unit> negativeAction) {
        super();
        this.adapter = adapter;
        this.title = title;
        this.positiveLabel = positiveLabel;
        this.positiveAction = positiveAction;
        this.negativeLabel = negativeLabel;
        this.negativeAction = negativeAction;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent; the builder's setView attaches it to the dialog.
        View promptsView = View.inflate(getContext(), R.layout.dialog_recyclerview, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set the inflated layout to the alert dialog builder
        alertDialogBuilder.setView(promptsView);

        RecyclerView recyclerView = promptsView.findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A LinearLayoutManager, vertical by default, lists the adapter's items one under another.
        recyclerView.setAdapter(adapter);

        // A null action is skipped, but dismiss still runs, so the button always closes the
        // dialog.
        alertDialogBuilder.setTitle(title).setPositiveButton(positiveLabel, (dialog, which) -> {
            if (positiveAction != null) {
                positiveAction.invoke();
            }

            dismiss();
        }).setNegativeButton(negativeLabel, (dialog, which) -> {
            if (negativeAction != null) {
                negativeAction.invoke();
            }

            dismiss();
        });

        final AlertDialog alert = alertDialogBuilder.create();
        // Making both the fragment and the dialog non-cancelable, and turning off cancel on
        // outside touch, leaves the buttons as the only way out.
        setCancelable(false);
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);

        return alert;
    }

    public void clearViewCache() {
        // The null check makes this a no-op while viewCache was never created; it runs after
        // super.onDestroyView.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
