/*
 * Lists settled or unsettled income records, chosen by the "type" intent extra. Type "1" uses
 * finishIncome, "2" uses unfinishIncome, and any other value sends no request. Pages are fetched
 * from 0 on resume and refresh, and from currentPage on load more. Each list response replaces
 * datas with the store's incomes. This screen and IncomeStore are registered with the dispatcher
 * between onResume and onPause, so responses are handled only while the screen is visible.
 */
package com.ixlevio.yidian.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.IncomeAdapter;
import com.ixlevio.yidian.bean.INCOME;
import com.ixlevio.yidian.flux.creator.IncomeActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.IncomeStore;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

/**
 * @Title: IncomeListActivity
 * @Description:收入列表的界面
 */

public class IncomeListActivity extends BaseListActivity<INCOME> {

    /**
     * Either "1" or "2" as set by IncomeActivity; it selects the request and is also handed to
     * IncomeAdapter.
     */
    private String type;

    private IncomeStore incomeStore;

    private IncomeActionsCreator actionsCreator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initTitle(getIntent().getStringExtra("title"));


        type = getIntent().getStringExtra("type");

        // The adapter receives the type as well and shares the datas list with this screen.
        adapter = new IncomeAdapter(mContext, datas, type);

        mListView.setCanSwipe(false);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.commom_bg)));
        mListView.setDividerHeight(LZUtils.dipToPix(mContext, 5));
        mListView.setAdapter(adapter);
        mListView.setRightViewWidth(LZUtils.dipToPix(mContext, 60));
    }


    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();

        // Each resume starts again at page 0 for the chosen income kind.
        switch (type) {
            case "1":
                actionsCreator.finishIncome(0);
                break;
            case "2":
                actionsCreator.unfinishIncome(0);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    private void initDependencies() {
        incomeStore = IncomeStore.get(dispatcher);
        actionsCreator = IncomeActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(incomeStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(incomeStore);
    }

    @Subscribe
    public void onResonpse(BaseStore.CommonStoreChangeEvent event) {
        status = incomeStore.getStatus();
        errorMsg = incomeStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            // Both income responses are handled alike: the list is replaced with the store's
            // current incomes and the pull-to-refresh state is reset.
            case "response-http://api.shop.example/api.php?app=income&act=ok_income":
                datas.clear();
                datas.addAll(incomeStore.getIncomes());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);

                setSwipeRefreshLoadedState();
                break;
            case "response-http://api.shop.example/api.php?app=income&act=notok_income":
                datas.clear();
                datas.addAll(incomeStore.getIncomes());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);

                setSwipeRefreshLoadedState();
                break;
            case "http://mall.example/api.php?app=bank&act=delete":
                LZToast.getInstance(mContext).showToast("删除成功");
                loadingLayout.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        switch (type) {
            case "1":
                // Refresh asks for page 0, the same request onResume sends.
                actionsCreator.finishIncome(0);
                break;
            case "2":
                actionsCreator.unfinishIncome(0);
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoad() {
        super.onLoad();
        switch (type) {
            case "1":
                // Load more asks for currentPage as kept by the base list screen, using the same
                // type switch.
                actionsCreator.finishIncome(currentPage);
                break;
            case "2":
                actionsCreator.unfinishIncome(currentPage);
                break;
            default:
                break;
        }
    }
}
