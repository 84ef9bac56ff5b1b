// Stand-in for the vendored com.lizhi.library picker: a TextView that, when tapped, lists its data
// in a dialog and shows the chosen item.
package com.lizhi.library.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.external.wheelview.WheelPopWindow;

public class ChooserDisplayPicker extends TextView {
    private String[] data;
    private String dialogTitle;
    private WheelPopWindow.OnConfirmListener confirmListener;

    public ChooserDisplayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooser();
            }
        });
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public void setDialogTitle(String title) {
        dialogTitle = title;
    }

    public void setConfirmListener(WheelPopWindow.OnConfirmListener listener) {
        confirmListener = listener;
    }

    private void showChooser() {
        if (data == null || data.length == 0) {
            return;
        }
        new AlertDialog.Builder(getContext()).setTitle(dialogTitle)
                .setItems(data, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setText(data[which]);
                        if (confirmListener != null) {
                            confirmListener.onConfirm(which, data[which]);
                        }
                    }
                }).show();
    }
}
