// Stand-in for the vendored com.lizhi.library utility class: the helpers the app calls.
package com.lizhi.library.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.text.DecimalFormat;

public class LZUtils {
    private static LZUtils instance;

    public static LZUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LZUtils();
        }
        return instance;
    }

    public static int dipToPix(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A mainland mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** Two decimals ("12.5" gives "12.50"); text that is no number comes back unchanged. */
    public static String priceFormat(String price) {
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(price));
        } catch (NumberFormatException | NullPointerException e) {
            return price;
        }
    }

    /** Scales the bitmap to cover width x height and crops the centre. */
    public Bitmap cutterBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(height, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createBitmap(scaled, (w - width) / 2, (h - height) / 2, width, height);
    }
}
