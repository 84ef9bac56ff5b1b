// Stand-in for the zbar scan screen: there is no camera here; the first text handed to
// CameraManager.decoded(String) while it shows is returned as extra "result" (RESULT_OK).
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import com.zbar.lib.camera.CameraManager;

public class CaptureActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == CameraManager.DECODED && !isFinishing()) {
                setResult(RESULT_OK, new Intent().putExtra("result", (String) message.obj));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
}
