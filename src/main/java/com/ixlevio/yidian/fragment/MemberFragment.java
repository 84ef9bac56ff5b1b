/*
 * Member tab: shows account entries that each open an activity or a web page, plus logout and an
 * in-app update flow. The fragment registers itself and UpdateStore on the dispatcher only while
 * the tab is visible, so onUpdateEvent fires only then. onUpdate asks UpdateActionsCreator for
 * version info; onUpdateEvent copies it into info and signals updateHandler, which compares
 * versions and may show a dialog. Accepting calls downFile, which shows a progress bar and starts
 * downloadThread, after a storage permission result from Android M on. The thread writes the APK
 * to external storage and calls down, which on updateHandler's thread closes the bar and calls
 * update to check and install the file.
 */
package com.ixlevio.yidian.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.external.viewpagerindicator.PageIndicator;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.activity.AnnualActivity;
import com.ixlevio.yidian.activity.CommonWebViewActivity;
import com.ixlevio.yidian.activity.FeedBackActivity;
import com.ixlevio.yidian.activity.LoginActivity;
import com.ixlevio.yidian.activity.MessageListActivity;
import com.ixlevio.yidian.activity.MyQRCodeActivity;
import com.ixlevio.yidian.activity.UserInfoActivity;
import com.ixlevio.yidian.activity.WithdrawAcountActivity;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.bean.UpdateInfo;
import com.ixlevio.yidian.flux.creator.UpdateActionsCreator;
import com.ixlevio.yidian.flux.events.UpdateEvent;
import com.ixlevio.yidian.flux.store.LoginStore;
import com.ixlevio.yidian.flux.store.UpdateStore;
import com.ixlevio.yidian.utils.Util;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.AutoScrollViewPager;
import com.lizhi.library.widget.LZToast;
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
import java.util.Arrays;
import java.util.HashSet;

import rx.functions.Action1;

