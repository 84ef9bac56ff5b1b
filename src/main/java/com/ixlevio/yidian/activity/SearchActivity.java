/*
 * Keyword search over resellers, shown as a list of SHOP items. The title bar's search field and
 * right-hand button start a search from page 0. Load-more and pull-to-refresh reuse the last
 * keyword with the currentPage the base list activity holds. Results come back from ResellerStore
 * through onResponse, and tapping a row opens DistributorDetailActivity with that SHOP passed as a
 * serializable extra.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.ixlevio.yidian.adapter.DistributorAdapter;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.flux.creator.ResellerActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ResellerStore;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

public class SearchActivity extends BaseListActivity<SHOP> {
    private ResellerStore resellerStore;
    private ResellerActionsCreator actionsCreator;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
        initView();
    }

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
        resellerStore = ResellerStore.get(dispatcher);
        actionsCreator = ResellerActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(resellerStore);

    }

    private void unregister() {
        // The null checks make this do nothing when the dispatcher or store was never set.
        if(dispatcher!=null&&resellerStore!=null){
            dispatcher.unregister(this);
            dispatcher.unregister(resellerStore);
        }

    }

    private void initView() {
        initTitle("");
        titleBar.setSearchViewVisible();
        titleBar.setRightText("搜索");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the keyword is checked, so it closes even when the
                // search is empty.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                keyword = titleBar.getSearchContent();
                if(TextUtils.isEmpty(keyword)){
                    LZToast.getInstance(mContext).showToast("请输入要搜索的内容");
                    return;
                }
                // A new search starts again from the first page.
                currentPage = 0;
                actionsCreator.loadResellersByKeyWord(currentPage,keyword);
            }
        });
        // The adapter receives the base class's datas list, which onResponse refills before
        // calling notifyDataSetChanged.
        adapter = new DistributorAdapter(mContext, datas);
        mListView.setCanSwipe(false);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, DistributorDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", datas.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = resellerStore.getStatus();
        errorMsg = resellerStore.getErrorMsg();
        switch (status) {
            case "http://api.mall.example/api.php?app=eshop&act=resellers":
                // Each response replaces the whole list with what getResellers returns; nothing is
                // appended here, and the refresh and loading indicators are reset. Other statuses,
                // errors included, get no handling, and no base onReponse is called.
                datas.clear();
                datas.addAll(resellerStore.getResellers());
                adapter.notifyDataSetChanged();
                setSwipeRefreshLoadedState();
                loadingLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        actionsCreator.loadResellersByKeyWord(currentPage,keyword);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        actionsCreator.loadResellersByKeyWord(currentPage,keyword);
    }
}
