// The scan screen. While it shows, the camera (CameraManager) hands it each decoded text; the
// first one is returned as extra "result" (RESULT_OK). Opened with "index" and the order's
// "goods", each code (a label's scan URL: the part after "/s/") goes to that row's qrcode, and the
// goods come back once it holds quantity x (packages+1).
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.view.Gravity;
import android.widget.TextView;

import com.ixlevio.yidian.bean.ORDER_GOODS;
import com.zbar.lib.camera.CameraManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaptureActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == CameraManager.DECODED && !isFinishing() && goods != null) {
                scanned((String) message.obj);
            } else if (message.what == CameraManager.DECODED && !isFinishing()) {
                setResult(RESULT_OK, new Intent().putExtra("result", (String) message.obj));
                finish();
            }
        }
    };
    private List<ORDER_GOODS> goods;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a copy, as the extras would cross from the calling screen
        Parcel parcel = Parcel.obtain();
        parcel.writeSerializable(getIntent().getSerializableExtra("goods"));
        parcel.setDataPosition(0);
        goods = (List<ORDER_GOODS>) parcel.readSerializable();
        parcel.recycle();
        CameraManager.init(getApplication());
        TextView hint = new TextView(this);
        hint.setText("将二维码/条码放入框内，即可自动扫描");
        hint.setGravity(Gravity.CENTER);
        setContentView(hint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraManager.get().setDecodeTarget(handler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CameraManager.get().getDecodeTarget() == handler) {
            CameraManager.get().setDecodeTarget(null);
        }
    }

    private void scanned(String text) {
        ORDER_GOODS row = goods.get(getIntent().getIntExtra("index", 0));
        String code = text.contains("/s/") ? text.substring(text.lastIndexOf("/s/") + 3) : text;
        List<String> codes = new ArrayList<>();
        if (row.getQrcode() != null && !row.getQrcode().isEmpty()) codes.addAll(Arrays.asList(row.getQrcode().split(",")));
        if (codes.contains(code)) return;
        codes.add(code);
        row.setQrcode(android.text.TextUtils.join(",", codes));
        if (codes.size() >= Integer.parseInt(row.getQuantity()) * (Integer.parseInt(row.getPackages()) + 1)) {
            setResult(RESULT_OK, new Intent().putExtra("goods", (Serializable) goods));
            finish();
        }
    }
}
