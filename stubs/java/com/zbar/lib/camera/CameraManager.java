// Stand-in for the zbar scanner's camera: there is no camera here. A decoded text is handed in
// through decoded(String) (by a test or a user simulation) and goes to the scan screen's handler
// as a DECODED message, where the camera's decoder would deliver it.
package com.zbar.lib.camera;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
    /** Message "what" of a decoded text (obj = the text); no R.id value is this small. */
    public static final int DECODED = 1;
    private static final CameraManager instance = new CameraManager();
    private Context context;
    private Handler decodeTarget;

    public static void init(Context context) {
        instance.context = context;
    }

    public static CameraManager get() {
        return instance;
    }

    /** No camera to open or close here, and no light to switch. */
    public void openDriver(SurfaceHolder holder) throws IOException {
    }

    public void closeDriver() {
    }

    public Point getCameraResolution() {
        return new Point(1280, 720);
    }

    public void openLight() {
    }

    public void offLight() {
    }

    /** The handler that receives decoded texts while a scan screen is showing (null: none). */
    public synchronized void setDecodeTarget(Handler target) {
        decodeTarget = target;
    }

    public synchronized Handler getDecodeTarget() {
        return decodeTarget;
    }

    /** Hands a text read by the "camera" to the scan screen; false when no screen is scanning. */
    public synchronized boolean decoded(String text) {
        if (decodeTarget == null) {
            return false;
        }
        decodeTarget.obtainMessage(DECODED, text).sendToTarget();
        return true;
    }
}
