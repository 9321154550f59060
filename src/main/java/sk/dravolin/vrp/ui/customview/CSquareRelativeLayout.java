/*
 * A RelativeLayout kept square by measuring with the width spec in place of the height spec. The
 * shorter constructors go through the default-argument bridge, which uses a null attribute set and
 * style 0 when their mask bits are set.
 */
package sk.dravolin.vrp.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CSquareRelativeLayout extends RelativeLayout {
    public CSquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public CSquareRelativeLayout(Context context) {
        // Mask 6 sets bits 2 and 4, so both the attribute set and the style default.
        this(context, null, 0, 6, null);
    }

    public CSquareRelativeLayout(Context context, AttributeSet set) {
        // Mask 4 keeps the given attribute set and defaults only the style to 0.
        this(context, set, 0, 4, null);
    }

    // Default-argument bridge: bit 2 defaults the attribute set, bit 4 the style
    public CSquareRelativeLayout(Context context, AttributeSet set, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : set, (i2 & 4) != 0 ? 0 : i);
    }

    // Height follows the width so the layout stays square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: offered exactly 300 wide and 500 tall, the layout measures 300 by 300, since
        // the height spec is never passed on.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
