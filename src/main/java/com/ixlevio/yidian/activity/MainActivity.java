/*
 * Main tabbed screen: five fragments in a non-swipeable ViewPager, selected by five radio buttons,
 * with currentIndex naming the visible tab. A Handler given to MainHandlerManager receives badge
 * updates and toggles the red-dot views. Distributor-home, factory-home and update stores are
 * registered on the dispatcher from initDependencies and unregistered on pause; their events can
 * jump to the order tab or start the update flow. That flow runs from the update info through a
 * version check, a dialog, storage permission, a background download into app-update.apk with a
 * progress bar, and finally an install intent.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.UpdateInfo;
import com.ixlevio.yidian.flux.creator.DistribubterHomeActionsCreator;
import com.ixlevio.yidian.flux.creator.UpdateActionsCreator;
import com.ixlevio.yidian.flux.events.DistributorHomeEvent;
import com.ixlevio.yidian.flux.events.FactoryHomeEvent;
import com.ixlevio.yidian.flux.events.UpdateEvent;
import com.ixlevio.yidian.flux.store.DistributorHomeStore;
import com.ixlevio.yidian.flux.store.FactoryHomeStore;
import com.ixlevio.yidian.flux.store.UpdateStore;
import com.ixlevio.yidian.fragment.ChatFragment;
import com.ixlevio.yidian.fragment.HomeFragment;
import com.ixlevio.yidian.fragment.MemberFragment;
import com.ixlevio.yidian.fragment.OrderFragment;
import com.ixlevio.yidian.fragment.SupplyFragment;
import com.ixlevio.yidian.utils.MainHandlerManager;
import com.ixlevio.yidian.utils.Util;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.LZToast;
import com.lizhi.library.widget.NonSwipeableViewPager;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class MainActivity extends BaseActivity {

    /**
     * Indexes 0 to 4 follow the fragment order home, supply, order, chat, member, so currentIndex
     * and selectedIndex must stay within 0..4.
     */
    RadioButton[] radioButtons = new RadioButton[5];
    int selectedIndex;
    View homeDot;
    View supplyDot;
    View orderDot;
    View chatDot;
    View meDot;
    private NonSwipeableViewPager viewPager;
    private HomeFragment homeFragment;
    private ChatFragment chatFragment;
    private MemberFragment memberFragment;
    private OrderFragment orderFragment;
    private SupplyFragment supplyFragment;
    private long waitTime = 2000;
    private long touchTime = 0;
    List<Fragment> fragments = new ArrayList<>();
    int currentIndex = 0;

    private DistributorHomeStore distributorHomeStore;
    private FactoryHomeStore factoryHomeStore;
    private DistribubterHomeActionsCreator distribubterHomeActionsCreator;

    /**
     * Message 100 carries a map of three Boolean flags for the home, order and member dots, and
     * 101 a single Boolean for the chat dot; each map key must be present because its value is
     * unboxed into setVisible's boolean parameter.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 100 && msg.obj != null) {
                Map<String, Boolean> data = (Map<String, Boolean>) msg.obj;
                setVisible(homeDot, data.get("index_notify"));
                setVisible(orderDot, data.get("order_notify"));
                setVisible(meDot, data.get("notify"));
            } else if (msg.what == 101 && msg.obj != null) {
                Boolean isVisiable = (Boolean) msg.obj;
                setVisible(chatDot, isVisiable);
            }

            // Drops any still-queued messages with the same what, so a burst of badge updates
            // collapses into the one just applied.
            handler.removeMessages(msg.what);

        }
    };
    private void setVisible(View view, boolean isVisiable) {
        if (isVisiable) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Messages are handled on the main looper only after onCreate returns, by which time
        // initView has assigned the dot views the handler uses.
        MainHandlerManager.gerInstanse().setHandler(handler);

        initView();
        setListener();


        initDependencies();


        // The update check runs only while the cancel flag is true: a confirmed back-press exit
        // sets it true, and declining the dialog or already being up to date sets it false, so a
        // declined update is not offered again until the next exit by back.
        if (YSharePreference.getInstance().isCancel()) {
            updateActionsCreator.UpdateInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is repeated on every resume because onPause unregisters this activity and
        // the three stores.
        initDependencies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //反注册
        unregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister();
    }

    private UpdateStore updateStore;
    private UpdateActionsCreator updateActionsCreator;
    private void initDependencies() {
        distributorHomeStore = DistributorHomeStore.get(dispatcher);
        factoryHomeStore = FactoryHomeStore.get(dispatcher);
        updateStore = UpdateStore.get(dispatcher);
        distribubterHomeActionsCreator =
                DistribubterHomeActionsCreator.get(dispatcher);

        updateActionsCreator = UpdateActionsCreator.get(dispatcher);
        //注册事件
        dispatcher.register(this);
        dispatcher.register(distributorHomeStore);
        dispatcher.register(factoryHomeStore);
        dispatcher.register(updateStore);
    }

    private void unregister() {
        // The stores are null until initDependencies has run, and the dispatcher is only touched
        // once all three exist.
        if (distributorHomeStore != null && factoryHomeStore != null && updateStore != null) {
            //反注册事件
            dispatcher.unregister(this);
            dispatcher.unregister(distributorHomeStore);
            dispatcher.unregister(factoryHomeStore);
            dispatcher.unregister(updateStore);
        }

    }

    @Subscribe
    public void onDistributorEvent(DistributorHomeEvent event) {

        // status is a field inherited from BaseActivity and is shared by all three event handlers.
        status = distributorHomeStore.getStatus();
        switch (status) {
            // Jumps to tab 2, the order list, moving the radio selection and currentIndex along so
            // that MyListener's comparison stays correct.
            case "show-order-list":
                radioButtons[currentIndex].setSelected(false);
                radioButtons[2].setSelected(true);
                currentIndex = 2;
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Subscribe
    public void onFactoryEvent(FactoryHomeEvent event) {

        status = factoryHomeStore.getStatus();
        switch (status) {
            case "show-order-list":
                viewPager.setCurrentItem(2);

                radioButtons[currentIndex].setSelected(false);
                radioButtons[2].setSelected(true);
                currentIndex = 2;
                break;
        }
    }

    @Subscribe
    public void onUpdateEvent(UpdateEvent event) {

        status = updateStore.getStatus();
        switch (status) {
            // A fixed status string marks fresh update info; the thread only sends an empty
            // message, so the version check and dialog run on the main thread in updateHandler.
            case "http://shop-api.example/api.php?app=other&act=update":
                info = updateStore.getInfo();
                new Thread(){
                    public void run() {
                        try {
                            updateHandler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    };
                }.start();

                break;
        }
    }

    private void initView() {
        radioButtons[0] = (RadioButton) findViewById(R.id.home_radio);
        radioButtons[1] = (RadioButton) findViewById(R.id.supply_radio);
        radioButtons[2] = (RadioButton) findViewById(R.id.order_radio);
        radioButtons[3] = (RadioButton) findViewById(R.id.chat_radio);
        radioButtons[4] = (RadioButton) findViewById(R.id.me_radio);
        radioButtons[currentIndex].setSelected(true);

        homeDot = findViewById(R.id.home_dot);
        supplyDot = findViewById(R.id.supply_dot);
        orderDot = findViewById(R.id.order_dot);
        chatDot = findViewById(R.id.chat_dot);
        meDot = findViewById(R.id.me_dot);


        homeFragment = new HomeFragment();
        supplyFragment = new SupplyFragment();
        orderFragment = new OrderFragment();
        chatFragment = new ChatFragment();
        memberFragment = new MemberFragment();

        fragments.add(homeFragment);
        fragments.add(supplyFragment);
        fragments.add(orderFragment);
        fragments.add(chatFragment);
        fragments.add(memberFragment);

        viewPager = (NonSwipeableViewPager) findViewById(R.id.tabmain_viewPager);
        // A limit of 5 with five pages keeps every fragment created and alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(5);
        // The adapter hands back the pre-built instances from the fragments list rather than
        // creating new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // The index extra is parsed as a number from 0 to 4; only values 2 and above get their
        // button selected, so "3" selects chat, while "1" shows the supply page with no button
        // selected.
        if (getIntent().getStringExtra("index") != null) {
            radioButtons[currentIndex].setSelected(false);
            currentIndex = Integer.parseInt(getIntent().getStringExtra("index"));
            if (currentIndex >= 2) {
                radioButtons[currentIndex].setSelected(true);
            }
            viewPager.setCurrentItem(currentIndex, false);
        } else {
            viewPager.setCurrentItem(0, false);
            radioButtons[0].setSelected(true);
        }


    }

    private void setListener() {
        MyListener myButtonListener = new MyListener();
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i].setOnClickListener(myButtonListener);
        }
    }

    @Override
    protected void updateUIAfterLoginSuccess() {
        super.updateUIAfterLoginSuccess();
    }

    class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A view id matching none of the cases leaves selectedIndex at its previous value.
            switch (v.getId()) {
                case R.id.home_radio:
                    selectedIndex = 0;
                    break;
                case R.id.supply_radio:
                    selectedIndex = 1;
                    break;
                case R.id.order_radio:
                    selectedIndex = 2;
                    break;
                case R.id.chat_radio:
                    selectedIndex = 3;
                    break;
                case R.id.me_radio:
                    selectedIndex = 4;
                    break;
            }

            // Tapping the tab that is already shown does nothing.
            if (selectedIndex != currentIndex) {
                viewPager.setCurrentItem(selectedIndex, false);
                radioButtons[currentIndex].setSelected(false);
                radioButtons[selectedIndex].setSelected(true);
                currentIndex = selectedIndex;
            }
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // First press shows a toast and records the time; a second press within waitTime sets the
        // cancel flag and exits. Presses at 10000 ms and 11500 ms exit (1500 < 2000); at 10000 ms
        // and 12500 ms the toast shows again.
        if ((currentTime - touchTime) >= waitTime) {
            LZToast.getInstance(this).showToast("再按一次退出");
            touchTime = currentTime;
        } else {
            YSharePreference.getInstance().setCancel(true);
            appManager.AppExit();
        }
    }


    private UpdateInfo info;
    private ProgressDialog pBar;

    /* 处理信息 */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // updateHandler is created on the main thread, so this check and the dialog run there
            // even though onUpdateEvent signalled it from a worker thread.
            if (isNeedUpdate()) {
                showUpdateDialog();
            }
        }

    };

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(getResources().getDrawable(R.drawable.update_notice));
        builder.setTitle("请升级APP至版本" + info.getVersion());
        // The paragraph tags are stripped from the update content because it is shown as plain
        // dialog text.
        builder.setMessage("更新内容："+info.getContent().replaceAll("<p>", "").replaceAll("</p>", ""));
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //下载安装包
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    downFile(info.getUrl());
                } else {
                    Toast.makeText(mContext, "SD卡不可用，请插入SD卡",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining clears the cancel flag, so onCreate skips the check until the next
                // back-press exit.
                YSharePreference.getInstance().setCancel(false);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /* 判断是否需要安装最新的版本 */
    private boolean isNeedUpdate() {
        String v = info.getVersion(); // 最新版本的版本号

        Log.i("update", v);

        // A result of 0 or less means the server version is not newer than the installed one,
        // which also clears the cancel flag.
        if (Util.compareVersions(v, getVersion()) <= 0) {
            YSharePreference.getInstance().setCancel(false);
            return false;
        } else {
            return true;
        }
    }


    /*
     * 从服务器中下载APK
     */

    void downFile(String url) {

        // The progress dialog is shown before the permission request; if permission is denied,
        // onRequestPermissionsResult cancels it.
        pBar = new ProgressDialog(mContext);    //进度条，在下载的时候实时更新进度，提高用户友好度
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        pBar.show();

        // On M and later the download starts only from onRequestPermissionsResult with request
        // code 100; on older versions it starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat
                    .requestPermissions
                            (
                                    this,
                                    new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                                    100
                            );
        } else {
            // The thread field is used only as a Runnable and wrapped in a fresh Thread each time
            // it is started.
            new Thread(thread).start();
        }
    }

    private Thread thread = new Thread() {

        @Override
        public void run() {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(info.getUrl());
            HttpResponse response;
            try {
                response = client.execute(get);
                HttpEntity entity = response.getEntity();
                // The content length sets the progress maximum; a server that does not report a
                // length gives -1.
                int length = (int) entity.getContentLength();   //获取文件大小
                pBar.setMax(length);                            //设置进度条的总长度
                InputStream is = entity.getContent();
                FileOutputStream fileOutputStream = null;
                if (is != null) {

                    File file = new File(
                            Environment.getExternalStorageDirectory(),
                            "app-update.apk");

                    fileOutputStream = new FileOutputStream(file);

                    // Reads in 1 KiB chunks and sets the progress to the running byte total; for a
                    // 3000-byte file the bar moves to 1024, 2048, then 3000.
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    int count = 0;
                    while ((ch = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, ch);
                        count += ch;
                        pBar.setProgress(count);

                    }

                }
                fileOutputStream.flush();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                // down and downFailed post to updateHandler so that the dialog is cancelled, and
                // the installer launched, on the main thread.
                down();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                downFailed();
            } catch (IOException e) {
                e.printStackTrace();
                downFailed();
            }


        }
    };

    /**
     * 下载完成，通过handler将下载对话框取消
     */
    void down() {
        updateHandler.post(new Runnable() {
            public void run() {
                pBar.cancel();
                update();
            }
        });
    }

    /**
     * 下载失败，通过handler将下载对话框取消并提示
     */
    void downFailed() {
        updateHandler.post(new Runnable() {
            public void run() {
                pBar.cancel();
                LZToast.getInstance(mContext).showToast("下载失败");
            }
        });
    }

    /**
     * 安装应用
     */
    void update() {

        // Write permission is asked for again through RxPermissions before the installer opens; if
        // it is refused, nothing further happens.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On N and later the file has to be passed to the installer as a content
                        // Uri from FileProvider rather than a file Uri.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                        Uri apkUri = FileProvider.getUriForFile(MainActivity.this.mContext, "com.ixlevio.yidian.fileprovider", new File(Environment.getExternalStorageDirectory(), "app-update.apk"));
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                "app-update.apk")), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersion() {
        String version;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(),
                    0);
            version = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // This fallback string is what isNeedUpdate compares against when the package info
            // cannot be read.
            version = "版本号未知";
        }
        return version;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code used in downFile; only the first result, the read permission,
        // decides whether the download starts.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Thread(thread).start();
            } else {
                pBar.cancel();
            }
        }

    }
}
