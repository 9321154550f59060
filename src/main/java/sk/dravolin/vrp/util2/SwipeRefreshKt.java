/*
 * Tells whether a SwipeRefreshLayout is being pulled by reading one of its private fields, falling
 * back to false whenever that field cannot be read.
 */
package sk.dravolin.vrp.util2;

import android.support.v4.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

public final class SwipeRefreshKt {
    // Reads the layout's private pull offset via reflection; a positive value means a drag is in progress.
    public static final boolean isBeingDragged(SwipeRefreshLayout $receiver) {
        boolean dragged;
        try {
            Class layoutClass = $receiver.getClass();
            // getDeclaredField searches only the runtime class itself, so for a subclass of
            // SwipeRefreshLayout the lookup throws and the method returns false.
            Field it = layoutClass.getDeclaredField("mTotalUnconsumed");
            it.setAccessible(true);
            Object value = it.get($receiver);
            // A null or non-Float value becomes null and counts as not dragged.
            if (!(value instanceof Float)) {
                value = null;
            }

            Float totalUnconsumed = (Float) value;
            dragged = totalUnconsumed != null && totalUnconsumed.floatValue() > 0.0F;
        } catch (Exception e) {
            // Any failure during reflection is printed to the error stream and reported as not
            // dragged instead of being rethrown.
            e.printStackTrace();
            dragged = false;
        }

        return dragged;
    }
}
