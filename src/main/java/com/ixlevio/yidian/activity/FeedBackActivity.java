/*
 * Collects free-text feedback and submits it through FeedBackActionsCreator when the title bar's
 * submit text is tapped. The activity is registered with the dispatcher between onResume and
 * onPause, and the FeedBackStore's change event reaches onResponse. A successful submit shows a
 * toast and clears the input.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.flux.creator.FeedBackActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.FeedBackStore;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

public class FeedBackActivity extends BaseActivity {

    private EditText feedbackView;

    private FeedBackActionsCreator actionsCreator;
    private FeedBackStore feedBackStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();

    }


    private void initView() {
        initTitle("意见反馈");
        feedbackView = (EditText) findViewById(R.id.feedback_view);
        titleBar.setRightText("提交");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = feedbackView.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so text of spaces alone
                // is still submitted.
                if (TextUtils.isEmpty(content)){
                    LZToast.getInstance(mContext).showToast("填写些什么东西吧");
                }else {
                    actionsCreator.feedBack(content);
                }
            }
        });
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
     * actionsCreator is set here, so it is null until the first onResume; submit is only reachable
     * after that.
     */
    private void initDependencies() {
        feedBackStore = FeedBackStore.get(dispatcher);
        actionsCreator = FeedBackActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(feedBackStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(feedBackStore);
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = feedBackStore.getStatus();
        errorMsg = feedBackStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            // On success the field is cleared and the screen stays open for another entry.
            case "http://api.shop.example/api.php?app=member&act=feedback":
                LZToast.getInstance(mContext).showToast("提交成功");
                loadingLayout.setVisibility(View.GONE);
                feedbackView.setText("");
                break;
        }

    }
}
