// Stand-in for SwipeOpenItemTouchHelper (not served): swiping a row slides its swipe view open up to the hidden view's size.
package atownsend.swipeopenhelper;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class SwipeOpenItemTouchHelper {

    private final Callback callback;
    private final ItemTouchHelper itemTouchHelper;

    public SwipeOpenItemTouchHelper(Callback callback) {
        this.callback = callback;
        this.itemTouchHelper = new ItemTouchHelper(callback);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        callback.recyclerView = recyclerView;
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /** When true, a closed row cannot be swiped towards a side whose hidden view has size 0. */
    public void setPreventZeroSizeViewSwipes(boolean prevent) {
        callback.preventZeroSizeViewSwipes = prevent;
    }

    /** Slides every open row back closed. */
    public void closeAllOpenPositions() {
        for (SwipeOpenViewHolder holder : callback.openHolders) {
            holder.getSwipeView().setTranslationX(0f);
        }
        callback.openHolders.clear();
    }

    /**
     * Drives the swipe: the row's swipe view follows the finger within the hidden views' sizes, and on release it
     * stays open at full size if dragged past half of it, else it closes. The row itself never leaves the list.
     */
    public abstract static class Callback extends ItemTouchHelper.Callback {

        RecyclerView recyclerView;
        boolean preventZeroSizeViewSwipes;
        final Set<SwipeOpenViewHolder> openHolders = new LinkedHashSet<>();
        private SwipeOpenViewHolder swiping;
        private float startTranslation;

        /** ItemTouchHelper.START / END flags a row may be swiped in. */
        public abstract int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (!(viewHolder instanceof SwipeOpenViewHolder)) {
                return 0;
            }
            SwipeOpenViewHolder holder = (SwipeOpenViewHolder) viewHolder;
            int dirs = getSwipeDirs(recyclerView, viewHolder);
            if (preventZeroSizeViewSwipes && holder.getSwipeView().getTranslationX() == 0f) {
                if (holder.getEndHiddenViewSize() <= 0f) {
                    dirs &= ~ItemTouchHelper.START;
                }
                if (holder.getStartHiddenViewSize() <= 0f) {
                    dirs &= ~ItemTouchHelper.END;
                }
            }
            return makeMovementFlags(0, dirs);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // rows are never swiped away
        }

        @Override
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return Float.MAX_VALUE;
        }

        @Override
        public float getSwipeEscapeVelocity(float defaultValue) {
            return Float.MAX_VALUE;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder instanceof SwipeOpenViewHolder) {
                swiping = (SwipeOpenViewHolder) viewHolder;
                startTranslation = swiping.getSwipeView().getTranslationX();
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && swiping != null) {
                settle(swiping);
                swiping = null;
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (isCurrentlyActive && viewHolder == swiping) {
                swiping.getSwipeView().setTranslationX(clamp(swiping, startTranslation + dX));
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // the swipe view keeps the position settle() gave it
        }

        private void settle(SwipeOpenViewHolder holder) {
            View swipeView = holder.getSwipeView();
            float translation = swipeView.getTranslationX();
            float limit = translation < 0 ? -leftSize(holder) : rightSize(holder);
            if (limit != 0f && Math.abs(translation) >= Math.abs(limit) / 2f) {
                swipeView.setTranslationX(limit);
                openHolders.add(holder);
                boolean startSide = isRtl() ? translation < 0 : translation > 0;
                if (startSide) {
                    holder.notifyStartOpen();
                } else {
                    holder.notifyEndOpen();
                }
            } else {
                swipeView.setTranslationX(0f);
                openHolders.remove(holder);
            }
        }

        private float clamp(SwipeOpenViewHolder holder, float translation) {
            return Math.max(-leftSize(holder), Math.min(rightSize(holder), translation));
        }

        /** Hidden width uncovered by moving the swipe view left. */
        private float leftSize(SwipeOpenViewHolder holder) {
            return isRtl() ? holder.getStartHiddenViewSize() : holder.getEndHiddenViewSize();
        }

        /** Hidden width uncovered by moving the swipe view right. */
        private float rightSize(SwipeOpenViewHolder holder) {
            return isRtl() ? holder.getEndHiddenViewSize() : holder.getStartHiddenViewSize();
        }

        private boolean isRtl() {
            return recyclerView != null
                    && ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
        }
    }

    public static class SimpleCallback extends Callback {
        private final int swipeDirs;

        public SimpleCallback(int swipeDirs) {
            this.swipeDirs = swipeDirs;
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return swipeDirs;
        }
    }
}
