/*
 * Runs the forgotten-password flow. The user enters a mobile number and passes a picture-code
 * dialog, then the server is asked to send an SMS code. The typed SMS code is checked against the
 * one the store reports before the change-password screen opens. Store change events arrive in
 * onResponse; on the SMS-send status, a 60-second timer feeds myHandler, which counts down on the
 * resend button. validateCode and mobile are filled only by that event, so NextBtn cannot pass
 * until a send has succeeded.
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

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.flux.creator.RegisterActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.RegisterActionsStore;
import com.lizhi.library.widget.LZToast;
import com.lizhi.library.widget.LZWebView;
import com.squareup.otto.Subscribe;

import info.hoang8f.widget.FButton;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends BaseActivity {

    @InjectView(R.id.mobile_et)
    EditText mobileView;
    @InjectView(R.id.validate_et)
    EditText validateView;
    @InjectView(R.id.reget_btn)
    FButton regetBtn;
    private RegisterActionsCreator actionsCreator;
    private RegisterActionsStore registerActionsStore;
    private AlertDialog dialog;
    /**
     * Copied from the store after a successful SMS send and null before it, so check() rejects
     * every input until then.
     */
    private String validateCode;
    private String mobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        initDependencies();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is repeated on every resume because onPause unregisters both this activity
        // and the store.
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
        // Stops the countdown thread so no more ticks are posted to myHandler once the activity is
        // gone.
        if (timer != null) timer.cancel();
    }

    private void initDependencies() {

        registerActionsStore = RegisterActionsStore.get(dispatcher);
        actionsCreator = RegisterActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(registerActionsStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(registerActionsStore);
    }

    private void initView() {
        initTitle("忘记密码");
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        // Any store event re-enables the button first; the countdown ticks disable it again on a
        // successful send.
        regetBtn.setEnabled(true);
        status = registerActionsStore.getStatus();
        errorMsg = registerActionsStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "ERROR":
                regetBtn.setEnabled(true);
                regetBtn.setText("获取验证码");
                loadingLayout.setVisibility(View.GONE);
                break;
            // The success status is the request URL of the SMS-send call.
            case "http://api.mall.example/api.php?app=passport&act=forget_send_sms&version=2":
                // Cancelling any earlier timer keeps two timers from decrementing the same
                // counter. Ticks start after 1 s: the first sends 59, and the 60th sends 0, which
                // ends the countdown.
                countTime = 60;
                if (timer != null) timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread, so the UI change is handed to myHandler
                        // instead of touching the button here.
                        countTime--;
                        myHandler.sendEmptyMessage(countTime);
                    }
                }, 1000, 1000);
                validateCode = registerActionsStore.getValidateCode();
                mobile = registerActionsStore.getMobile();
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there. msg.what
     * carries the seconds left: above zero it greys and disables the button and shows the count;
     * at zero or below it restores the button and stops the timer.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                regetBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                regetBtn.setEnabled(false);
                regetBtn.setText(msg.what + "s后重新获取");
            } else {
                regetBtn.setEnabled(true);
                regetBtn.setBackgroundColor(getResources().getColor(R.color.price_color));
                regetBtn.setText("重新获取");
                timer.cancel();
            }
        }
    };
    private Timer timer;
    private int countTime;

    @OnClick(R.id.reget_btn)
    public void onRegetValidate() {
        // Only a non-blank trimmed number opens the picture-code dialog; otherwise a toast asks
        // for the number.
        if (!TextUtils.isEmpty(mobileView.getText().toString().trim())) {

            checkCode();

        } else {
            LZToast.getInstance(mContext).showToast("请输入手机号码");
            regetBtn.setEnabled(true);
        }


    }


    /**
     * Shows a dialog whose web view loads a picture code tied to a random mark. Submit sends the
     * mobile, the typed code and that mark, so the server can match the answer to this picture. An
     * empty code only shows a toast, and the dialog stays open.
     */
    private void checkCode() {
        View view = getLayoutInflater().inflate(R.layout.layout_regret_dialog, null);
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        LZWebView img = (LZWebView)view.findViewById(R.id.img);
        final EditText code = (EditText) view.findViewById(R.id.code);
        FButton submit = (FButton) view.findViewById(R.id.submit_btn);
        // nextInt(1000) gives a mark from 0 to 999 inclusive; the same value is used in the image
        // URL and in the request.
        final int mark = new Random().nextInt(1000);
        String  url = "http://shop-server.example/wap.php?app=code&mark="+mark;

        // Bypassing the cache makes every dialog fetch a fresh picture instead of reusing the one
        // shown earlier.
        img.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        img.loadUrl(url);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(code.getText())) {
                    LZToast.getInstance(mContext).showToast("请输入验证码");
                } else {
                    dispatcher.register(registerActionsStore);
                    actionsCreator.sendForgetValidate(mobileView.getText().toString().trim(), code.getText().toString().trim(), String.valueOf(mark));
                    dialog.dismiss();
                }

            }
        });


    }


    @OnClick(R.id.next_btn)
    public void NextBtn() {
        // The mobile passed on comes from the store; check() has already ensured it equals the
        // typed one. finish() drops this screen from the back stack.
        if (check()) {
            Intent intent = new Intent(this, ChangeForgetPasswordActivity.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("code", validateView.getText().toString().trim());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Checks the mobile first, then the code. For example, if the number is edited after the SMS
     * was sent, the mismatch toast shows even when the code is right.
     */
    public boolean check() {
        if (!mobileView.getText().toString().trim().equals(mobile)) {
            LZToast.getInstance(this).showToast("验证码与手机不匹配！");
            return false;
        } else if (!validateView.getText().toString().trim().equals(validateCode)) {
            LZToast.getInstance(this).showToast("验证码错误！");
            return false;
        }
        return true;

    }
}
