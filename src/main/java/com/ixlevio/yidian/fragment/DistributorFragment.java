/*
 * Shows a swipe-refreshable list of resellers filtered by the type argument. A refresh empties
 * ResellerStore and requests page 0, and a load-more requests currentPage. Both go through
 * ResellerActionsCreator. When the store's status equals the resellers endpoint, the rows are
 * rebuilt from the store's list. The fragment and store are registered on the dispatcher when the
 * view is created, on resume and on becoming visible. They are unregistered on pause, on being
 * hidden and on destroy. Tapping a row opens the detail activity with that row's shop.
 */
package com.ixlevio.yidian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixlevio.yidian.activity.DistributorDetailActivity;
import com.ixlevio.yidian.adapter.DistributorAdapter;
import com.ixlevio.yidian.flux.creator.ResellerActionsCreator;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ResellerStore;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class DistributorFragment extends NoTitleListFragment<com.ixlevio.yidian.bean.SHOP> {

    /**
     * Key for the reseller type in the fragment arguments bundle.
     */
    private static final String TYPE = "type";
    /**
     * Read in onCreate; while it is null or empty, refreshes send no request, but onLoad still
     * passes it through.
     */
    private String type;

    private ResellerActionsCreator actionsCreator;
    private ResellerStore resellerStore;

    /**
     * The type goes into the arguments bundle so that onCreate can read it back when the fragment
     * is created or recreated.
     */
    public static DistributorFragment newInstance(String param1) {
        DistributorFragment fragment = new DistributorFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public DistributorFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(TYPE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregister();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding stops store events, and showing re-registers and reloads page 0, so each tab
        // refreshes when it is selected.
        if(!isVisibleToUser){
            unregister();
        }else {
            initDependencies();
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
    }

    private void initDependencies(){
        dispatcher = Dispatcher.get(new Bus());
        resellerStore = ResellerStore.get(dispatcher);
        actionsCreator = ResellerActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(resellerStore);
    }

    private void unregister(){
        // Both fields stay null until initDependencies has run, which makes this a no-op for a
        // fragment that was never registered.
        if(dispatcher != null && resellerStore != null){
            dispatcher.unregister(this);
            dispatcher.unregister(resellerStore);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initDependencies();
        initView();
        // the first tab is made visible before onCreate has read its type: load it here
        if (getUserVisibleHint()) onRefresh();

        return view;
    }

    private void initView() {
        // The adapter holds this same list, so filling datas and calling notifyDataSetChanged
        // updates the rows.
        datas = new ArrayList<>();
        adapter = new DistributorAdapter(mContext, datas);
        mListView.setCanSwipe(false);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, DistributorDetailActivity.class);
                Bundle bundle = new Bundle();
                // The row's SHOP travels as a Serializable extra under the key "data".
                bundle.putSerializable("data",datas.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initDependencies();
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event){
        status = resellerStore.getStatus();
        msg = resellerStore.getErrorMsg();

        // Only the resellers-list status is handled; any other status the store reports is ignored
        // here.
        switch (status){
            case "http://api.mall.example/api.php?app=eshop&act=resellers":
                // Rows are rebuilt from the store's whole list rather than appended, because the
                // store holds every loaded row.
                datas.clear();
                datas.addAll(resellerStore.getResellers());
                adapter.notifyDataSetChanged();
                // Ends the refresh indicator and hides the first-load overlay once data has
                // arrived.
                setSwipeRefreshLoadedState();
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Requests the page that currentPage holds after the base class's onLoad has run.
        actionsCreator.loadResellersByType(type, currentPage);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Empties the store first, so the page-0 response rebuilds the list without stale rows.
        resellerStore.setResellers(new ArrayList<>());
        if(!TextUtils.isEmpty(type)) {
            actionsCreator.loadResellersByType(type, 0);
        }
    }
}
