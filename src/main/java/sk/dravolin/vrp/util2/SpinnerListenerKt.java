/*
 * Adapts a Kotlin function that takes the selected position into an Android item-selected listener
 * for a Spinner. Only selections reach the function, and installing this listener replaces any
 * listener previously set on that spinner.
 */
package sk.dravolin.vrp.util2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpinnerListenerKt {
    public static final void setItemSelectedHandler(Spinner $receiver, final Function1<? super Integer, Unit> onItemSelected) {
        final Function1<? super Integer, Unit> fun1 = onItemSelected;
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // The position is autoboxed to Integer because Function1 takes an object. The row
                // id is not passed on.
                fun1.invoke(position);
            }

            // Clearing the selection is ignored, so the function never hears about it.
            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        };
        $receiver.setOnItemSelectedListener(listener);
    }

}
