/*
 * Declares a CoordinatorLayout behavior for LinearLayout children that overrides nothing and only
 * passes context and XML attributes to the base Behavior.
 */
package sk.dravolin.vrp.ui.customview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CQuantityButtonsBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    public CQuantityButtonsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
