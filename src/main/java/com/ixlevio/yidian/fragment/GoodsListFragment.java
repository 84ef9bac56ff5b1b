/*
 * Lists the goods of one type id and opens a shop or goods detail page when an item's callback
 * fires. onCreateView builds the list through the base class and sets a SupplyAdapter over datas.
 * It then registers with the dispatcher and requests the current page through GoodsActionsCreator.
 * When GoodsStore reports the search status, onReponse replaces datas with the store's goods and
 * ends loading. Registration is dropped on pause and restored on resume, and load more and refresh
 * both repeat the request with currentPage.
 */
package com.ixlevio.yidian.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.activity.GoodsDetailWebActivity;
import com.ixlevio.yidian.activity.ShopDetailActivity;
import com.ixlevio.yidian.adapter.CategoryAdapter;
import com.ixlevio.yidian.adapter.SupplyAdapter;
import com.ixlevio.yidian.bean.CATEGORY;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.flux.creator.GoodsActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.GoodsStore;
import com.lizhi.library.utils.LZUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsListFragment extends NoTitleListFragment<GOODS> implements SupplyAdapter.SupplyCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View mainView;
    private String typeId;
    private CategoryAdapter categoryAdapter;
    private GoodsStore goodsStore;
    private GoodsActionsCreator actionsCreator;
    private String title;
    public static GoodsListFragment newInstance(String param1) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public GoodsListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // typeId stays null when no arguments were set, and that null is then passed on to
            // every request.
            typeId=getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView=super.onCreateView(inflater, container, savedInstanceState);
        // initView must come first: it creates the adapter that the response handler later
        // notifies.
        initView();
        initDependencies();
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again after a pause, for example on coming back from a shop or goods page.
        dispatcher.register(this);
        dispatcher.register(goodsStore);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregister();
    }

    private void initDependencies(){
        goodsStore = GoodsStore.get(dispatcher);
        actionsCreator = GoodsActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(goodsStore);
        actionsCreator.getGoodsByType(typeId,currentPage);
    }

    private void unregister(){
        // goodsStore is set only in initDependencies; the check keeps a pause before that point
        // from unregistering a null store.
        if(dispatcher!=null && goodsStore!=null){
            dispatcher.unregister(goodsStore);
            dispatcher.unregister(this);
        }
    }

    private void initView(){
        // The adapter holds datas itself, so refilling datas and calling notifyDataSetChanged is
        // how new results appear; this fragment receives the adapter's shop and detail callbacks.
        adapter=new SupplyAdapter(mContext,datas,0);
        ((SupplyAdapter) adapter).setSupplyCallBack(this);
        mListView.setAdapter(adapter);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.commom_bg)));
        mListView.setDividerHeight(LZUtils.dipToPix(mContext,10));
    }

    @Subscribe
    public void onReponse(BaseStore.CommonStoreChangeEvent event) {
        // Only the search request's status string updates the list. Any other status, failures
        // included, falls to default and leaves the list and the loading layout as they are.
        status = goodsStore.getStatus();
        msg = goodsStore.getErrorMsg();
        switch (status) {
            case "http://api.shop.example/api.php?app=goods&act=search":
                // Clearing first makes datas mirror the store's list instead of appending to it.
                datas.clear();
                datas.addAll(goodsStore.getGoodses());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                setSwipeRefreshLoadedState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad() {
        // super runs first, so any change it makes to currentPage is in place before the request
        // reads it.
        super.onLoad();
        actionsCreator.getGoodsByType(typeId,currentPage);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        actionsCreator.getGoodsByType(typeId, currentPage);
    }

    @Override
    public void onShopClick(int index) {
        String shopId=datas.get(index).getShop_id();
        Intent intent=new Intent(mContext, ShopDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("goods",datas.get(index));
        bundle.putString("shop_id",shopId);
        // The flag comes from the store's list at the same index. is_reseller is true only for a
        // value of 1, so 0 or 2 both give false.
        if(goodsStore.getGoodses().get(index).getIs_reseller()==1){
            bundle.putBoolean("is_reseller",true);
        }else {
            bundle.putBoolean("is_reseller",false);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onChooseGoodsDetail(int index) {
        GOODS goods=datas.get(index);
        Intent intent = new Intent(mContext, GoodsDetailWebActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("goods",goods);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private String[] catetoryToString(List<CATEGORY> categoryList){
        // Maps each category to its name in the same order; an empty list gives an empty array.
        String[] strings=new String[categoryList.size()];
        for(int i=0;i<categoryList.size();i++){
            strings[i]=categoryList.get(i).getName();
        }
        return strings;
    }
}
