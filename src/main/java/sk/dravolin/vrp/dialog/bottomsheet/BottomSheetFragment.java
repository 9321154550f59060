package sk.dravolin.vrp.dialog.bottomsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.orientation.PageOrientation;

/**
 * Bottom sheet listing the choices of a {@link BottomSheetAdapter}; the adapter dismisses it after a pick.
 */
@SuppressLint("ValidFragment")
public final class BottomSheetFragment extends BottomSheetDialogFragment {

    private final PageOrientation orientation;
    private final BottomSheetAdapter adapter;

    public BottomSheetFragment(PageOrientation orientation, BottomSheetAdapter adapter) {
        super();
        this.orientation = orientation;
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(ViewIds.recyclerViewBottomSheetDialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setSelectionListener(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A landscape screen is low: open the sheet at full height so that every choice can be reached
        if (orientation != PageOrientation.PORTRAIT) {
            View sheet = getDialog().findViewById(ViewIds.design_bottom_sheet);
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
