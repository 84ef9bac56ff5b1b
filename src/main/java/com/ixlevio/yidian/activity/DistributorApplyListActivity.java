/*
 * Lists distributor applications page by page from the store and opens ApplyAuditActivity for the
 * tapped application. Loading is requested on every resume and on refresh or load-more, using the
 * base class's currentPage. Each list event replaces the shown data with the store's current list.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixlevio.yidian.adapter.DistributorApplyAdapter;
import com.ixlevio.yidian.bean.DISTRIBUTOR_APPLY;
import com.ixlevio.yidian.flux.creator.DistributorProxyActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.DistributorApplyProxyStore;
import com.squareup.otto.Subscribe;

public class DistributorApplyListActivity extends BaseListActivity<DISTRIBUTOR_APPLY> {
    private DistributorProxyActionsCreator actionsCreator;
    private DistributorApplyProxyStore distributorApplyProxyStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the list is requested again each
        // time the screen returns to the front, such as after an audit screen closes.
        initDependencies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    /**
     * 初始化依赖
     */
    private void initDependencies() {
        actionsCreator = DistributorProxyActionsCreator.get(dispatcher);
        distributorApplyProxyStore = DistributorApplyProxyStore.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(distributorApplyProxyStore);
        actionsCreator.loadApplyList(currentPage);
    }

    /**
     * 取消注册
     */
    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(distributorApplyProxyStore);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        initTitle("渠道商审核");
        adapter = new DistributorApplyAdapter(mContext, datas);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ApplyAuditActivity.class);
                Bundle bundle = new Bundle();
                // The tapped application is passed as a Serializable extra under the key data.
                // position indexes datas, the same list the adapter shows.
                bundle.putSerializable("data", datas.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = distributorApplyProxyStore.getStatus();
        errorMsg = distributorApplyProxyStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            // Clears and refills datas rather than appending to it, then ends the refresh or load
            // state and hides the loading layout. Other statuses are ignored here after the base
            // handler has seen them.
            case "http://api.vendor.example/api.php?app=eshop&act=reseller_apply_list":
                datas.clear();
                datas.addAll(distributorApplyProxyStore.getApplyList());
                adapter.notifyDataSetChanged();
                setSwipeRefreshLoadedState();
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The base refresh and load run first, so any change they make to currentPage is in place
        // before the request.
        super.onRefresh();
        actionsCreator.loadApplyList(currentPage);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        actionsCreator.loadApplyList(currentPage);
    }

}
