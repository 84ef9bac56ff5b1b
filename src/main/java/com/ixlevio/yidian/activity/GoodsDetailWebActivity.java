/*
 * Shows one goods item's detail page in a WebView and intercepts every navigation the page starts.
 * A bare wap URL means the item is gone and closes the screen. A URL containing goods-qrcode opens
 * a dialog with a QR code that links the item to the reseller's shop; long-pressing the QR code
 * saves it to DCIM on a pool thread, and messageHandler reports the result on the main thread.
 * Each resume registers with the dispatcher, requests the goods detail and reloads the page. The
 * store event replaces goods, which share() then reads, and unregisters. bitmap, mFileName and
 * mSaveMessage are shared between the UI listeners and saveFileRunnable.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.app.AlertDialog;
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
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.ShareContent;
import com.ixlevio.yidian.flux.creator.GoodsActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.GoodsStore;
import com.ixlevio.yidian.utils.ThreadPool;
import com.ixlevio.yidian.utils.YSharePreference;
import com.ixlevio.yidian.view.ShareDialog;
import com.lizhi.library.utils.QrCodeUtils;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

import info.hoang8f.widget.FButton;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;

public class GoodsDetailWebActivity extends BaseActivity {

    private GoodsStore goodsStore;
    private GoodsActionsCreator actionsCreator;
    private GOODS goods;
    private ShareDialog shareDialog;

    private WebView webview;
    private Bitmap bitmap;
    /**
     * Computed once when the class loads, from the external storage root.
     */
    private static final String ALBUM_PATH
            = Environment.getExternalStorageDirectory() + "/DCIM/";
    private String mFileName;
    private String mSaveMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gooddetailview);

        // A "goods" extra is required; without extras this line throws.
        goods = (GOODS) getIntent().getExtras().getSerializable("goods");

        initView();
        // onResume makes the same call right after this, so the page is also requested again on
        // first start.
        webview.loadUrl("http://shop-server.example/wap.php?app=goods&act=detail&goods_id=" + goods.getId() + "&sign=" + YSharePreference.getInstance().getUser().getSign());
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void initView() {
        initTitle("商品详情");
        titleBar.setRightText("分享");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        webview = (WebView) findViewById(R.id.webview);

        YSharePreference.getInstance();

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        String ua = webview.getSettings().getUserAgentString();
        // Appends a marker to the default user agent without a separator, so the served pages can
        // tell they run inside the app.
        webview.getSettings().setUserAgentString(ua + "ruandao");
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // An exact match on the bare URL signals that the item is sold out; the screen
                // closes.
                if (url.equals("http://shop-server.example/wap.php?")) {
                    LZToast.getInstance(GoodsDetailWebActivity.this)
                            .showToast("该商品已经被抢光了，库存不足已下架！");
                    finish();
                } else {
                    // Splitting on '=' makes the second token the text between the first and
                    // second '='. For example, "…?goods-qrcode=15" gives "15", and a URL with no
                    // '=' gives an empty id.
                    StringTokenizer st = new StringTokenizer(url, "=");
                    st.nextToken();
                    final String goodsId = st.hasMoreTokens() ? st.nextToken() : "";

                    if (url.contains("goods-qrcode")) {

                        final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                                .create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setContentView(R.layout.dialog_code_info);

                        ImageView code_im = (ImageView) window.findViewById(R.id.code_im);

                        try {
                            // The QR code encodes the public detail URL for this goods id plus the
                            // reseller's shop id. The bitmap is kept in a field so the save
                            // runnable can read it.
                            bitmap = QrCodeUtils.Create2DCode(String.format("http://shop-server.example/wap.php?app=goods&act=detail&goods_id=" + goodsId + "&reseller=" + YSharePreference.getInstance().getUser().getShop().getId()));
                            code_im.setImageBitmap(bitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }

                        FButton fButton = (FButton) window.findViewById(R.id.close_btn);
                        fButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        code_im.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // The file name is the current time in milliseconds, so successive
                                // saves do not overwrite each other.
                                mFileName = new Date().getTime() + ".jpg";
                                // Saves at once only when both storage permissions are held;
                                // otherwise it asks for them with request code 100, and the save
                                // continues in onRequestPermissionsResult.
                                if (ContextCompat.checkSelfPermission(GoodsDetailWebActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                        && ContextCompat.checkSelfPermission(GoodsDetailWebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                    ThreadPool.getInstance().getExecutorService().execute(saveFileRunnable);
                                else
                                    ActivityCompat.requestPermissions(GoodsDetailWebActivity.this,
                                            new String[]{
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            }, 100);
                                return true;
                            }
                        });
                    }
                }
                // Returning true for every URL means the WebView never navigates on its own; only
                // the explicit loadUrl calls change the page.
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading overlay that onCreate made visible.
                loadingLayout.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Runs on a pool thread and reads bitmap and mFileName as last set by the long-press. The
     * result text travels through messageHandler because a toast must be shown on the main thread.
     */
    private Runnable saveFileRunnable = new Runnable() {
        public void run() {
            try {
                saveFile(bitmap, mFileName);
                mSaveMessage = "图片保存成功";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败";
                e.printStackTrace();
            }
            messageHandler.sendEmptyMessage(-1);
        }
    };

    /**
     * A null bitmap throws, so the caller reports failure. The bitmap is written as a quality-100
     * JPEG, and try-with-resources closes the stream even if compress fails. The file is then
     * added to MediaStore, where a FileNotFoundException is only logged, and a scanner broadcast
     * is sent so gallery apps see it.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        if (bm == null) throw new IOException("no QR code");
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        }
        try {
            MediaStore.Images.Media.insertImage(getApplication().getApplicationContext().getContentResolver(),
                    myCaptureFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        getApplication().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myCaptureFile)));
    }

    /**
     * -1 is the only message this handler acts on; saveFileRunnable sends it after each attempt,
     * success or failure.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                LZToast.getInstance(GoodsDetailWebActivity.this).showToast(mSaveMessage);
            }
        }
    };

    private void initDependencies() {
        goodsStore = GoodsStore.get(dispatcher);
        actionsCreator = GoodsActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(goodsStore);
        // Each registration also fetches fresh detail, and onResponse stores the result in goods.
        actionsCreator.getGoodsDetail(goods.getId());
    }

    private void unregister() {
        if (goodsStore != null) {
            dispatcher.unregister(this);
            dispatcher.unregister(goodsStore);
        }
    }


    /**
     * Builds the share content from the current goods. The shared URL carries no sign parameter,
     * and nothing is shown when goods is null.
     */
    private void share() {
        shareDialog = new ShareDialog(mContext, R.style.MyDialogStyle);
        ShareContent shareContent = new ShareContent();
        if (goods != null) {
            shareContent.content = goods.getDescription();
            shareContent.imageUrl = goods.getDefault_pic();
            shareContent.url = "http://shop-server.example/wap.php?app=goods&act=detail&goods_id=" + goods.getId();
            shareContent.title = goods.getName();
            shareDialog.setShareContent(shareContent);
            shareDialog.show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
        webview.loadUrl("http://shop-server.example/wap.php?app=goods&act=detail&goods_id=" + goods.getId() + "&sign=" + YSharePreference.getInstance().getUser().getSign());

        // Closes a share dialog that was left open before the activity paused.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = goodsStore.getStatus();
        errorMsg = goodsStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "http://api.shop.example/api.php?app=goods&act=detail":
                loadingLayout.setVisibility(View.GONE);
                // Replaces the intent's goods with the store's detail, which share() then uses.
                // Unregistering here ignores later store events until the next resume.
                goods = goodsStore.getGoods();

                unregister();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is the one sent from the QR long-press. If the write is refused, the
        // runnable's IOException path sets the failure message.
        if (requestCode == 100) {
            ThreadPool.getInstance().getExecutorService().execute(saveFileRunnable);
        }
    }
}
