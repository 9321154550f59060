/*
 * Bridges ItemTouchHelper gestures on one RecyclerView to an optional SwipeDragListener,
 * forwarding moves, swipes, selection changes and view clearing as adapter positions and action
 * states. The constructor sets the allowed directions, and two flags switch swiping and long-press
 * dragging. When a drag begins, the device vibrates briefly as feedback. A swiped row's view is
 * removed from the RecyclerView after the listener is told. With a null listener, gestures still
 * run but nothing is reported.
 */
package sk.dravolin.vrp.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

/**
 * @param context App context.
 * @param recyclerView RecyclerView this callback is used with.
 * @param dragDirs Which directions should support dragging. You can use 0 to disable dragging for current
 *                 direction.
 * @param swipeDirs Which directions should support swiping.
 */
class SwipeDragCallback(private val context: Context,
                        private val recyclerView: RecyclerView,
                        private val listener: SwipeDragListener?,
                        dragDirs: Int,
                        swipeDirs: Int) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    companion object {
        /**
         * Duration of a vibration to give drag start feedback.
         */
        const val VIBRATION_DURATION = 100L  // [ms]
    }

    /**
     * These flags are returned by isItemViewSwipeEnabled and isLongPressDragEnabled. Nothing in
     * this class sets them to false, so both gestures stay on.
     */
    private var swipeEnabled: Boolean = true
    private var dragEnabled: Boolean = true

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // super resets the row's drawn state before the listener sees the finished gesture.
        super.clearView(recyclerView, viewHolder)
        listener?.onClearView(recyclerView, viewHolder)
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    override fun isLongPressDragEnabled(): Boolean {
        return dragEnabled
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        // Returning true accepts every move. The listener receives both adapter positions and is
        // expected to reorder its data, for example onItemMoved(2, 3) when row 2 passes row 3.
        listener?.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(holder, actionState)
        listener?.onSelectedStateChanged(holder, actionState)
        // Vibration happens only on entering the drag state, not on swipe or idle. API 26 and
        // later use a one-shot VibrationEffect with amplitude 1, and older versions use the
        // deprecated duration call.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, 1))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(VIBRATION_DURATION)
            }
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The listener is told first, while adapterPosition still refers to the swiped row. The
        // row view is then detached from the RecyclerView directly.
        listener?.onItemSwiped(viewHolder.adapterPosition, direction)
        recyclerView.removeView(viewHolder.itemView)
    }

    interface SwipeDragListener {
        fun onItemSwiped(position: Int, swipeDir: Int)
        fun onSelectedStateChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int)
        fun onClearView(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?)
        fun onItemMoved(fromPos: Int, toPos: Int)
    }
}
