/*
 * Lets RecyclerView rows be swiped toward the start edge and reports swipes and selection changes
 * to a listener. ItemTouchHelper drives the callbacks. On a swipe, the listener gets the row's
 * adapter position before the row's view is removed from the RecyclerView.
 */
package sk.dravolin.vrp.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchHelper.SimpleCallback;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeCallback extends SimpleCallback {

    private final SwipeListener listener;
    private final RecyclerView recyclerView;

    public SwipeCallback(SwipeListener mSwipeListener, RecyclerView mRecyclerView) {
        // Drag and swipe are both limited to the START direction.
        super(ItemTouchHelper.START, ItemTouchHelper.START);
        Intrinsics.checkParameterIsNotNull(mSwipeListener, "mSwipeListener");
        Intrinsics.checkParameterIsNotNull(mRecyclerView, "mRecyclerView");
        this.listener = mSwipeListener;
        this.recyclerView = mRecyclerView;
    }

    public abstract interface SwipeListener {

        public abstract void onItemSwiped(int position, int direction);

        public abstract void onItemSelected(ViewHolder viewHolder, int actionState);
    }

    public boolean isLongPressDragEnabled() {
        return true;
    }

    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        Intrinsics.checkParameterIsNotNull(target, "target");
        // Returning false means long-press drags never move an item to the target's position.
        return false;
    }

    public void onSwiped(ViewHolder viewHolder, int direction) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        // The position is read before the view is removed; it can be NO_POSITION (-1) if the
        // adapter has pending changes.
        this.listener.onItemSwiped(viewHolder.getAdapterPosition(), direction);
        this.recyclerView.removeView(viewHolder.itemView);
    }

    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // When the state returns to idle, ItemTouchHelper passes a null viewHolder, and the
        // listener receives it unchanged.
        this.listener.onItemSelected(viewHolder, actionState);
    }
}
