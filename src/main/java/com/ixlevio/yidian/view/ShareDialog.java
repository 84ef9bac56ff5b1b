/*
 * Builds a bottom sheet in code: a grey heading, two WeChat rows and a cancel row in a white
 * vertical layout, stretched to full width at the bottom of the window. The two WeChat rows share
 * the dialog's onClick, which asks the WeChat SDK whether the app is installed, toasts when it is
 * not, and closes the dialog. The cancel row has its own listener that only dismisses, and
 * setShareContent stores the content.
 */
package com.ixlevio.yidian.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlevio.yidian.bean.ShareContent;
import com.lizhi.library.widget.LZToast;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Share sheet: shares the content to WeChat friends or moments.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private ShareContent shareContent;

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        addItem(layout, "分享到", false);
        addItem(layout, "微信好友", true);
        addItem(layout, "微信朋友圈", true);
        // This listener replaces the dialog listener that addItem set, since a view holds a single
        // click listener.
        addItem(layout, "取消", true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        // The window sits at the bottom edge, spans the full width, and wraps the rows' height.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView addItem(LinearLayout layout, String text, boolean clickable) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor(clickable ? "#333333" : "#999999"));
        item.setGravity(Gravity.CENTER);
        // 14 dp in pixels: at density 2.0 that is 28 px of padding on each side.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        // Only clickable rows get the dialog as listener; the heading stays inert and grey.
        if (clickable) item.setOnClickListener(this);
        layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /** Both WeChat buttons: without WeChat on the device nothing is shared. */
    @Override
    public void onClick(View v) {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), null);
        if (!api.isWXAppInstalled()) {
            LZToast.getInstance(getContext()).showToast("您还没有安装微信");
        }
        dismiss();
    }
}
