/*
 * Single-method callback that receives an untyped object on dismissal.
 */
package com.ixlevio.yidian.view.AlertView;

public interface OnDismissListener {
    void onDismiss(Object object);
}
