/*
 * Login screen that reads the account and password, checks that neither is empty, and sends them
 * as a login action through the flux dispatcher, which LoginStore handles before posting a
 * LoginStoreChangeEvent back to loginSuccess. The activity and the store are registered on the
 * dispatcher in onResume and unregistered in onPause. On the success status it opens MainActivity,
 * logs in to the chat server with the same credentials and closes every activity; on the error
 * status it shows the store's message.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.flux.creator.LoginActionsCreator;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.LoginStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.login_inputAccount) TextView nameView;
    @InjectView(R.id.login_inputPass) TextView passwordView;

    /**
     * check() refreshes both fields on each login tap; password is kept because loginChat reuses
     * it after the asynchronous login reply arrives.
     */
    private String name = "";
    private String password = "";

    //退出时间
    private long waitTime = 2000;
    private long touchTime = 0;
    private LoginStore loginStore;
    private LoginActionsCreator actionsCreator;
    private Dispatcher dispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Stores a null user each time this screen is created, so the app starts from a logged-out
        // state here.
        YSharePreference.getInstance().setUser(null);

        loadingLayout.setVisibility(View.GONE);

        initDependencies();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatcher.register(this);
        dispatcher.register(loginStore);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatcher.unregister(this);
        dispatcher.unregister(loginStore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initDependencies() {
        // The actions creator and the store are both obtained for this one dispatcher, so actions
        // sent by login() reach loginStore once onResume has registered it.
        dispatcher = Dispatcher.get(new Bus());
        actionsCreator = LoginActionsCreator.get(dispatcher);
        loginStore = LoginStore.get(dispatcher);


    }

    private void initView() {
        initTitle("登录");
        titleBar.setRightText("注册");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                startActivity(intent);
            }
        });
        titleBar.setLeftIconVisible(View.GONE);
        FrameLayout frameLayout = titleBar.getCenterLayout();
        // The cast requires the title bar's center layout to sit in a RelativeLayout; with the
        // left icon hidden, the margin and the two rules stretch the title between the left and
        // right slots.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        params.setMargins(50, 0, 0, 0);
        params.addRule(RelativeLayout.LEFT_OF, R.id.right_fr);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.left_fr);
        frameLayout.setLayoutParams(params);
    }

    @OnClick(R.id.login_btn)
    public void onLogin() {
        // check() both validates and copies the field text into name and password, so the map
        // built below always holds the values just checked.
        if (check()) {

            Map<String ,String > param = new HashMap<>();
            param.put("name",name);
            param.put("password",password);
            actionsCreator.login(param);

            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
        }
    }

    @Subscribe
    public void loginSuccess(LoginStore.LoginStoreChangeEvent event) {

        // The store has already processed the action by the time this event arrives; onReponse
        // from BaseActivity sees every status first, and statuses matching neither case do nothing
        // more here.
        String status = loginStore.getStatus();
        String errorMsg = loginStore.getErrorMsg();
        onReponse(status);

        switch (status) {

            // The success case matches a fixed status string: MainActivity is started first, then
            // the chat login, the login flag is reset, and finally all activities are finished.
            case "http://api.shop.example/api.php?app=passport&act=login":
                Intent intent = new Intent(mContext,MainActivity.class);
                startActivity(intent);

                //登入环信聊天系统
                loginChat();

                YSharePreference.getInstance().setIsLoginActivity(0);

                //关闭所有activity ,打开主界面
                appManager.finishAllActivityOnLogin();

                break;
            case "ERROR":
                LZToast.getInstance(mContext).showToast(errorMsg);

                break;
        }
    }

    private void loginChat() {
        LoginStore.get(dispatcher);
        // The chat ID comes from the static user held by LoginStore, so this relies on the store
        // having saved the user before it posted the success event.
        String ID = LoginStore.getUser().getId();

        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(ID, password, new EMCallBack() {

            // On chat login success groups and conversations are loaded, then this activity
            // finishes; chat errors and progress are ignored, so a failed chat login leaves the
            // main login in place.
            @Override
            public void onSuccess() {

                // 加载所有群聊
                EMGroupManager.getInstance().loadAllGroups();
                // 加载所有会话
                EMChatManager.getInstance().loadAllConversations();
                finish();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private boolean check() {
        name = nameView.getText().toString();
        password = passwordView.getText().toString();
        // The name is checked first: when both fields are empty only the username prompt is shown.
        if (TextUtils.isEmpty(name)) {
            LZToast.getInstance(mContext).showToast("请输入用户名");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            LZToast.getInstance(mContext).showToast("请输入密码");
            return false;
        }
        return true;
    }

    @OnClick(R.id.forget_passwod_tv)
    public void forgetPassTV() {
        Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * 用于捕获back键事件，进行后台退出操作，要小心对待，不要和onKeyDown事件混淆了
     */
    @Override
    public void onBackPressed() {
        // Back leaves the app through appManager at once, without the double-press confirmation
        // MainActivity uses.
        appManager.AppExit();
    }
}
