// Stand-in for the vendored com.lizhi.library dialog: a Dialog built in code whose title, text,
// list and bottom view may be set through the Builder after it is shown.
package com.lizhi.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class CustomDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private ListView listView;
    private FrameLayout bottom;

    protected CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private CustomDialog dialog;
        private OnDialogConfirmListener confirmListener;
        private OnDialogCancelListener cancelListener;

        public interface OnDialogConfirmListener {
            void onConfirm();
        }

        public interface OnDialogCancelListener {
            void onCancel();
        }

        public CustomDialog build(Context context) {
            dialog = new CustomDialog(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            dialog.titleView = new TextView(context);
            dialog.titleView.setTextSize(18);
            dialog.titleView.setGravity(Gravity.CENTER);
            dialog.contentView = new TextView(context);
            dialog.contentView.setPadding(0, pad, 0, pad);
            dialog.contentView.setVisibility(View.GONE);
            dialog.listView = new ListView(context);
            dialog.listView.setVisibility(View.GONE);
            dialog.bottom = new FrameLayout(context);
            LinearLayout buttons = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
            Button confirm = new Button(context);
            confirm.setText("确定");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(dialog.titleView);
            root.addView(dialog.contentView);
            root.addView(dialog.listView);
            root.addView(dialog.bottom);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        public void setTitle(String title) {
            dialog.titleView.setText(title);
        }

        public void setContent(String content) {
            dialog.contentView.setText(content);
            dialog.contentView.setVisibility(View.VISIBLE);
        }

        public void setAdapter(ListAdapter adapter) {
            dialog.listView.setAdapter(adapter);
            dialog.listView.setVisibility(View.VISIBLE);
        }

        public void setBottomlayout(View view) {
            dialog.bottom.removeAllViews();
            dialog.bottom.addView(view);
        }

        public void setOnDialogConfirmListener(OnDialogConfirmListener listener) {
            confirmListener = listener;
        }

        public void setOnDialogCancelListener(OnDialogCancelListener listener) {
            cancelListener = listener;
        }
    }
}
