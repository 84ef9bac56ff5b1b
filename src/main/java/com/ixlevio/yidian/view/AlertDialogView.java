/*
 * Shows a dialog with a wheel picker filled from a string array, and hands the chosen item to a
 * callback when submit is tapped. The constructor opens the dialog at once, then loads the custom
 * layout and wires the picker and both buttons. msg holds the current pick and is updated on each
 * wheel selection. Submit passes msg to the listener and closes the dialog. Cancel only closes it.
 * The listener can be set after construction because it is read at click time.
 */
package com.ixlevio.yidian.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.wheelview.WheelView1;
import com.ixlevio.yidian.R;

import java.util.Arrays;

public class AlertDialogView {

    AlertDialog ad;
    WheelView1 messageView;
    RelativeLayout dialogContent;
    TextView submit,cancle;
    private String msg;
    Context context;

    public AlertDialogView(Context context, String[] list) {
        this.context = context;

        // 创建alert对话框
        ad = new AlertDialog.Builder(context).create();
        // The dialog is shown before its content view is set, so the custom layout set next
        // replaces the content the dialog installs on show.
        ad.show();// 显示
        Window window = ad.getWindow();
        // 设置窗口的内容页面,alertdialog_layout.xml文件中定义view内容
        window.setContentView(R.layout.alertdialog_layout);
        messageView = (WheelView1) window.findViewById(R.id.dialog_msg);
        submit= (TextView) window.findViewById(R.id.submit);
        cancle= (TextView) window.findViewById(R.id.cancle);
        messageView.setOffset(1);
        messageView.setItems(Arrays.asList(list));
        // Starts at the first entry so submitting without scrolling still returns a value; an
        // empty array throws ArrayIndexOutOfBoundsException here.
        msg = list[0];
        messageView.setOnWheelViewListener(new WheelView1.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                msg = item;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // With no listener set, a submit tap neither reports nor closes the dialog.
               if(listener!=null){
                   listener.submitClick(msg);
                   dismiss();
               }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public void dismiss(){
        ad.dismiss();
    }


    /**
     * Read on each submit click, so it may be set or replaced any time after construction.
     */
    private  submitCallBack listener;

    public submitCallBack getListener() {
        return listener;
    }

    public void setListener(submitCallBack listener) {
        this.listener = listener;
    }

    public interface submitCallBack{
        void submitClick(String message);
    }
}
