// Stand-in for SwipeOpenItemTouchHelper (not served): a holder whose swipe view slides open over hidden views.
package atownsend.swipeopenhelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface SwipeOpenViewHolder {

    /** The view that moves when the holder is swiped. */
    View getSwipeView();

    RecyclerView.ViewHolder getViewHolder();

    /** Width of the hidden view at the start side (shown by swiping towards the end). */
    float getStartHiddenViewSize();

    /** Width of the hidden view at the end side (shown by swiping towards the start). */
    float getEndHiddenViewSize();

    void notifyStartOpen();

    void notifyEndOpen();
}
