/*
 * Shows a shop's page in a web view and lets the user chat, text, call, share or apply to become a
 * distributor. The intent carries either a SHOP or a GOODS extra, and shopID is taken from
 * whichever one is present. The user's member type and the is_reseller extra then choose between
 * the apply button and the contact button group. Each resume registers with the dispatcher and
 * requests the shop, and the response handler stores the returned shop and unregisters. Links to
 * goods open in a separate web view screen.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.ShareContent;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.ShopActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ShopStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.ixlevio.yidian.view.ShareDialog;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 店铺信息
 * 分销商申请
 */
public class ShopDetailActivity extends BaseActivity {

    private ShopStore shopStore;
    private ShopActionsCreator actionsCreator;


    @InjectView(R.id.webview)
    WebView webview;
    @InjectView(R.id.button_group)
    LinearLayout buttonGroup;
    @InjectView(R.id.appy_btn)
    TextView applyBtn;

    /**
     * Null until it comes from the intent, the store response or onChat; text, call and share all
     * need it.
     */
    private SHOP shop;
    private GOODS goods;
    private String shopID;
    private USER user;
    private boolean isReseller;
    ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        // Callers must pass extras holding a shop or a goods; when shop is missing, goods must be
        // non-null because its shop id is read.
        shop = (SHOP) getIntent().getExtras().getSerializable("shop");
        goods = (GOODS) getIntent().getExtras().getSerializable("goods");
        if (shop == null) {
            // Entry from goods shows the contact group and entry from a shop hides it; the member
            // type check below can override either.
            shopID = goods.getShop_id();
            buttonGroup.setVisibility(View.VISIBLE);
        } else {
            shopID = shop.getId();
            buttonGroup.setVisibility(View.GONE);
        }

        // A missing is_reseller extra reads as false.
        isReseller = getIntent().getExtras().getBoolean("is_reseller");

        user = YSharePreference.getInstance().getUser();

        // Factory members see neither the apply button nor the contact group. Distributors who are
        // not resellers for this shop see only the apply button, and everyone else sees the
        // contact group, whichever extra they came with.
        if (user.getMember_type() == USER.Type.toInteger(USER.Type.FACTORY)) {
            // 工厂
            applyBtn.setVisibility(View.GONE);
            buttonGroup.setVisibility(View.GONE);
        } else {
            if (user.getMember_type() == USER.Type.toInteger(USER.Type.DISTRIBUTOR) && !isReseller) {
                // 分销商
                applyBtn.setVisibility(View.VISIBLE);
                buttonGroup.setVisibility(View.GONE);
                // RelativeLayout ABOVE puts the web view's bottom edge at the apply button's top.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webview.getLayoutParams();
                params.addRule(RelativeLayout.ABOVE, R.id.appy_btn);
            } else {
                applyBtn.setVisibility(View.GONE);
                buttonGroup.setVisibility(View.VISIBLE);
            }
        }

        initView();
    }

    /**
     * Registering and requesting the shop on every resume pairs with the unregister in onPause. A
     * share dialog still open on return is dismissed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregiser();
    }

    private void initDependencies() {
        shopStore = ShopStore.get(dispatcher);
        actionsCreator = ShopActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(shopStore);

        // Sends the shop request on every call; the answer comes back in onResponse.
        actionsCreator.getShop(shopID);
    }

    /**
     * shopStore is null only until initDependencies has run, so this skips unregistering before
     * any registration.
     */
    private void unregiser() {
        if (shopStore != null) {
            dispatcher.unregister(this);
            dispatcher.unregister(shopStore);
        }
    }

    private void initView() {
        initTitle("店铺详情");
        titleBar.setRightText("分享");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        // Appends a fixed marker to the default user agent, so pages loaded here receive that
        // suffix.
        String userAgent = webview.getSettings().getUserAgentString();
        webview.getSettings().setUserAgentString(userAgent + "ruandao");

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing goods_id opens in CommonWebViewActivity and returns true, so
                // this web view stays on the shop page. Other URLs use WebViewClient's default,
                // which returns false and loads them here.
                boolean flag = false;
                if (url.contains("goods_id")) {
                    flag = true;
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "商品详情");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    flag = super.shouldOverrideUrlLoading(view, url);
                }
                return flag;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading layout is hidden here and in onResponse, whichever happens first.
                loadingLayout.setVisibility(View.GONE);
            }
        });
        webview.loadUrl("http://shop.example/wap.php?app=eshop&act=other_shop_index&shop_id=" + shopID);
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        // Only the shop index status is handled. It takes the shop from the store result for text,
        // call and share to use, then unregisters so no further events arrive until the next
        // resume.
        status = shopStore.getStatus();
        errorMsg = shopStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "http://shop-api.example/api.php?app=eshop&act=other_shop_index":
                shop = shopStore.getShop_index().getShop();
                loadingLayout.setVisibility(View.GONE);
                unregiser();
                break;
        }
    }

    @OnClick(R.id.chat_btn)
    public void onChat() {
        Intent intent = new Intent(mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "chatshop");
        // With no shop yet, builds one from the goods' shop avatar, name and member id and keeps
        // it in the field, so share, text and call also see it after this.
        if (shop == null) {
            shop = new SHOP();
            shop.setAvatar(goods.getShop_avatar());
            shop.setName(goods.getShop_name());
            shop.setMember_id(goods.getMember_id());
        }
        bundle.putSerializable("client", shop);
        bundle.putSerializable("userId", shop.getMember_id());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.text_btn)
    public void onText() {
        // Does nothing until a shop is set, either from the extra, the store response or onChat.
        if (shop == null) return;
        // smsto opens a messaging app addressed to the shop's mobile number with an empty body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + shop.getMobile()));
        intent.putExtra("sms_body", "");
        startActivity(intent);
    }

    @OnClick(R.id.mobile_btn)
    public void onCall() {
        // The dialer opens only once a shop is set and if CALL_PHONE is granted. ACTION_DIAL shows
        // the number without placing the call.
        if (shop == null) return;
        // The callback gets the grant result later and reads shop's mobile only then.
        new RxPermissions(mContext).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop.getMobile()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Passes on the goods extra as received, which may be null, together with shopID.
     */
    @OnClick(R.id.appy_btn)
    public void onApply() {
        //填写分销申请
        Intent intent = new Intent(mContext, DistributorApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goods);
        bundle.putString("shop_id", shopID);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds a new dialog on each tap, and shows nothing while shop is null. The share link points
     * to the same shop page as the web view, keyed by the shop's own id.
     */
    private void share() {
        shareDialog = new ShareDialog(mContext, R.style.MyDialogStyle);
        ShareContent shareContent = new ShareContent();

        if (shop != null) {
            shareContent.content = shop.getDescription();
            shareContent.imageUrl = shop.getAvatar();
            shareContent.url = "http://shop.example/wap.php?app=eshop&act=other_shop_index&shop_id=" + shop.getId();
            shareContent.title = shop.getName();
            shareDialog.setShareContent(shareContent);
            shareDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregiser();
    }
}