public class MemberFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private View mainView;

    private UpdateActionsCreator actionsCreator;
    private UpdateStore updateStore;

    private PageIndicator mIndicator;

    @InjectView(R.id.msg_dot)
    View msgDot;

    @InjectView(R.id.annual_view)
    TextView annualView;

    private AutoScrollViewPager scrollViewPager;
    private ArrayList<View> bannerListView;

    /**
     * Created in downFile and advanced from downloadThread; its maximum is the response content
     * length.
     */
    private ProgressDialog pBar;
    /**
     * Set in onUpdateEvent and read by isNeedUpdate, showUpdateDialog and downloadThread, so all
     * of those depend on an update event having arrived first.
     */
    private UpdateInfo info;

    private GridView categoryGridView;


    private USER user;

    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Any message, whatever its what value, triggers the version check.
            if (isNeedUpdate()) {
                showUpdateDialog();
            }
        };
    };

    // 下载apk的线程,准备好后调用下载的方法
    private Thread downloadThread = new Thread() {
        // Run as the body of a new Thread in downFile and onRequestPermissionsResult; this Thread
        // object is passed as a Runnable and is not itself started.
        public void run() {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(info.getUrl());
            try {
                // 执行get请求
                HttpResponse response = client.execute(get);
                // 获取响应实体
                HttpEntity entity = response.getEntity();
                // The length comes from the response header and is -1 when the server does not
                // send one.
                long length = entity.getContentLength();
                pBar.setMax((int) length);
                // 获取公开的资源
                InputStream is = entity.getContent();
                FileOutputStream fileOutputStream = null;
                if (is != null) {
                    // Fixed name at the external storage root; update and isSignedByThisApp read
                    // the same path, so all three must agree.
                    File file = new File(
                           Environment.getExternalStorageDirectory(),
                            "youbesun.apk");

                    fileOutputStream = new FileOutputStream(file);
                    // Copies in 1 KB chunks and reports the running byte total, e.g. after three
                    // full reads count is 3072.
                    byte[] buffer = new byte[1024];
                    int read = -1;
                    int count = 0;
                    while ((read = is.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, read);
                        count += read;
                        pBar.setProgress(count);
                    }
                    is.close();
                }
                fileOutputStream.flush();

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                // Hands over to updateHandler to close the bar and start the install.
                down();
            } catch (ClientProtocolException e1) {
                // On a protocol or I/O error the bar is closed and nothing is installed.
                e1.printStackTrace();
                pBar.cancel();
            } catch (IOException e1) {
                e1.printStackTrace();
                pBar.cancel();
            }
        }

    };

    public static MemberFragment newInstance(String param1, String param2) {
        MemberFragment fragment = new MemberFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MemberFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Called each time the tab becomes visible; unregister undoes it when the tab is hidden.
     */
    private void initDependencies(){
        actionsCreator = UpdateActionsCreator.get(dispatcher);
        updateStore = UpdateStore.get(dispatcher);

        dispatcher.register(this);
        dispatcher.register(updateStore);
    }

    private void unregister(){
        // Skips unregistering when the tab is hidden before it was ever shown, while updateStore
        // is still null.
        if(dispatcher != null && updateStore != null){
            dispatcher.unregister(updateStore);
            dispatcher.unregister(this);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the notify count on each resume so the dot follows changes made on other
        // screens.
        setMsgDotVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Registration follows tab visibility rather than onResume/onPause, so update events are
        // received only while this tab is shown.
        if(isVisibleToUser){
            setMsgDotVisible();
            initDependencies();
        }else{
            unregister();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.fragment_member, container, false);
        ButterKnife.inject(this, mainView);
        initView();
        setMsgDotVisible();
        return mainView;
    }

    private void setMsgDotVisible(){
        // Any positive count shows the dot; zero or less hides it.
        if(YSharePreference.getInstance().getNotify() > 0) {
            msgDot.setVisibility(View.VISIBLE);
        }else{
            msgDot.setVisibility(View.GONE);
        }
    }

    private void initView(){
        setTitleBar("会员");
        titleBar.setTitleSize(18);

        user = YSharePreference.getInstance().getUser();

        // Member type 3 is the only one that shows the annual entry; no user hides it.
        if(user != null && user.getMember_type() == 3){
            annualView.setVisibility(View.VISIBLE);
        }else{
            annualView.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.user_info_view)
    public void onUserClick(){
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.withdraw_view)
    public void onWithdrawClick(){
        Intent intent = new Intent(mContext, WithdrawAcountActivity.class);
        intent.putExtra("choose","2");
        startActivity(intent);

    }

    @OnClick(R.id.annual_view)
    public void onAnnualClick(){
        Intent intent = new Intent(mContext, AnnualActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.invite_code_view)
    public void onInviteClick(){
        // Reads the user again at click time; without a shop a toast is shown instead of the QR
        // screen.
        USER user = YSharePreference.getInstance().getUser();
        if(user.getShop() != null){
            Intent intent = new Intent(mContext, MyQRCodeActivity.class);
            intent.putExtra("id",user.getShop().getId());
            startActivity(intent);
        }else{
            LZToast.getInstance(mContext).showToast("你的店铺还未通过申请");
        }

    }

    @OnClick(R.id.message_view)
    public void onMessageClick(){
        Intent intent = new Intent(mContext, MessageListActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.help_view)
    public void onHelp(){
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        intent.putExtra("title","帮助中心");
        intent.putExtra("url", "http://shop.example/wap.php?app=article&act=detail&is_app=1&id=2");
        startActivity(intent);

    }

    @OnClick(R.id.feedback_view)
    public void onFeedBack(){
        Intent intent = new Intent(mContext, FeedBackActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.update_view)
    public void onUpdate(){
        Toast.makeText(mContext,"正在检查版本更新..",Toast.LENGTH_SHORT).show();
        // The answer comes back through onUpdateEvent, not as a return value.
        actionsCreator.UpdateInfo1();

    }

    @OnClick(R.id.about_us_view)
    public void onAbout(){
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        intent.putExtra("title","关于我们");
        intent.putExtra("url", "http://shop.example/wap.php?app=article&act=detail&is_app=1&id=1");
        startActivity(intent);

    }

    @OnClick(R.id.logout_btn)
    public void onLogout(){
        // Clears the stored user first, then opens login, logs out of chat, wipes web cookies and
        // finishes the host activity.
        LoginStore.setUser(null);
        Intent intent = new Intent(mContext, LoginActivity.class);
        // NO_HISTORY keeps LoginActivity out of the back stack once the user leaves it; CLEAR_TOP
        // removes activities above an existing LoginActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        EMChatManager.getInstance().logout();
        //清除cookie
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
        ((Activity)mContext).finish();
    }




    @Subscribe
    public void onUpdateEvent(UpdateEvent event){
        status = updateStore.getStatus();
        msg = updateStore.getErrorMsg();
        // Only the single status value in the case is handled; any other status, errors included,
        // does nothing here.
        switch (status){
            case "http://shop-api.example/api.php?app=other&act=update1":
                info = updateStore.getInfo();

                // The worker only sends an empty message; the version check and dialog run on
                // updateHandler's thread.
                new Thread() {
                    public void run() {
                        try {
                            //调用更新，是否需要更新的方法，然后发送到更新Handler
                            updateHandler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
        }
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setIcon(getResources().getDrawable(R.drawable.update_notice));
        builer.setTitle("请升级APP至版本" + info.getVersion());
        // Strips paragraph tags before display, e.g. "<p>Fixes</p>" becomes "Fixes".
        builer.setMessage("更新内容："+info.getContent().toString().replaceAll("<p>","").replaceAll("</p>",""));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builer.setCancelable(false);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //先判断是否有SDCard
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // Downloads only when external storage is mounted; otherwise a toast is shown
                    // and nothing starts.
                    downFile(info.getUrl());
                } else {
                    Toast.makeText(mContext, "SD卡不可用，请插入SD卡",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores false through setCancel, the same call isNeedUpdate makes when no update
                // is needed.
                YSharePreference.getInstance().setCancel(false);

            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();

    }

    /**
     * The names are compared by {@link Util#compareVersions}. Example: remote "1.2.10" is older than
     * local "1.3.0", so no update is reported.
     */
    private boolean isNeedUpdate() {
        boolean result = false;
        String version = info.getVersion();
        Log.i("update", version);
        // Equal versions also count as no update.
        if (Util.compareVersions(version, getVersion()) <= 0) {
            result = false;
            YSharePreference.getInstance().setCancel(false);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Returns versionName, e.g. "2.0.1".
     */
    private String getVersion() {
        String localversion;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            // Flag 0 asks for no extra package data; only versionName is needed.
            PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            localversion = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Fallback text returned when the app's own package cannot be found.
            localversion = "版本号未知";
        }
        return localversion;
    }


    /**
     * The progress dialog is shown before any bytes arrive. From M on, the download waits for the
     * permission result under request code 101. Earlier versions start it at once.
     */
    void downFile(String url) {

        pBar = new ProgressDialog(mContext); // 进度条，在下载的时候实时更新进度，提高用户友好度
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        pBar.show();

        // On M and later the thread is started from onRequestPermissionsResult rather than here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},101);
        }else {
            new Thread(downloadThread).start();
        }

    }

    // 当下载准备好后,apk安装还要先防止当前窗口,以免丢失对话框,所以用handler
    void down() {
        // post runs the Runnable on updateHandler's thread, so the bar is cancelled and the
        // install begun off the download thread.
        updateHandler.post(new Runnable() {
            public void run() {
                pBar.cancel();
                update();
            }
        });
    }

    void update() {

        // RxPermissions emits true at once when the permission is already granted; a false result
        // leaves the file uninstalled with no message.
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(aBoolean){
                            // The file is checked before any install intent is built; a failed
                            // check only shows a toast.
                            if (!isSignedByThisApp(new File(Environment.getExternalStorageDirectory(), "youbesun.apk"))) {
                                Toast.makeText(mContext, "安装包校验失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // From N on, a file Uri in an intent throws FileUriExposedException,
                            // so a FileProvider content Uri with a read grant is used.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The authority must match the FileProvider declared for the app,
                                // or getUriForFile throws.
                                Uri contentUri = FileProvider.getUriForFile(mContext, "com.ixlevio.yidian.fileprovider", new File(Environment.getExternalStorageDirectory(), "youbesun.apk"));
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            }else {
                            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                    "youbesun.apk")), "application/vnd.android.package-archive");
                            }
                            startActivity(intent);
                        }
                    }
                });

    }

    // 下载的安装包须与当前应用包名相同且签名一致
    private boolean isSignedByThisApp(File apk) {
        // True only if the archive parses, has a non-empty signature list, carries this app's
        // package name, and its signature set equals the installed one. Comparing as sets ignores
        // order and duplicates, e.g. installed {A} against archive {A, B} gives false.
        PackageManager pm = mContext.getPackageManager();
        // getPackageArchiveInfo returns null for a missing file or one that is not a valid
        // package.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 存储权限请求返回后开始下载
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 101 is the request code sent from downFile. A denied write permission closes the bar.
            case 101:
                // grantResults follows the order of the request, index 0 read and index 1 write;
                // only the write result is checked, and an empty array from an interrupted request
                // also closes the bar.
                if (grantResults.length == 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    new Thread(downloadThread).start();
                } else {
                    pBar.cancel();
                }
                break;
        }
    }


}
