// Stand-in for the zbar scanner's screen handler: while previewing it passes one decoded text
// (CameraManager.decoded) to CustomCaptureActivity.handleDecode, then waits for the screen's
// R.id.restart_preview before taking the next; R.id.quit stops the scan.
package com.zbar.lib.custom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zbar.lib.CustomCaptureActivity;
import com.zbar.lib.camera.CameraManager;

public class CustomCaptureActivityHandler extends Handler {
    private final CustomCaptureActivity activity;
    private final int restartId;
    private final int quitId;
    private boolean previewing = true;

    public CustomCaptureActivityHandler(CustomCaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        restartId = activity.getResources().getIdentifier("restart_preview", "id", activity.getPackageName());
        quitId = activity.getResources().getIdentifier("quit", "id", activity.getPackageName());
        CameraManager.get().setDecodeTarget(this);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CameraManager.DECODED) {
            if (previewing) {
                previewing = false;
                activity.handleDecode((String) message.obj);
            }
        } else if (message.what == restartId) {
            previewing = true;
        } else if (message.what == quitId) {
            quitSynchronously();
        }
    }

    public void quitSynchronously() {
        previewing = false;
        if (CameraManager.get().getDecodeTarget() == this) {
            CameraManager.get().setDecodeTarget(null);
        }
        removeCallbacksAndMessages(null);
    }
}
