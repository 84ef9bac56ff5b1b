/*
 * Shows a shop's invite QR code and saves it to the gallery on a long press. onCreate reads the
 * shop id from the launching intent, encodes a shop link carrying it into the bitmap field, and
 * fills the two text views. A long press names the file, then either starts the save task on the
 * pool or asks for storage permission, and the permission callback starts the same task. The task
 * writes the JPEG on a pool thread and posts a message that the handler turns into a toast on the
 * main thread, with mSaveMessage carrying the outcome between them.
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

public class ShopQRCodeActivity extends BaseActivity {
    @InjectView(R.id.iv_qr_code)
    ImageView qrCodeView;
    @InjectView(R.id.mobile_view)
    TextView mobileView;
    @InjectView(R.id.hint_view)
    TextView hintView;
    /**
     * This is set by createQRCode on the main thread and read by the save task on a pool thread.
     * It stays null if encoding failed, and saveFile then reports a failure.
     */
    private Bitmap bitmap;
    private String shopId;
    private String hint;
    /**
     * Written by the save task before it posts its message, and read by the handler when that
     * message arrives.
     */
    private String mSaveMessage;
    private static final String ALBUM_PATH
            = Environment.getExternalStorageDirectory() + "/DCIM/";
    /**
     * Set on each long press before the permission check, so the direct save and the save after
     * the permission dialog use the same name.
     */
    private String mFileName;

    /**
     * Request code for the storage dialog; onRequestPermissionsResult matches it to start the
     * save.
     */
    private int MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_code);
        // ShopSettingActivity puts the shop id under "id".
        shopId = getIntent().getExtras().getString("id");
        initView();
    }

    private void initView() {
        initTitle("店铺邀请码");
        createQRCode("http://shop.example/wap.php?app=eshop&act=other_shop_index&shop_id=" + shopId);
        mobileView.setText("邀请码" + shopId);
        String hintFormat = getResources().getString(R.string.shop_qr_hint);
        // The resource string is a format pattern filled with the shop id.
        String result = String.format(hintFormat, shopId);
        hintView.setText(result);
        qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A millisecond timestamp plus .jpg, so each press gets a new file name in the
                // album folder.
                mFileName = new Date().getTime() + ".jpg";
                // Both read and write must be granted; if either is missing, both are requested
                // together.
                if (ContextCompat.checkSelfPermission(ShopQRCodeActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(ShopQRCodeActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //申请读写存储权限
                    ActivityCompat.requestPermissions(ShopQRCodeActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE);
                } else {
                    ThreadPool.getInstance().getExecutorService().execute(saveFileRunnable);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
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
            // Posted after success and after an IOException alike, so either outcome ends in a
            // toast.
            messageHandler.sendEmptyMessage(-1);
        }
    };

    /**
     * Created during construction on the main thread, so its messages are handled there, where
     * showing a toast is allowed.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                LZToast.getInstance(ShopQRCodeActivity.this).
                        showToast(mSaveMessage);
            }
        }
    };

    /**
     * Throws IOException if there is no code (encoding failed) or the file cannot be opened or
     * written. A media store failure is only logged, so the save still reports success.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        if (bm == null) throw new IOException("no QR code");
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            // If the folder cannot be made, opening the stream below fails and the IOException
            // reaches the save task.
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
            // Quality 100 keeps the JPEG as close to the bitmap as the format allows.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // the file must be complete on disk before the media store reads it
            bos.flush();
        }
        try {
            MediaStore.Images.Media.insertImage(getApplication().getApplicationContext().getContentResolver(),
                    myCaptureFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan request names the new file, so the gallery picks it up.
        getApplication().getApplicationContext().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myCaptureFile)));
    }

    public void createQRCode(String url) {
        try {
            bitmap = QrCodeUtils.Create2DCode(String.format(url));
            qrCodeView.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE) {
            // Starts the same save task the long press uses once the dialog for this request
            // returns.
            ThreadPool.getInstance().getExecutorService().execute(saveFileRunnable);
        }
    }
}
