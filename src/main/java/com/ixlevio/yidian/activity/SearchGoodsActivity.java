/*
 * Searches goods by keyword and shows the results in the inherited list. Tapping the title bar's
 * right text reads the search box and sends a page-0 request through actionsCreator, while
 * load-more and pull-to-refresh resend the same keyword with the base class's currentPage. Results
 * come back as an Otto event in onResponse, which rebuilds datas from goodsStore and refreshes the
 * adapter. Tapping a row or the adapter's goods callback opens the goods detail page, and the shop
 * callback opens the shop page with a reseller flag read from goodsStore.
 */
package com.ixlevio.yidian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.ixlevio.yidian.adapter.SupplyAdapter;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.flux.creator.GoodsActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.GoodsStore;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

/**
 * 商品搜索
 */
public class SearchGoodsActivity extends BaseListActivity<GOODS> implements SupplyAdapter.SupplyCallBack {

    /**
     * goodsStore holds the search results, and is the source for both the list contents and the
     * is_reseller flag.
     */
    private GoodsStore goodsStore;
    private GoodsActionsCreator actionsCreator;

    /**
     * Last submitted keyword; onLoad and onRefresh resend it, so before the first search they send
     * null.
     */
    private String keyword;

    /**
     * initDependencies must run before initView, because the title-bar and adapter callbacks use
     * actionsCreator and goodsStore.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
        initView();
    }

    /**
     * Registration runs on every resume and is undone in onPause, so onResponse gets events only
     * between the two.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregister();
    }

    private void initDependencies() {
        goodsStore = GoodsStore.get(dispatcher);
        actionsCreator = GoodsActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(goodsStore);
    }

    private void unregister() {
        // goodsStore is set only by initDependencies, so this skips unregistering if
        // registration never happened.
        if (dispatcher != null && goodsStore != null) {
            dispatcher.unregister(this);
            dispatcher.unregister(goodsStore);
        }
    }

    private void initView() {
        initTitle("");
        titleBar.setSearchViewVisible();
        titleBar.setRightText("搜索");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the keyword is checked, so it closes even when the
                // box is empty and only the toast is shown.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                keyword = titleBar.getSearchContent();
                if (TextUtils.isEmpty(keyword)) {
                    LZToast.getInstance(mContext).showToast("请输入要搜索的内容");
                    return;
                }
                // A new search always starts from page 0, and load-more goes on from there.
                currentPage = 0;
                actionsCreator.getGoodsByKeyword(keyword, 0);
            }
        });

        // datas is the list the adapter reads, so onResponse changes it in place and then notifies
        // the adapter instead of creating a new one.
        adapter = new SupplyAdapter(mContext, datas, 0);
        ((SupplyAdapter) adapter).setSupplyCallBack(this);//按钮回调
        mListView.setCanSwipe(false);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodsDetailWebActivity.class);
                Bundle bundle = new Bundle();
                // The tapped GOODS is passed whole as a Serializable extra under the key goods.
                bundle.putSerializable("goods", datas.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles every store change event, but acts only on the search status: the list is cleared
     * and refilled with the store's whole goods list, so whatever the store holds becomes the full
     * list. Any other status does nothing.
     */
    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = goodsStore.getStatus();
        errorMsg = goodsStore.getErrorMsg();
        switch (status) {
            case "http://api.shop.example/api.php?app=goods&act=search":
                datas.clear();
                datas.addAll(goodsStore.getGoodses());
                adapter.notifyDataSetChanged();
                setSwipeRefreshLoadedState();
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // super.onLoad runs first, so any change it makes to currentPage is already in the value
        // sent.
        actionsCreator.getGoodsByKeyword(keyword, currentPage);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        actionsCreator.getGoodsByKeyword(keyword, currentPage);
    }

    @Override
    public void onShopClick(int index) {
        // After onResponse, datas holds the store's goods in the same order, so one index points
        // to the same goods in both lists.
        String shopId = datas.get(index).getShop_id();
        Intent intent = new Intent(mContext, ShopDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", datas.get(index));
        bundle.putString("shop_id", shopId);
        // Only a value of exactly 1 marks a reseller; 0 or any other value sends false.
        if (goodsStore.getGoodses().get(index).getIs_reseller() == 1) {
            bundle.putBoolean("is_reseller", true);
        } else {
            bundle.putBoolean("is_reseller", false);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onChooseGoodsDetail(int index) {
        GOODS goods = datas.get(index);
        Intent intent = new Intent(mContext, GoodsDetailWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goods);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
