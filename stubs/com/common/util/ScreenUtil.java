// Stand-in for the maker's common module (com.common.util.ScreenUtil, not served): screen unit
// conversion.
package com.common.util;

import android.content.Context;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** dp to whole pixels for the context's display density. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
