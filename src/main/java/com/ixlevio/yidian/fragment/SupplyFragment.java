/*
 * Shows the supply screen: a category grid placed as the list header above a paged goods list,
 * with title-bar buttons for QR scanning and goods search. When the page becomes visible,
 * initDependencies registers this fragment, GoodsStore and CategoryStore on the inherited
 * dispatcher, then requests the categories and goods page 0. When the page is hidden, all three
 * are unregistered. Store events come back through two subscribers: onCategoryEvent rebuilds the
 * grid, and onReponse replaces the goods list or shows the end footer. Taps on a category, shop or
 * goods item open the matching screen, and a scan result is routed by the text of the scanned URL.
 */
package com.ixlevio.yidian.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.activity.CommonWebViewActivity;
import com.ixlevio.yidian.activity.GoodsDetailWebActivity;
import com.ixlevio.yidian.activity.GoodsListActivity;
import com.ixlevio.yidian.activity.SearchGoodsActivity;
import com.ixlevio.yidian.activity.ShopDetailActivity;
import com.ixlevio.yidian.adapter.CategoryAdapter;
import com.ixlevio.yidian.adapter.SupplyAdapter;
import com.ixlevio.yidian.bean.CATEGORY;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.flux.creator.CategoryActionsCreator;
import com.ixlevio.yidian.flux.creator.GoodsActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.CategoryStore;
import com.ixlevio.yidian.flux.store.GoodsStore;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.LZGridView;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class SupplyFragment extends BaseListFragment<GOODS> implements SupplyAdapter.SupplyCallBack {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Root view returned by the base class, handed back unchanged from onCreateView.
     */
    private View mainView;
    private LZGridView categoryGridView;
    private CategoryAdapter categoryAdapter;
    private GoodsActionsCreator actionsCreator;
    private CategoryActionsCreator categoryActionsCreator;
    private CategoryStore categoryStore;
    /**
     * Starts empty so the grid adapter has a list before the first category event. onCategoryEvent
     * replaces it with the store's list.
     */
    private List<CATEGORY> categories = new ArrayList<>();
    private GoodsStore goodsStore;


    public static SupplyFragment newInstance(String param1, String param2) {
        SupplyFragment fragment = new SupplyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SupplyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return mainView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Every time the page becomes visible, registration and both loads are repeated.
            initDependencies();
        } else {
            unregister();
        }
    }

    private void initDependencies() {
        // Uses the inherited dispatcher without creating it, so the base class must have set it
        // before the page becomes visible. Otherwise the register calls fail.
        goodsStore = GoodsStore.get(dispatcher);
        actionsCreator = GoodsActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(goodsStore);

        categoryActionsCreator = CategoryActionsCreator.get(dispatcher);
        categoryStore = CategoryStore.get(dispatcher);
        dispatcher.register(categoryStore);
        // The loads are requested only after all registrations, so the stores receive the actions
        // and this fragment receives the resulting change events.
        categoryActionsCreator.loadCategory();
        actionsCreator.getHomeGoods(0);
    }

    private void unregister() {
        // All three are non-null only after initDependencies has run. Before that there is nothing
        // to unregister.
        if (dispatcher!=null && goodsStore!=null && categoryStore!=null) {
            dispatcher.unregister(goodsStore);
            dispatcher.unregister(this);
            dispatcher.unregister(categoryStore);

        }
    }

    private void initView() {
        setTitleBar("货源");
        titleBar.setTitleSize(18);
        titleBar.setRightIcon(R.drawable.search1);
        titleBar.setLeftIcon(R.drawable.scan);
        titleBar.setLeftIconOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                // The SCAN request code lets onActivityResult recognise the scanner's reply.
                startActivityForResult(intent, SCAN);
            }
        });
        titleBar.setRightIconOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchGoodsActivity.class);
                startActivity(intent);
            }
        });
        // The grid lives in a header view. It is added before mListView.setAdapter, which ListView
        // requires on older platform versions.
        View headView = View.inflate(mContext, R.layout.category_gridview, null);
        categoryGridView = (LZGridView) headView.findViewById(R.id.grid_view);
        categoryAdapter = new CategoryAdapter(mContext, categories);
        categoryGridView.setAdapter(categoryAdapter);

        categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the category by grid position in the store's list. The grid's adapter
                // is built from this same list in onCategoryEvent, so positions line up.
                CATEGORY category = categoryStore.getCategories().get(position);
                Intent intent = new Intent(mContext, GoodsListActivity.class);
                intent.putExtra("type_id", category.getId());
                intent.putExtra("title", category.getName());
                startActivity(intent);
            }
        });
        mListView.addHeaderView(headView);

        // The callback routes shop and goods taps back to onShopClick and onChooseGoodsDetail.
        adapter = new SupplyAdapter(mContext, datas, 0);
        ((SupplyAdapter) adapter).setSupplyCallBack(this);

        mListView.setAdapter(adapter);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.commom_bg)));
        mListView.setDividerHeight(LZUtils.dipToPix(mContext, 10));

    }

    @Subscribe
    public void onCategoryEvent(CategoryStore.CategoryChangeEvent event) {
        String status = categoryStore.getStatus();
        switch (status) {
            // Only "load-category" is handled. A new adapter is built instead of notifying the old
            // one, because categories now points to the store's list. The loading layout is hidden
            // only in this case.
            case "load-category":
                categories = categoryStore.getCategories();
                if (categories != null) {
                    categoryAdapter = new CategoryAdapter(mContext, categories);
                    categoryGridView.setAdapter(categoryAdapter);
                }
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe
    public void onReponse(BaseStore.CommonStoreChangeEvent event) {
        status = goodsStore.getStatus();
        msg = goodsStore.getErrorMsg();
        // Base handling runs first for every status, with msg taken from the store's error
        // message.
        super.onReponse(status);

        // The "index" URL replaces the goods and clears the footer. The "index1" URL leaves the
        // data alone and only shows the footer view. After the switch, every status hides the
        // loading layout and resets the refresh state.
        switch (status) {
            case "http://api.shop.example/api.php?app=goods&act=index":
                datas.clear();
                datas.addAll(goodsStore.getGoodses());
                adapter.notifyDataSetChanged();
                footerView.removeAllViews();
                break;
            case "http://api.shop.example/api.php?app=goods&act=index1":
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                View footer = inflater.inflate(R.layout.footer_view, null, false);
                footerView.removeAllViews();
                footerView.addView(footer);
                break;
        }
        loadingLayout.setVisibility(View.GONE);
        setSwipeRefreshLoadedState();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Load-more requests currentPage as left by the base class's onLoad.
        actionsCreator.getHomeGoods(currentPage);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh also requests currentPage, using whatever value the base class's onRefresh
        // leaves.
        actionsCreator.getHomeGoods(currentPage);
    }

    @Override
    public void onShopClick(int index) {
        // index is a position in datas. The reseller flag below is read from the store's list at
        // the same index, which matches because the "index" event copies that list into datas in
        // the same order.
        String shopId = datas.get(index).getShop_id();
        Intent intent = new Intent(mContext, ShopDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", datas.get(index));
        bundle.putString("shop_id", shopId);
        // is_reseller is true only when the flag equals exactly 1. A value of 0 or 2, for example,
        // gives false.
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


    /**
     * Returns the category names in list order. An empty list gives an empty array.
     */
    private String[] catetoryToString(List<CATEGORY> categoryList) {
        String[] strings = new String[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            strings[i] = categoryList.get(i).getName();
        }
        return strings;
    }

    private static final int SCAN = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed scan does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SCAN:
                    String url = data.getExtras().getString("result");
                    // Goods markers are checked first. For example, a URL containing both
                    // "shop_id" and "goods_id" opens as "商品详情". Only URLs with "shop_id" and
                    // neither goods marker open as "店铺详情". Anything else shows the "二维码错误" toast.
                    if (url.contains("goods_id") || url.contains("/s/")) {
                        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", "商品详情");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (url.contains("shop_id")) {
                        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", "店铺详情");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        LZToast.getInstance(mContext).showToast("二维码错误");
                    }

                    break;

            }
        }

    }
}
