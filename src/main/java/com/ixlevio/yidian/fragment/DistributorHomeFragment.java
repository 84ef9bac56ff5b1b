/*
 * Shows a distributor's home screen: income and order figures from the stored user, a notification
 * dot, and entries that lead to order, distributor and shop screens. Views are bound in
 * onCreateView. On resume, or when the fragment becomes visible, initDependencies builds the
 * dispatcher, the action creators and the stores, registers this fragment and both stores, and
 * requests user info. Results come back as bus events: onResponse refreshes the figures and the
 * dot, and onDistributorEvent opens a screen once the distributor store reports one. Pausing,
 * hiding or destroying the fragment unregisters all three again.
 */
package com.ixlevio.yidian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.activity.DistributorActivity;
import com.ixlevio.yidian.activity.IncomeActivity;
import com.ixlevio.yidian.activity.ProxyShopListActivity;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.DistribubterHomeActionsCreator;
import com.ixlevio.yidian.flux.creator.HomeActionsCreator;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.events.DistributorHomeEvent;
import com.ixlevio.yidian.flux.events.UserInfoEvent;
import com.ixlevio.yidian.flux.store.DistributorHomeStore;
import com.ixlevio.yidian.flux.store.HomeStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.utils.LZUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class DistributorHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both creators and both stores are rebuilt from the current dispatcher on each
     * initDependencies call. They stay null until the first call, so the click and refresh
     * handlers depend on onResume or a visible hint having run first.
     */
    private HomeActionsCreator actionsCreator;
    private DistribubterHomeActionsCreator distribubterHomeActionsCreator;
    private HomeStore homeStore;
    private DistributorHomeStore distributorHomeStore;
    /**
     * Cached by setData from preferences. updateUI reads its shop and assumes this is non-null.
     */
    private USER user;

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.income_view)
    TextView incomeView;

    @InjectView(R.id.today_income_view)
    TextView todayIncomeView;

    @InjectView(R.id.week_income_view)
    TextView weekIncomeView;

    @InjectView(R.id.orders_view)
    TextView ordersView;

    @InjectView(R.id.order_manager_view)
    LinearLayout orderMangerView;

    @InjectView(R.id.distributor_view)
    LinearLayout distributorView;

    @InjectView(R.id.shop_view)
    LinearLayout shopView;

    /**
     * Visible only while the stored notify count is above zero; toggled in onResponse.
     */
    @InjectView(R.id.distributor_dot)
    View distributorDot;

    @InjectView(R.id.week_order)
    LinearLayout weekOrder;

    @InjectView(R.id.week_sell)
    LinearLayout weekSell;

    @InjectView(R.id.total_order)
    LinearLayout totalOrder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_distributor_home, container, false);
        // Injection must come before initView, which dereferences swipeRefreshLayout.
        ButterKnife.inject(this, mainView);
        initView();
        return mainView;
    }

    private void initView() {
        setTitleBar("首页");
        swipeRefreshLayout.setOnRefreshListener(this);
        // The four colours cycle through the pull-to-refresh spinner.
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onResume() {
        super.onResume();
        initDependencies();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Ties bus registration to visibility: a hidden fragment stops receiving store events, and
        // a shown one subscribes again and reloads user info.
        if (isVisibleToUser) {
            initDependencies();
        } else {
            unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
    }

    private void initDependencies() {
        // Wraps a new Bus on every call and stores the result in the inherited dispatcher field.
        // unregister therefore acts on whatever dispatcher and stores the latest call left behind.
        dispatcher = Dispatcher.get(new Bus());
        actionsCreator = HomeActionsCreator.get(dispatcher);
        distribubterHomeActionsCreator = DistribubterHomeActionsCreator.get(dispatcher);
        homeStore = HomeStore.get(dispatcher);
        distributorHomeStore = DistributorHomeStore.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(homeStore);
        dispatcher.register(distributorHomeStore);
        // Runs after all three register calls, so this fragment and both stores are subscribed
        // before the request starts.
        actionsCreator.getUserInfo();
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(homeStore);
        dispatcher.unregister(distributorHomeStore);
    }

    public void setData() {
        // Takes the user from preferences rather than from the event payload.
        user = YSharePreference.getInstance().getUser();
        updateUI();
    }


    /**
     * Fills the four figures only when the user has a shop; otherwise they keep their previous
     * text. A null total or week income shows as "0.00". The two order counts become strings by
     * concatenation with "" and then go through priceFormat like prices, so a count of 5 goes in
     * as "5".
     */
    private void updateUI() {
        SHOP shopInfo = user.getShop();
        if (shopInfo != null) {
            incomeView.setText(user.getShop().getTotal_income() != null ? LZUtils.priceFormat(user.getShop().getTotal_income()) : "0.00");
            todayIncomeView.setText(LZUtils.priceFormat("" + user.getShop().getWeek_orders()));
            weekIncomeView.setText(user.getShop().getWeek_income() != null ? LZUtils.priceFormat(user.getShop().getWeek_income()) : "0.00");
            ordersView.setText(LZUtils.priceFormat("" + user.getShop().getOrders()));
        }

    }

    @Override
    public void onRefresh() {
        // The spinner started by the pull is stopped in onResponse when a user-info event arrives.
        actionsCreator.getUserInfo();
    }


    @Subscribe
    public void onResponse(UserInfoEvent reponseEvent) {
        // Only the get-user-info status reloads the figures. Any other status still updates the
        // dot and ends the refresh.
        String status = homeStore.getStatus();
        switch (status) {
            case "get-user-info":
                setData();
                break;
        }
        if (YSharePreference.getInstance().getIndex_notify()>0) {
            distributorDot.setVisibility(View.VISIBLE);
        }else{
            distributorDot.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe
    public void onDistributorEvent(DistributorHomeEvent event) {
        // status is the inherited field. It is handed to the base class's onReponse first, and
        // then this switch picks a screen.
        status = distributorHomeStore.getStatus();
        super.onReponse(status);
        switch (status) {
            case "distributor-manager":
                Intent distributorIntent = new Intent(mContext, DistributorActivity.class);
                // REORDER_TO_FRONT brings an existing DistributorActivity in the task to the front
                // instead of stacking a second copy.
                distributorIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(distributorIntent);
                break;
            case "shop-manager":
                Intent shopListIntent = new Intent(mContext, ProxyShopListActivity.class);
                shopListIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(shopListIntent);
                break;
        }
    }

    @OnClick(R.id.income_ll)
    public void onIncomeClick() {
        // Opens the income screen directly, without going through the dispatcher as the other
        // entries do.
        Intent intent = new Intent(mContext, IncomeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.order_manager_view)
    public void orderManger() {
        // orderManger, weekOrder, weekSell and totalOrder all send the same showOrderList action.
        distribubterHomeActionsCreator.showOrderList();
    }

    @OnClick(R.id.distributor_view)
    public void distributorClick() {
        distribubterHomeActionsCreator.showDistributor();
    }

    @OnClick(R.id.shop_view)
    public void shopManager() {
        distribubterHomeActionsCreator.showShopList();
    }

    @OnClick(R.id.week_order)
    public void weekOrder(){
        distribubterHomeActionsCreator.showOrderList();
    }

    @OnClick(R.id.week_sell)
    public void weekSell(){
        distribubterHomeActionsCreator.showOrderList();
    }

    @OnClick(R.id.total_order)
    public void totalOrder(){
        distribubterHomeActionsCreator.showOrderList();
    }
}
