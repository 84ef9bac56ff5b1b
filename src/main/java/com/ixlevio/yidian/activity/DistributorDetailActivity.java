/*
 * Shows one distributor's profile, passed in as a SHOP, and lets the user chat, text, call or
 * revoke its agency. onCreate registers with the flux dispatcher, inflates the layout, reads the
 * shop and fills the views. Registration is redone in onResume and dropped in onPause. Revoking
 * sends a cancel action through ResellerActionsCreator, and the ResellerStore's change event then
 * reaches onResponse, which toasts and closes the screen. Income figures are shown only to factory
 * users.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.ResellerActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ResellerStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.CircleImageView;
import com.lizhi.library.widget.CustomDialog;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 渠道商详情
 */
public class DistributorDetailActivity extends BaseActivity {
    private ResellerStore resellerStore;
    private ResellerActionsCreator actionsCreator;

    /**
     * Set once in onCreate and read by every click handler, so each of them relies on the
     * launching intent having supplied it.
     */
    private SHOP shop;

    @InjectView(R.id.avatar_view)
    CircleImageView avatarView;
    @InjectView(R.id.name_view)
    TextView nameView;
    @InjectView(R.id.mobile_view)
    TextView mobileView;
    @InjectView(R.id.date_view)
    TextView dateView;
    @InjectView(R.id.resellers_count_view)
    TextView resellersView;
    @InjectView(R.id.orders_view)
    TextView ordersView;
    @InjectView(R.id.orders_money_view)
    TextView ordersMoneyView;
    @InjectView(R.id.direct_money_view)
    TextView directMoneyView;
    @InjectView(R.id.sencond_money_view)
    TextView secondMoenyView;
    @InjectView(R.id.total)
    View total;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
        setContentView(R.layout.activity_distributor_detail);
        // Precondition: the intent must carry extras with a SHOP under "data"; with no extras
        // getExtras() returns null and this line throws.
        shop = (SHOP) getIntent().getExtras().getSerializable("data");
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onPause unregisters both this activity and the store, so they have to be registered
        // again or no store events would arrive after returning to the screen.
        initDependencies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }


    private void initView() {
        initTitle("渠道商详情");
        titleBar.setRightText("统计");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributorDetailActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title","统计");
                // The statistics page is addressed by this shop's id plus the sign of the user
                // saved in YSharePreference, so a user must be stored before this is tapped.
                intent.putExtra("url", "http://shop-api.example/wap.php?".concat("app=member&act=statistic&id=" + shop.getId() + "&sign=" + YSharePreference.getInstance().getUser().getSign()));
                startActivity(intent);
            }
        });
        initData();
    }

    private void initData() {
        avatarView.displayImage(shop.getAvatar());
        nameView.setText(shop.getMember_name());
        mobileView.setText(shop.getMobile());
        dateView.setText("加入日期　" + shop.getAdd_time());
        // Counts get a unit suffix, e.g. 5 resellers shows as "5个" and 12 orders as "12笔".
        resellersView.setText(shop.getResellers() + "个");
        ordersView.setText(shop.getOrders() + "笔");
        // Only a user whose member type equals FACTORY's integer code sees the income block. GONE
        // hides it for everyone else without keeping its space.
        if (YSharePreference.getInstance().getUser().getMember_type() == USER.Type.toInteger(USER.Type.FACTORY)) {
            total.setVisibility(View.VISIBLE);
            ordersMoneyView.setText("￥" + shop.getTotal_income());
            directMoneyView.setText("￥" + shop.getDirect_sale_income());
            secondMoenyView.setText("￥" + shop.getSecond_sale_income());
        } else {
            total.setVisibility(View.GONE);
        }
    }


    private void initDependencies() {
        resellerStore = ResellerStore.get(dispatcher);
        actionsCreator = ResellerActionsCreator.get(dispatcher);
        // Both this activity, for its @Subscribe handler, and the store must be on the dispatcher
        // for a cancel action to end up in onResponse.
        dispatcher.register(this);
        dispatcher.register(resellerStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(resellerStore);
    }

    @OnClick(R.id.chat_btn)
    public void onChat() {
        Intent intent = new Intent(mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "chatshop");
        bundle.putSerializable("client", shop);
        bundle.putSerializable("userId", shop.getMember_id());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.text_btn)
    public void onText() {
        // The smsto URI opens a messaging app addressed to the shop's mobile number with an empty
        // body, without sending anything.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + shop.getMobile()));
        smsIntent.putExtra("sms_body", "");
        startActivity(smsIntent);
    }

    @OnClick(R.id.mobile_btn)
    public void onCall() {
        RxPermissions rxPermissions = new RxPermissions(mContext);
        // The dial intent starts only when CALL_PHONE is granted; if it is denied the tap does
        // nothing. ACTION_DIAL opens the dialer with the number filled in.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop.getMobile()));
                    startActivity(intent);
                }
            }
        });

    }

    @OnClick(R.id.cancel_btn)
    public void onCancel() {
        CustomDialog.Builder builder = new CustomDialog.Builder();
        builder.build(mContext).show();
        builder.setTitle("取消代理资格");
        builder.setContent("确定取消 " + shop.getName() + " 的代理资格？");
        // The confirm listener shows the loading overlay and sends the cancel by shop id. The
        // outcome comes back asynchronously in onResponse.
        builder.setOnDialogConfirmListener(new CustomDialog.Builder.OnDialogConfirmListener() {
            @Override
            public void onConfirm() {
                loadingLayout.setVisibility(View.VISIBLE);
                actionsCreator.cancel(shop.getId());
            }
        });
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        // The store reports which request finished through its status string and any error through
        // errorMsg. Both are copied to the base fields before super.onReponse handles the status
        // generically.
        status = resellerStore.getStatus();
        errorMsg = resellerStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            // Only a finished reseller-delete request is acted on: toast, hide the overlay and
            // close the screen.
            case "http://api.mall.example/api.php?app=eshop&act=reseller_delete":
                LZToast.getInstance(mContext).showToast("已取消该店铺的代理资格");
                loadingLayout.setVisibility(View.GONE);
                finish();
                break;
        }
    }

}
