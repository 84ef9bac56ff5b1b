/*
 * Phone registration screen. Text listeners keep mobile, validateCode, userName and password in
 * step with the inputs. The reget button opens a dialog with a code image loaded in a web view and
 * tied to a random mark; submitting it asks the action creator to send a verification code, and
 * the matching response starts a 60-second countdown on the button. The register button checks
 * mobile and code and dispatches the registration. Its success response opens MainActivity and, on
 * a pool thread, creates and logs into a chat account using the user id from LoginStore and the
 * entered password.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.flux.creator.RegisterActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.LoginStore;
import com.ixlevio.yidian.flux.store.RegisterActionsStore;
import com.ixlevio.yidian.utils.ThreadPool;
import com.lizhi.library.widget.LZToast;
import com.lizhi.library.widget.LZWebView;
import com.squareup.otto.Subscribe;

import info.hoang8f.widget.FButton;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity{

    @InjectView(R.id.mobile_et)
    EditText mobileView;

    private String mobile;

    @InjectView(R.id.validate_et)
    EditText validateView;

    private String validateCode;

    @InjectView(R.id.user_name_view)
    EditText userNameView;

    private String userName;

    @InjectView(R.id.password_view)
    EditText passwdView;

    private String password;

    @InjectView(R.id.reget_btn)
    FButton regetBtn;

    @InjectView(R.id.register_btn)
    FButton registerBtn;

    /**
     * Replaced for each new countdown; the previous timer is cancelled first, so two timers never
     * decrement countTime together.
     */
    private Timer timer;
    private int countTime;
    private AlertDialog dialog;

    private RegisterActionsStore registerActionsStore;
    private RegisterActionsCreator actionsCreator;

    /**
     * The no-argument Handler binds to the thread that builds the activity, so the timer thread
     * posts the remaining seconds here instead of touching views. msg.what carries the seconds
     * left: above 0 the button is gray, disabled and shows the count. At 0 the button is
     * re-enabled and the timer is cancelled, which happens after 60 one-second ticks.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what>0){
                regetBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                regetBtn.setEnabled(false);
                regetBtn.setText(msg.what+"s后重新获取");

            }else {
                regetBtn.setEnabled(true);
                regetBtn.setBackgroundColor(getResources().getColor(R.color.price_color));
                regetBtn.setText("重新获取");
                timer.cancel();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initDependencies();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister();
        if (timer != null) timer.cancel();
    }

    private void initDependencies() {
        registerActionsStore=RegisterActionsStore.get(dispatcher);
        actionsCreator=RegisterActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(registerActionsStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(registerActionsStore);
    }

    private void initView(){
        initTitle("注册");
        mobileView.addTextChangedListener(new EditInputTextListener());
        validateView.addTextChangedListener(new EditInputTextListener());
        userNameView.addTextChangedListener(new EditInputTextListener());
        passwdView.addTextChangedListener(new EditInputTextListener());
    }

    @Override
    protected void onChildTextChanged(CharSequence s, int start, int before, int count) {
        super.onChildTextChanged(s, start, before, count);
        mobile = mobileView.getText().toString();
        validateCode = validateView.getText().toString();
        userName = userNameView.getText().toString();
        password = passwdView.getText().toString();

    }

    @Subscribe
    public void onRepsonse(BaseStore.CommonStoreChangeEvent event){
        // The reget button is re-enabled on every store event, before the status is inspected.
        regetBtn.setEnabled(true);
        status = registerActionsStore.getStatus();
        errorMsg = registerActionsStore.getErrorMsg();
        super.onReponse(status);

        switch (status){
            case "ERROR":
                regetBtn.setEnabled(true);
                regetBtn.setText("获取验证码");
                loadingLayout.setVisibility(View.GONE);
                break;
            // Matches the status for the check_mobile request. countTime is reset to 60, and after
            // a one-second delay the timer ticks every second, decrementing the count and posting
            // it, so the button shows 59, 58 and so on down to 0.
            case "http://api.mall.example/api.php?app=passport&act=check_mobile&version=2":
                countTime = 60;
                if (timer != null) timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        countTime--;
                        myHandler.sendEmptyMessage(countTime);
                    }
                },1000,1000);
                break;
            // Registration succeeded: MainActivity is started with CLEAR_TOP and the chat account
            // is set up in the background.
            case "http://api.mall.example/api.php?app=passport&act=register":
                LZToast.getInstance(mContext).showToast("注册成功");
                loadingLayout.setVisibility(View.GONE);
                regetBtn.setEnabled(true);
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                registerChat();
                break;
            default:
                break;
        }
    }

    /**
     * Only mobile and code are required; userName and password are sent as typed, possibly empty.
     * All four values come from onChildTextChanged, so they stay null until something is typed,
     * and TextUtils.isEmpty treats null as empty.
     */
    public boolean check(){
        if(TextUtils.isEmpty(mobile)){
            LZToast.getInstance(mContext).showToast("请输入手机号码");
            return false;
        }

        if(TextUtils.isEmpty(validateCode)){
            LZToast.getInstance(mContext).showToast("请填写验证码");
            return false;
        }

        return true;
    }

    @OnClick(R.id.register_btn)
    public void onRegister(){
        if(check()) {
            loadingLayout.setVisibility(View.VISIBLE);
            dispatcher.register(registerActionsStore);
            actionsCreator.register(mobile,validateCode,userName,password);
        }
    }

    @OnClick(R.id.reget_btn)
    public void onRegetValidate(){
        // The mobile must be present before the code dialog opens, because submitting the dialog
        // sends it along.
        if(!TextUtils.isEmpty(mobile)){
            checkCode();
        }else {
            LZToast.getInstance(mContext).showToast("请输入手机号码");
        }
    }

    private void checkCode(){

        // The dialog view is inflated afresh on each call, so each reget gets a new image and a
        // new mark.
        View view = getLayoutInflater().inflate(R.layout.layout_regret_dialog, null);
        dialog= new AlertDialog.Builder(this).setView(view).create();
        dialog.show();

        LZWebView img = (LZWebView) view.findViewById(R.id.img);
        final EditText code = (EditText) view.findViewById(R.id.code);
        FButton submit = (FButton) view.findViewById(R.id.submit_btn);


        SecureRandom random = new SecureRandom();
        // The same mark goes into the image URL and into sendValidate, so the request carries the
        // mark the image was loaded with. Caching is turned off so a reopened dialog fetches the
        // image for its new mark.
        final int mark = random.nextInt(Integer.MAX_VALUE);//生成一个随机数
        String url = "http://shop-api.example/wap.php?app=code&mark="+mark;
        img.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        img.loadUrl(url);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(code.getText())){
                    LZToast.getInstance(mContext).showToast("请输入验证码");
                }else {
                    dispatcher.register(registerActionsStore);
                    // The mobile is read straight from the field and trimmed here, rather than
                    // taken from the mobile copy.
                    actionsCreator.sendValidate(mobileView.getText().toString().trim(),code.getText().toString().trim(), String.valueOf(mark));
                    dialog.dismiss();
                }
            }
        });


        dialog.show();
    }


    private void registerChat(){

        // Account creation runs on a pool thread, and its results reach the screen through
        // showToastOnUiThread. The chat username is LoginStore's user id, not the typed user name.
        ThreadPool.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 调用sdk注册方法
                    LoginStore loginStore = LoginStore.get(dispatcher);
                    String username = loginStore.getUser().getId();
                    EMChatManager.getInstance().createAccountOnServer(username, password);
                    loginEchat();
                } catch (final EaseMobException e) {
                    // Only the existing-account code continues to login; every other error ends
                    // with a toast.
                    int errorCode=e.getErrorCode();
                    if(errorCode == -1001){ // no network
                        showToastOnUiThread("网络异常，请检查网络！");
                    }else if(errorCode == -1015){ // user already exists
                        loginEchat();
                    }else if(errorCode == -1021){ // unauthorized
                        showToastOnUiThread("注册失败，无权限！");
                    }else{
                        showToastOnUiThread("注册失败: " + e.getMessage());
                    }
                }
            }
        });
    }

    // Toasts must be shown from the UI thread
    private void showToastOnUiThread(final String text){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the same user id and entered password as registerChat. On success the callback switches
     * to the UI thread to load groups and conversations and then finishes; onError only prints the
     * message.
     */
    private void loginEchat(){
        LoginStore loginStore = LoginStore.get(dispatcher);
        String username = loginStore.getUser().getId();
        EMChatManager.getInstance().login(username,password,new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                System.out.println("msg="+message);
            }
        });
        finish();
    }

    /**
     * Opens the shared web view screen with only a title extra.
     */
    @OnClick(R.id.aggrement_btn)
    public void AggrementBtn(){
        Intent intent = new Intent(this,CommonWebViewActivity.class);
        intent.putExtra("title","用户协议");
        startActivity(intent);
    }
}
