/*
 * Holds static geometry for two points, a colour-to-text formatter, and a typeface cache that
 * CanvasView uses for its text.
 */
package com.evranix.learndraw.cartoonsfree.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class Utils {

    public static float getDistance(float x1,float y1,float x2,float y2) {
        // Math.hypot gives the straight length; for example, (100,100) to (130,140) gives 50.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The direction in degrees from (x1,y1) to (x2,y2) in screen axes, where y grows downwards:
     * to the right gives 0, downwards 90, to the left 180.
     */
    public static double getAngleBetweenTwoCoor(float x2,float y2,float x1,float y1) {
        // The end point comes first in the arguments. Because y grows downwards, (5,-5) from (5,5)
        // gives atan2(-10,0) = -90.
        return Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /**
     * The colour as "#RRGGBB", alpha left out.
     */
    public static String getColorHex(int color) {
        // The mask drops alpha and %06X pads with zeros. So 0xFF2E7D32 gives "#2E7D32" and
        // 0xFF0000FF gives "#0000FF".
        return String.format("#%06X", color & 0xFFFFFF);
    }

    /**
     * Loads each typeface from assets once, then hands out the cached one. Null when the asset
     * can't be loaded.
     */
    public static class FontCache {

        private static final Map<String, Typeface> cache = new HashMap<>();

        /**
         * synchronized guards the shared static HashMap across threads.
         */
        public static synchronized Typeface getTypeface(Context context, String assetPath) {
            Typeface typeface = cache.get(assetPath);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                    // Only successful loads are stored, so a missing asset is tried again on every
                    // call.
                    cache.put(assetPath, typeface);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            return typeface;
        }
    }
}
