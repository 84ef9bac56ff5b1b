package com.ixlevio.yidian.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.utils.AppManager;
import com.ixlevio.yidian.view.TitleBar;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Bus;

/**
 * Base of the app's screens: wraps the screen layout with the title bar and the loading overlay, and holds
 * the Flux dispatcher and the last store status.
 */
public class BaseActivity extends FragmentActivity {

    public static final int ADD = 1;
    public static final int EDIT = 2;
    public static final int CHOOSE = 3;

    protected Activity mContext = this;
    protected Dispatcher dispatcher = Dispatcher.get(new Bus());
    protected String status;
    protected String errorMsg;
    protected AppManager appManager = AppManager.getAppManager();

    @InjectView(R.id.title_bar) protected TitleBar titleBar;
    @InjectView(R.id.loading_layout) protected View loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appManager.removeActivity(this);
    }

    /** Puts the screen's layout under the title bar (hidden until initTitle) and below the loading overlay. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.base_activity);
        FrameLayout content = (FrameLayout) findViewById(R.id.base_content);
        content.addView(getLayoutInflater().inflate(layoutResID, content, false), 0);
        ButterKnife.inject(this);
        titleBar.setVisibility(View.GONE);
    }

    public void initTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle(title);
        titleBar.setLeftIconVisible(View.VISIBLE);
    }

    public View getLoadingLayout() {
        return loadingLayout;
    }

    /** Called by the screens with the store's status after each answer: hides the overlay, toasts a failure. */
    protected void onReponse(String status) {
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
        if ("ERROR".equals(status) && !TextUtils.isEmpty(errorMsg)) {
            LZToast.getInstance(mContext).showToast(errorMsg);
        }
    }

    protected void onChildTextChanged(CharSequence s, int start, int before, int count) {
    }

    protected void updateUIAfterLoginSuccess() {
    }

    /** Forwards the text changes of a field to this screen's onChildTextChanged. */
    protected class EditInputTextListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onChildTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
