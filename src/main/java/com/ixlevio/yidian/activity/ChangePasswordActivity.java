/*
 * Lets the user change their password. The title bar's save text validates three fields and sends
 * the old and confirmed passwords to the change-password action creator, and the store's change
 * event reports the outcome. A switch toggles all three fields between visible and masked text.
 * The activity and its store register with the shared dispatcher in onCreate and onResume and
 * unregister in onPause; on success the cached user's origin password becomes the confirmed value
 * and the screen closes.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.ChangePasswordActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ChangePasswordStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.ixlevio.yidian.view.SwitchButton;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {
    @InjectView(R.id.oldPassword)
    EditText oldPassword;
    @InjectView(R.id.newPassword)
    EditText newPassword;
    @InjectView(R.id.surePassword)
    EditText surePassword;
    @InjectView(R.id.showSwitch)
    SwitchButton showSwitch;
    private USER user;
    private String originPassword;
    ChangePasswordStore changePasswordStore;
    ChangePasswordActionsCreator actionsCreator;
    /**
     * Filled by check from the fields on every save click; onResponse later reads surepass.
     */
    private String newpass;
    private String surepass;
    private String oldpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initDependencies();
        initview();
    }

    private void initview() {
        initTitle("修改密码");
        titleBar.setRightText("保存");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check writes oldpass, newpass and surepass before returning, so params hold the
                // values just validated; new_password takes surepass, which equals newpass once
                // check passes.
                if (check()) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("origin_password", oldpass);
                    params.put("new_password", surepass);
                    actionsCreator.ChangePassword(params);
                }
            }
        });
        showSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows plain text in all three fields; unchecked restores masked text in
                // all three.
                if (isChecked) {
                    newPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    oldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    surePassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//即普通文本类型+密码类型（密文类型）
                    oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//即普通文本类型+密码类型（密文类型）
                    surePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//即普通文本类型+密码类型（密文类型）
                }
            }
        });
    }

    /**
     * Checks in a fixed order (old, new, confirm, then match), toasting the first failure and
     * returning false. For example, old "a", new "b1" and confirm "b2" pass the empty checks and
     * stop at the mismatch. The comparison is exact, with no trimming.
     */
    private boolean check() {
        oldpass = oldPassword.getText().toString();
        newpass = newPassword.getText().toString();
        surepass = surePassword.getText().toString();
        if (TextUtils.isEmpty(oldpass)) {
            LZToast.getInstance(mContext).showToast("请输入旧密码");
            return false;
        }
        if (TextUtils.isEmpty(newpass)) {
            LZToast.getInstance(mContext).showToast("请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(surepass)) {
            LZToast.getInstance(mContext).showToast("请输入确认密码");
            return false;
        }
        if (!surepass.equals(newpass)) {
            LZToast.getInstance(mContext).showToast("输入密码不一致");
            return false;
        }
        return true;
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

    /**
     * Fetches the store and action creator for the dispatcher, then registers this activity, whose
     * onResponse subscribes to store events, and the store itself.
     */
    private void initDependencies() {
        changePasswordStore = ChangePasswordStore.get(dispatcher);
        actionsCreator = ChangePasswordActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(changePasswordStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(changePasswordStore);
    }

    /**
     * Copies status and error message from the store and passes status to the base class. Only a
     * status equal to the password request's endpoint string counts as success: it toasts, saves
     * surepass on the cached user, hides the loading layout and finishes. Any other status leaves
     * the screen open.
     */
    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event){
        status = changePasswordStore.getStatus();
        errorMsg = changePasswordStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "http://api.shop.example/api.php?app=member&act=password":
                LZToast.getInstance(mContext).showToast("修改成功");
                YSharePreference.getInstance().getUser().setOrigin_password(surepass);
                loadingLayout.setVisibility(View.GONE);
                finish();
                break;

        }
    }
}
