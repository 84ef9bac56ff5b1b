package com.ixlevio.yidian.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class Util {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Compares two version names part by part as numbers, a missing part counting as 0, so 1.10
     * comes after 1.9. Below, at or above 0 as {@code remote} is older than, equal to or newer than
     * {@code local}. Both names must hold only digits and dots.
     */
    public static int compareVersions(String remote, String local) {
        String[] remoteParts = remote.split("\\.");
        String[] localParts = local.split("\\.");
        int diff = 0;
        for (int i = 0; diff == 0 && i < Math.max(remoteParts.length, localParts.length); i++) {
            diff = (i < remoteParts.length ? Integer.parseInt(remoteParts[i]) : 0) - (i < localParts.length ? Integer.parseInt(localParts[i]) : 0);
        }
        return diff;
    }
}
