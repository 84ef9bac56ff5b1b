/*
 * A plain Switch with the two-argument constructor that layout inflation calls; it adds no
 * behaviour.
 */
package com.ixlevio.yidian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
