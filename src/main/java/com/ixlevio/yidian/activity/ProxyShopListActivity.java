/*
 * Lists the shops this user is agent for and lets each agency be cancelled. The adapter is built
 * over the shared datas list, so each list answer rewrites datas and notifies the adapter. Loads
 * start from onResume, pull to refresh and load more, all through ShopActionsCreator. Answers come
 * back from ShopStore in onResponse, keyed by the request that answered. A confirmed cancel shows
 * the overlay, and its answer triggers a reload of page 0.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixlevio.yidian.adapter.ProxyShopAdpater;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.flux.creator.ShopActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ShopStore;
import com.lizhi.library.widget.CustomDialog;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

/**
 * A distributor's agency shops (the factories it sells for); each can be cancelled.
 */
public class ProxyShopListActivity extends BaseListActivity<SHOP> implements ProxyShopAdpater.cancelListener {

    private ShopStore shopStore;
    private ShopActionsCreator actionsCreator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("代理店铺");
        adapter = new ProxyShopAdpater(mContext, datas);
        ((ProxyShopAdpater) adapter).setCancel(this);
        // Rows do not swipe. Cancelling goes through the adapter's cancel callback instead.
        mListView.setCanSwipe(false);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        shopStore = ShopStore.get(dispatcher);
        actionsCreator = ShopActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(shopStore);
        // Each resume restarts paging from the first page.
        currentPage = 0;
        actionsCreator.loadShopList(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dispatcher.unregister(this);
        dispatcher.unregister(shopStore);
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = shopStore.getStatus();
        if (status == null) {
            return;
        }
        errorMsg = shopStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "http://shop-api.example/api.php?app=eshop&act=factories":
                datas.clear();
                // The store's list replaces the shown rows instead of being appended to them.
                datas.addAll(shopStore.getShopList());
                adapter.notifyDataSetChanged();
                setSwipeRefreshLoadedState();
                break;
            case "http://shop-api.example/api.php?app=eshop&act=factory_delete":
                LZToast.getInstance(mContext).showToast("已取消代理");
                // Reloads from page 0. The refresh state ends when that list answer arrives.
                onRefresh();
                break;
            default:
                // Any other status, such as an error, still ends the refresh and load-more state
                // so a later scroll can load again.
                setSwipeRefreshLoadedState();
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        actionsCreator.loadShopList(0);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // super.onLoad has already raised currentPage, so the first load-more asks for page 1.
        actionsCreator.loadShopList(currentPage);
    }

    @Override
    public void cancel(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder();
        // The dialog is shown first, and then its title, content and confirm listener are set on
        // the builder.
        builder.build(mContext).show();
        builder.setTitle("取消代理");
        builder.setContent("确定不再代理 " + datas.get(position).getName() + "？");
        builder.setOnDialogConfirmListener(new CustomDialog.Builder.OnDialogConfirmListener() {
            @Override
            public void onConfirm() {
                loadingLayout.setVisibility(View.VISIBLE);
                // Uses the row position captured when the dialog opened.
                actionsCreator.cancel(datas.get(position).getId());
            }
        });
    }

    @Override
    public void itemClick(int position) {
        Intent intent = new Intent(mContext, ShopDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop", datas.get(position));
        // Opens the detail screen flagged as seen by a reseller.
        bundle.putBoolean("is_reseller", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
