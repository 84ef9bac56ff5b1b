// Stand-in for the wheel picker popup: only its confirm listener is used by the app (it is the
// listener type of com.lizhi.library.widget.ChooserDisplayPicker).
package com.external.wheelview;

public class WheelPopWindow {
    public interface OnConfirmListener {
        void onConfirm(int index, String value);
    }
}
