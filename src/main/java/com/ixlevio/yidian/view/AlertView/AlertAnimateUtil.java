/*
 * Maps a dialog gravity to its enter or exit animation resource. CENTER fades and BOTTOM slides;
 * any other gravity returns INVALID (-1).
 */
package com.ixlevio.yidian.view.AlertView;

import android.view.Gravity;

import com.ixlevio.yidian.R;

public class AlertAnimateUtil {
    private static final int INVALID = -1;

    static int getAnimationResource(int gravity, boolean isInAnimation) {
        int animation = INVALID;

            // Only exact CENTER or BOTTOM values match, so combined flags such as
            // BOTTOM|CENTER_HORIZONTAL fall to default and give INVALID.
            switch (gravity) {
                case Gravity.CENTER:
                    animation = isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
                    break;
                case Gravity.BOTTOM:
                    animation = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                    break;
                default:
                    break;
            }
        return animation;
    }
}
