/*
 * Lists the factory's own goods for picking, in one of two modes chosen by the "flag" extra. With
 * flag 0, tapping rows toggles a selection that the title bar's confirm button returns as a list.
 * With any other flag, one tap returns that goods at once. Both return it via setResult on the
 * launching intent under "goods". Loading follows the flux pattern: register, ask
 * GoodsActionsCreator for a page, take the store's change event in onResponse, then unregister.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.FactorySelectGoodsAdapter;
import com.ixlevio.yidian.adapter.FactorySelectGoodsAdapter2;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.flux.creator.GoodsActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.GoodsStore;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class FactoryGoodsActivity extends BaseListActivity<GOODS> {
    private GoodsStore goodsStore;
    private GoodsActionsCreator actionsCreator;

    /**
     * Holds the goods selected in flag-0 mode; it starts with whatever the caller passed and is
     * edited by row taps.
     */
    private List<GOODS> selectedGoods;
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "goods" extra is optional; when it is absent the null is replaced below with an
        // empty list, so later code can use selectedGoods without null checks.
        selectedGoods = (List<GOODS>) getIntent().getSerializableExtra("goods");
        flag = getIntent().getIntExtra("flag", 0);
        if (selectedGoods == null) {
            selectedGoods = new ArrayList<>();
        }
        initView();
    }

    public void initView() {
        initTitle("商品列表");
        if (flag == 0) {
            // Both adapters share the same datas list, so the response handler refreshes either
            // one through notifyDataSetChanged.
            adapter = new FactorySelectGoodsAdapter(this, datas);
        } else {
            adapter = new FactorySelectGoodsAdapter2(this, datas);
        }
        emptyLayout.setEmptyLayout(R.layout.goods_empty_layout2);
        emptyLayout.setVisibility(View.GONE);
        mListView.setCanSwipe(false);
        mListView.setAdapter(adapter);
        mListView.setBackgroundColor(Color.WHITE);
        if (flag == 0) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each tap flips the row's select flag and keeps selectedGoods in step, e.g.
                    // tapping an unselected row marks it and appends it, and tapping it again
                    // unmarks it and removes it.
                    if (datas.get(position).isSelect()) {
                        datas.get(position).setSelect(false);
                        selectedGoods.remove(datas.get(position));
                    } else {
                        datas.get(position).setSelect(true);
                        selectedGoods.add(datas.get(position));
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", datas.get(position));
                    // Reusing the launching intent means the result carries its original extras
                    // plus the new "goods" entry.
                    Intent intent = getIntent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        if (flag == 0) {
            titleBar.setRightText("确定");
            titleBar.setRightTextViewOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The cast holds because selectedGoods is either the serializable list from
                    // the extra or a new ArrayList.
                    bundle.putSerializable("goods", (Serializable) selectedGoods);
                    Intent intent = getIntent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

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
        goodsStore = GoodsStore.get(dispatcher);
        actionsCreator = GoodsActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(goodsStore);
        // Each resume always requests page 0, whatever currentPage holds.
        actionsCreator.getGoodsList2(0);
    }

    private void unregister() {
        // goodsStore is null until initDependencies has run, and the guard skips unregistering in
        // that case.
        if (goodsStore != null) {
            dispatcher.unregister(this);
            dispatcher.unregister(goodsStore);
        }
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = goodsStore.getStatus();
        errorMsg = goodsStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "http://api.shop.example/api.php?app=eshop&act=my_goods&factory=yes":
                // Each response clears datas and keeps only goods whose packages value is "0", so
                // the list shows just the latest response and not an accumulation of pages.
                datas.clear();
                List<GOODS> goodses = new ArrayList<GOODS>();
                for (GOODS g :
                        goodsStore.getGoodses()) {
                    if (g.getPackages().equals("0")) {
                        goodses.add(g);
                    }
                }
                datas.addAll(goodses);
                // Goods the caller passed in are marked as selected again. For each matching id,
                // the passed object is swapped for the loaded row object, so that later taps add
                // and remove the same instances the list shows.
                if (selectedGoods.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        for (int j = 0; j < selectedGoods.size(); j++) {
                            if (datas.get(i).getId().equals(selectedGoods.get(j).getId())) {
                                datas.get(i).setSelect(true);
                                selectedGoods.remove(j);
                                selectedGoods.add(datas.get(i));
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                setSwipeRefreshLoadedState();
                // The handler unregisters after each load, so onLoad and onRefresh register again
                // before their request, or the reply would not reach this activity.
                unregister();
                break;
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        dispatcher.register(this);
        dispatcher.register(goodsStore);
        actionsCreator.getGoodsList2(currentPage);
        // The loading overlay is hidden right away here, not when the page arrives.
        loadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        dispatcher.register(this);
        dispatcher.register(goodsStore);
        actionsCreator.getGoodsList2(currentPage);

    }


}
