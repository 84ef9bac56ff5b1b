/*
 * Shows one page of orders for a single status filter and opens the order detail screen when an
 * order is tapped. The filter arrives through newInstance's arguments and is kept in type. Loads
 * are requested when the page becomes visible (page 0), when it resumes after being visible, on
 * refresh (page 0) and on load-more. Each request goes through OrderActionsCreator on a dispatcher
 * that this fragment and OrderStore register with. onReponse then reads the store's status and
 * replaces the list, adding the footer in one case. Registration is dropped whenever the page is
 * hidden or paused.
 */
package com.ixlevio.yidian.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.activity.FactoryOrderDetailActivity;
import com.ixlevio.yidian.adapter.OrderListAdapter;
import com.ixlevio.yidian.bean.ORDER;
import com.ixlevio.yidian.flux.creator.OrderActionsCreator;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.OrderStore;
import com.ixlevio.yidian.utils.Utility;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.utils.LZUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class OrderListFragment extends NoTitleListFragment<ORDER> implements OrderListAdapter.ItemClick {
    private static final String ARG_PARAM1 = "status";
    private static final String ARG_PARAM2 = "param2";

    private int mParam1;
    private int mParam2;
    /**
     * True while this page is the one last made visible. onResume reloads only in that case, so
     * pager pages that resume while hidden stay idle.
     */
    private boolean isResume = false;

    private OrderActionsCreator actionsCreator;
    private OrderStore orderStore;


    /**
     * Used when no arguments were given; it matches the status of the "全部" tab.
     */
    private String type = "-100";



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OrderListFragment.
     */
    public static OrderListFragment newInstance(String param1) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initView();
        return view;
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When visible, the page registers and loads page 0. When hidden, it unregisters so it
        // stops receiving store events.
        if (isVisibleToUser) {
            initDependencies();
            isResume = true;
            actionsCreator.loadOrderList(type, 0);
        } else {
            unregist();
            isResume = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isResume) {
            initDependencies();
            // Reloads currentPage instead of 0, so the position reached by load-more is kept.
            actionsCreator.loadOrderList(type, currentPage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        unregist();
    }

    /**
     * Runs on every visibility gain or qualifying resume and pairs with unregist on hide and
     * pause. The store is registered so it handles the load actions, and this fragment is
     * registered so it receives the store's change event.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        orderStore = OrderStore.get(dispatcher);
        actionsCreator = OrderActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(orderStore);
    }

    private void unregist() {
        // orderStore is set only by initDependencies, so a page that is hidden or paused before
        // ever being shown skips the unregister calls.
        if (dispatcher != null && orderStore != null) {
            dispatcher.unregister(this);
            dispatcher.unregister(orderStore);
        }
    }

    private void initView() {
        adapter = new OrderListAdapter(mContext, datas, this);
        Utility.setListViewHeightBasedOnChildren(mListView);
        mListView.setAdapter(adapter);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.commom_bg)));
        mListView.setDividerHeight(LZUtils.dipToPix(mContext, 10));
        // 10dp of padding on all four sides, converted to pixels for the current screen density.
        mListView.setPadding(LZUtils.dipToPix(mContext, 10), LZUtils.dipToPix(mContext, 10), LZUtils.dipToPix(mContext, 10), LZUtils.dipToPix(mContext, 10));
        mListView.setCanSwipe(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped order as read and redraws so the list shows the change. It then
                // opens the detail screen with the order as the serializable extra "data".
                ORDER order = datas.get(position);
                order.setReaded(1);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(mContext, FactoryOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", order);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void onReponse(BaseStore.CommonStoreChangeEvent event) {
        // The refresh indicator is reset first, whatever the status turns out to be.
        setSwipeRefreshLoadedState();
        status = orderStore.getStatus();

        // Base response handling runs only when a user is stored in preferences.
        if (YSharePreference.getInstance().getUser() != null) {
            super.onReponse(status);
        }

        // status holds the request URL the store reports. The "index" URL replaces the list and
        // hides the loading layout. The "index1" URL replaces the list and swaps in the footer
        // view. Any other status leaves the list unchanged.
        switch (status) {
            case "http://backend.example/api.php?app=shop_order&act=index":
                datas.clear();
                datas.addAll(orderStore.getOrders());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                break;
            case "http://backend.example/api.php?app=shop_order&act=index1":
                datas.clear();
                datas.addAll(orderStore.getOrders());
                adapter.notifyDataSetChanged();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                View footer = inflater.inflate(R.layout.footer_view, null, false);
                footerView.removeAllViews();
                footerView.addView(footer);
                break;
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Requests currentPage as it stands after the base class's onLoad has run.
        actionsCreator.loadOrderList(type, currentPage);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // A refresh always requests page 0 for this page's status filter.
        actionsCreator.loadOrderList(type, 0);
    }

    @Override
    public void onItemClick(int position) {
        // Called through the adapter's ItemClick callback. It takes the same steps as the list's
        // own item click listener.
        ORDER order = datas.get(position);
        order.setReaded(1);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(mContext, FactoryOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", order);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
