/*
 * Shows a list of withdrawal-related records, and the "type" extra chooses which request fills it:
 * "1" asks for frozen income, "2" for income history, each from page 0. Every resume registers
 * with the dispatcher and repeats the request, and a pull to refresh sends the same one. The
 * store's change event then replaces the list contents with the store's withdraws.
 */
package com.ixlevio.yidian.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.WithdrawRecordAdapter;
import com.ixlevio.yidian.flux.creator.IncomeActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.IncomeStore;
import com.lizhi.library.utils.LZUtils;
import com.squareup.otto.Subscribe;

public class WithdrawRecordActivity extends BaseListActivity{

    private String type;
    private IncomeStore incomeStore;
    private IncomeActionsCreator actionsCreator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        initTitle(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        // The adapter wraps the base class's datas list, so onResonpse refreshes rows by refilling
        // that list and notifying the adapter.
        adapter = new WithdrawRecordAdapter(mContext, datas);
        mListView.setCanSwipe(false);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.commom_bg)));
        // Rows are split by a 5dp gap in the common background colour; swiping is turned off,
        // though a 60dp right-view width is still set.
        mListView.setDividerHeight(LZUtils.dipToPix(mContext, 5));
        mListView.setAdapter(adapter);
        mListView.setRightViewWidth(LZUtils.dipToPix(mContext, 60));
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
        // A type other than "1" or "2" sends no request, so the list stays empty.
        switch (type) {
            case "1":
                actionsCreator.freezeIncome(0);
                break;

            case "2":
                actionsCreator.IncomeHistory(0);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    private void initDependencies(){
        incomeStore = IncomeStore.get(dispatcher);
        actionsCreator = IncomeActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(incomeStore);
    }

    private void unregister(){
        dispatcher.unregister(this);
        dispatcher.unregister(incomeStore);
    }

    @Subscribe
    public void onResonpse(BaseStore.CommonStoreChangeEvent event){
        status = incomeStore.getStatus();
        errorMsg = incomeStore.getErrorMsg();
        super.onReponse(status);

        // Both statuses clear the list before adding the store's withdraws, so each response
        // replaces the rows rather than appending a page.
        switch (status) {
            case "response-http://api.shop.example/api.php?app=income&act=freeze":
                datas.clear();
                datas.addAll(incomeStore.getWithdraws());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                setSwipeRefreshLoadedState();
                break;

            case "response-http://api.shop.example/api.php?app=withdraw&act=history":
                datas.clear();
                datas.addAll(incomeStore.getWithdraws());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                setSwipeRefreshLoadedState();
                break;

        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        switch (type) {
            case "1":
                actionsCreator.freezeIncome(0);
                break;

            case "2":
                actionsCreator.IncomeHistory(0);
                break;
        }
    }

    /**
     * No further page is requested here; loading more does only what the base class does.
     */
    @Override
    public void onLoad() {
        super.onLoad();
    }
}
