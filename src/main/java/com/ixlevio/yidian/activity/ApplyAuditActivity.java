/*
 * Lets the user review one distributor application passed in the intent, then agree to it or
 * reject it. The buttons hand the application id to the audit actions creator. The store's status,
 * delivered to onResponse, decides which toast to show before the screen closes. The activity and
 * store are registered with the dispatcher in onCreate and again in onResume, and unregistered in
 * onPause, in onDestroy and after either result.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.DISTRIBUTOR_APPLY;
import com.ixlevio.yidian.flux.creator.FactoryAuditActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.FactoryAuditStore;
import com.ixlevio.yidian.utils.YApplication;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.CircleImageView;
import com.lizhi.library.widget.LZImageView;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

public class ApplyAuditActivity extends BaseActivity {
    @InjectView(R.id.avatar_view)
    CircleImageView avatarView;
    @InjectView(R.id.name_view)
    TextView nameView;
    @InjectView(R.id.mobile_view)
    TextView mobileView;
    @InjectView(R.id.reason_view)
    TextView reasonView;
    @InjectView(R.id.parent_reseller_view)
    TextView parentResellerView;
    @InjectView(R.id.type_view)
    TextView typeView;
    @InjectView(R.id.licence_view)
    LZImageView licencieView;

    private DISTRIBUTOR_APPLY applyData;
    private FactoryAuditActionsCreator auditActionsCreator;
    private FactoryAuditStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_audit);

        initDependencies();
        // Extras must hold a DISTRIBUTOR_APPLY under "data"; missing extras throw a
        // NullPointerException here, and a missing entry makes initView throw when it reads the
        // fields.
        Bundle b = getIntent().getExtras();
        applyData = (DISTRIBUTOR_APPLY) b.getSerializable("data");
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
        auditActionsCreator = FactoryAuditActionsCreator.get(dispatcher);
        store = FactoryAuditStore.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(store);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(store);
    }

    private void initView() {
        initTitle("申请审核");
        avatarView.displayImage(applyData.getAvatar(), YApplication.headOptions);
        nameView.setText(applyData.getName());
        mobileView.setText(applyData.getMobile());
        reasonView.setText(applyData.getReason());
        typeView.setText(applyData.getReseller_type());
        parentResellerView.setText(applyData.getInvitor_shop_name());
        licencieView.displayImage(applyData.getId_pic());
    }

    @OnClick(R.id.aggree_view)
    public void aggree() {
        // Only sends the request; the outcome arrives later through onResponse.
        auditActionsCreator.agree(applyData.getId());
    }

    @OnClick(R.id.disagree_view)
    public void onDisAggree() {
        auditActionsCreator.disagree(applyData.getId());
    }

    @OnClick(R.id.licence_view)
    public void licenceView() {
        Intent intent = new Intent(this, ShowBigImage.class);
        // The full-screen viewer receives the image path under "remotepath".
        intent.putExtra("remotepath", applyData.getId_pic());
        startActivity(intent);
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        // errorMsg is not refreshed from the store before the base handler runs; only the status
        // is copied.
        status = store.getStatus();
        super.onReponse(status);
        switch (status) {
            case "agree-apply":
                LZToast.getInstance(mContext).showToast("您已同意该申请");
                // Lowers the stored notification count by one only while it is above 1: 3 becomes
                // 2, but 1 stays 1 and 0 stays 0.
                int notifyCount = YSharePreference.getInstance().getIndex_notify();
                if (notifyCount > 1) {
                    YSharePreference.getInstance().setIndex_notify(notifyCount - 1);
                }
                // Unregisters before finishing so later store events stop reaching this closing
                // screen; onPause and onDestroy unregister again.
                unregister();
                finish();
                break;
            case "dis-agree-apply":
                LZToast.getInstance(mContext).showToast("您已拒绝该申请");
                unregister();
                finish();
                break;
        }
    }
}
