package com.quanevio.statusviewer.utility;

import android.content.Context;
import android.util.DisplayMetrics;

public class GridUtils {

    /**
     * Width of one thumbnail column in dp.
     */
    private static final int COLUMN_WIDTH_DP = 110;

    /**
     * How many thumbnail columns fit the screen's width; at least one.
     */
    public static int getColumnCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels over density gives dp: 1080 px at density 3 is 360 dp, so 3 columns. Under 110 dp
        // still gives 1.
        return Math.max(1, (int) (metrics.widthPixels / metrics.density / COLUMN_WIDTH_DP));
    }
}
