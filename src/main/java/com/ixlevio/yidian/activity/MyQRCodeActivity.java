/*
 * Shows a QR code made from the shop id passed in the intent, with that id shown as the invite
 * code above a hint text. A long press saves the code as a JPEG named after the current time in
 * milliseconds, under DCIM on external storage. The save runs on a thread-pool thread. The thread
 * stores its result text in a field and signals a Handler, which shows the text as a toast on the
 * main thread. If storage permissions are missing, they are requested first, and the save starts
 * when the answer comes back.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.zxing.WriterException;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.utils.ThreadPool;
import com.lizhi.library.utils.QrCodeUtils;
import com.lizhi.library.widget.LZToast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 我的邀请码
 */

public class MyQRCodeActivity extends BaseActivity {

    @InjectView(R.id.iv_qr_code)
    ImageView qrCodeView;
    @InjectView(R.id.mobile_view)
    TextView mobileView;
    @InjectView(R.id.hint_view)
    TextView hintView;

    private String shopId;
    private String hint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_code);
        // The launching intent must carry extras, because getExtras is dereferenced right away to
        // read the id.
        shopId = getIntent().getExtras().getString("id");
        initView();
    }

    private void initView() {
        initTitle("我的邀请码");
        // This fills in bitmap before any long press can occur; if encoding fails, bitmap stays
        // null and a later save reports failure.
        createQRCode(shopId);
        String hint = getResources().getString(R.string.my_qr_hint);
        mobileView.setText("邀请码" + shopId);
        hintView.setText(hint);

        qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //文件名
                mFileName = new Date().getTime() + ".jpg";
                if (ContextCompat.checkSelfPermission(MyQRCodeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(MyQRCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Compressing and writing the file happen off the main thread.
                    ThreadPool.getInstance().getExecutorService().execute(saveFileRunnable);
                } else {
                    ActivityCompat.requestPermissions(MyQRCodeActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE);
                }

                return true;
            }
        });
    }

    /**
     * Written on the main thread by createQRCode and read on a pool thread by saveFileRunnable.
     */
    private Bitmap bitmap;


    /**
     * Set on each long press just before the save starts, so each save gets its own
     * millisecond-based name.
     */
    private String mFileName;
    /**
     * Written by the worker thread before it signals the handler, and read by the handler to
     * choose the toast text.
     */
    private String mSaveMessage;
    //保存文件到指定路径
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/DCIM/";


    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult matches on it to start
     * the pending save.
     */
    private int MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE = 100;


    /**
     * 保存文件
     *
     * @param bm       bitmap图片对象
     * @param fileName 图片名字
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // With no code (encoding failed) the save reports a failure.
        if (bm == null) throw new IOException("no QR code");
        File dirFile = new File(ALBUM_PATH);
        // Creates the DCIM directory and any missing parents before the file is opened.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        // try-with-resources closes the stream even when writing fails; the IOException then
        // reaches the runnable, which reports failure.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
            // JPEG at quality 100, the highest setting.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        }

        //通知系统图库刷新
        try {
            // A FileNotFoundException here is only logged, so the save still counts as a success
            // because the file itself was already written.
            MediaStore.Images.Media.insertImage(getApplication().getApplicationContext().getContentResolver(), myCaptureFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Asks the media scanner to pick up the new file.
        getApplication().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myCaptureFile)));
    }


    public void createQRCode(String url) {
        try {
            // Only a WriterException is caught, which leaves bitmap as it was; on the first call
            // that means null.
            bitmap = QrCodeUtils.Create2DCode(String.format(url));
            qrCodeView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private Runnable saveFileRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                saveFile(bitmap, mFileName);
                mSaveMessage = "图片保存成功";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败";
                e.printStackTrace();
            }
            // The what value -1 is the code handleMessage checks for.
            messageHandler.sendEmptyMessage(-1);
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE) {
            // The save starts for any answer to this request code; if the write then fails, the
            // runnable reports the failure message.
            ThreadPool.getInstance().getExecutorService().execute(saveFileRunnable);
        }
    }


    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and can show a toast.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                LZToast.getInstance(MyQRCodeActivity.this).showToast(mSaveMessage);
            }

        }
    };
}
