/*
 * Edits the member's QQ and WeChat values; the mobile number is shown but cannot be edited. The
 * title-bar save button writes the fields into a USER and dispatches MemberCreator.saveUser. On
 * every onResume the screen registers with the dispatcher and then reloads the fields from
 * MemberSettingStore. onResponse handles the edit endpoint's success and the "check-false" status:
 * each shows a toast and hides the loading layout.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.MemberCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.MemberSettingStore;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

public class UserInfoEditActivity extends BaseActivity {

    @InjectView(R.id.mobile_et)
    EditText mobileView;
    @InjectView(R.id.QQ_et)
    EditText qqView;
    @InjectView(R.id.wechat_et)
    EditText wechatView;

    private MemberSettingStore memberSettingStore;
    private MemberCreator actionsCreator;
    /**
     * The USER taken from the store in initData; the save click writes the three field values into
     * it.
     */
    private USER user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        initView();
    }

    private void initView() {
        initTitle("修改信息");
        titleBar.setRightText("保存");
        // user and actionsCreator are set in onResume, which always runs before the screen can be
        // tapped.
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileView.getText().toString();
                String qq = qqView.getText().toString();
                String weChat = wechatView.getText().toString();
                // No validation: empty text is saved as an empty string. The disabled mobile field
                // sends back the loaded value.
                user.setMobile(mobile);
                user.setQq(qq);
                user.setWeixin(weChat);
                actionsCreator.saveUser(user);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initDependencies must come first, because initData reads memberSettingStore.
        initDependencies();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    private void initData() {
        // This runs on every resume, so unsaved edits are overwritten with the store's values.
        user = memberSettingStore.getUser();
        mobileView.setText(user.getMobile());
        mobileView.setEnabled(false);
        qqView.setText(user.getQq());
        wechatView.setText(user.getWeixin());
    }

    private void initDependencies() {
        memberSettingStore = MemberSettingStore.get(dispatcher);
        actionsCreator = MemberCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(memberSettingStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(memberSettingStore);
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = memberSettingStore.getStatus();
        errorMsg = memberSettingStore.getErrorMsg();
        // The base handler sees the status before the cases below.
        super.onReponse(status);
        switch (status) {
            case "http://backend.example/api.php?app=member&act=edit_info":
                LZToast.getInstance(mContext).showToast("修改成功");
                loadingLayout.setVisibility(View.GONE);
                break;
            // Shows the error message read from the store above.
            case "check-false":
                LZToast.getInstance(mContext).showToast(errorMsg);
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }
}
