/*
 * Lets a user set a new password after a forgot-password check. The phone number and code arrive
 * in the launching intent, the typed password joins them in a list handed to the reset action
 * creator, and the store's change event brings the outcome back. The activity and its store
 * register with the shared dispatcher on create and resume, and unregister on pause and destroy.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.flux.creator.ForgetPasswordCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ForgetPasswordStore;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ChangeForgetPasswordActivity extends BaseActivity {
    @InjectView(R.id.password_et)
    EditText passwordView;
    private String mobile;
    private ForgetPasswordStore forgetPasswordStore;
    private ForgetPasswordCreator actionsCreator;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_forget_password);
        // Either extra is null if the launching intent did not supply it; both are forwarded as
        // they are.
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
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
    }

    private void initDependencies() {
        forgetPasswordStore = ForgetPasswordStore.get(dispatcher);
        actionsCreator = ForgetPasswordCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(forgetPasswordStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(forgetPasswordStore);
    }

    private void initView() {
        initTitle("忘记密码");
    }

    /**
     * Does nothing when the field is empty. Otherwise it shows the loading layout and sends a list
     * whose order is fixed: mobile, code, then the trimmed password.
     */
    @OnClick(R.id.commit_btn)
    public void CommitBtn() {
        if (!TextUtils.isEmpty(passwordView.getText())) {
            loadingLayout.setVisibility(View.VISIBLE);
            List<String> data = new ArrayList<>();
            data.add(mobile);
            data.add(code);
            data.add(passwordView.getText().toString().trim());
            actionsCreator.resetPassword(data);
        }
    }

    /**
     * Reads status and error message from the store and passes the status to the base class. Only
     * a status equal to the reset request's endpoint string toasts and closes the screen, and the
     * loading layout is hidden in every case.
     */
    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = forgetPasswordStore.getStatus();
        errorMsg = forgetPasswordStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "http://api.shop.example/api.php?app=passport&act=forget":
                LZToast.getInstance(this).showToast("修改成功，请重新登录！");
                finish();
                break;
        }
        loadingLayout.setVisibility(View.GONE);
    }
}
