/*
 * Converts dp to pixels, using the density read once when instance builds the object.
 */
package tools.lin.com.toolaggregate.functions;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class ScreenTools {
    private float density;

    private ScreenTools(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static ScreenTools instance(Context context) {
        return new ScreenTools(context);
    }

    public int dip2px(int dip) {
        // Adding 0.5 before the cast rounds positive values; for example, 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5px.
        return (int) (dip * density + 0.5f);
    }
}
