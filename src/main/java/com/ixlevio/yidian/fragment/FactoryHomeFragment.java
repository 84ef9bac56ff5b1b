/*
 * Shows a factory owner's home screen: shop income and order figures, a notification dot, and
 * entries that open other activities or ask for the order list. While the fragment is visible and
 * resumed, initDependencies registers it and two stores on the dispatcher and requests user info.
 * The resulting UserInfoEvent makes setData reload the user from YSharePreference and refresh the
 * figures, and pull to refresh repeats that request. The order list taps go through
 * FactoryHomeActionsCreator, and a FactoryHomeEvent with the distributor-manager status opens
 * DistributorActivity. Pausing, hiding or destroying the fragment unregisters all three receivers.
 */
package com.ixlevio.yidian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.activity.DistributorActivity;
import com.ixlevio.yidian.activity.FactoryManagerActivity;
import com.ixlevio.yidian.activity.GoodsManagerActivity;
import com.ixlevio.yidian.activity.IncomeActivity;
import com.ixlevio.yidian.activity.MyFansActivity;
import com.ixlevio.yidian.activity.ShopDetailActivity;
import com.ixlevio.yidian.activity.ShopSettingActivity;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.ShareContent;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.FactoryHomeActionsCreator;
import com.ixlevio.yidian.flux.creator.HomeActionsCreator;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.events.FactoryHomeEvent;
import com.ixlevio.yidian.flux.events.UserInfoEvent;
import com.ixlevio.yidian.flux.store.FactoryHomeStore;
import com.ixlevio.yidian.flux.store.HomeStore;
import com.ixlevio.yidian.network.BaseNetwork;
import com.ixlevio.yidian.utils.YSharePreference;
import com.ixlevio.yidian.view.ShareDialog;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class FactoryHomeFragment extends BaseFragment  implements  SwipeRefreshLayout.OnRefreshListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private View mainView;
    private BaseNetwork baseNetwork;
    private USER user;
    private HomeActionsCreator actionsCreator;
    private HomeStore homeStore;
    private FactoryHomeActionsCreator factoryHomeActionsCreator;
    private FactoryHomeStore factoryHomeStore;
    private ShareDialog shareDialog;

    /**
     * Filled by ButterKnife.inject in onCreateView from the ids given here, and nulled by the
     * injector's reset; the fields are only usable between those two points.
     */
    @InjectView(R.id.income_view)
    TextView incomeView;
    @InjectView(R.id.today_income_view)
    TextView todayIncomeView;
    @InjectView(R.id.week_income_view)
    TextView weekIncomeView;
    @InjectView(R.id.orders_view)
    TextView ordersView;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.shop_dot)
    View shopDot;
    @InjectView(R.id.week_order)
    LinearLayout weekOrder;
    @InjectView(R.id.week_sell)
    LinearLayout weekSell;
    @InjectView(R.id.total_order)
    LinearLayout totalOrder;
    @InjectView(R.id.factory_manager)
    LinearLayout factoryManager;

    /**
     * The two strings travel in the arguments Bundle so they survive the fragment being recreated;
     * onCreate copies them into mParam1 and mParam2.
     */
    public static FactoryHomeFragment newInstance(String param1, String param2) {
        FactoryHomeFragment fragment = new FactoryHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public FactoryHomeFragment() {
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
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.factory_fragment_home, container, false);
        // Injection has to come before initView, which calls methods on swipeRefreshLayout;
        // without it that field is still null.
        ButterKnife.inject(this, mainView);
        initView();
        return  mainView;
    }
    private void initView(){
        setTitleBar("首页");
        titleBar.setLeftText("店铺预览");
        // The click reads user.getShop(): the stored user until setData loads the server's answer.
        user = YSharePreference.getInstance().getUser();
        // The shop preview reads the user field when tapped, not when the listener is set, so it
        // opens the user held at tap time.
        titleBar.setLetfTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ShopDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("shop",user.getShop());
                bundle.putBoolean("bottom",true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        FrameLayout centerLayout=titleBar.getCenterLayout();
        // The cast needs the center container to sit in a RelativeLayout. The two rules keep it
        // between the left and right containers, and the negative left margin pulls it further
        // left than that space.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)centerLayout.getLayoutParams();
        params.setMargins(-120,0,0,0);
        params.addRule(RelativeLayout.LEFT_OF,R.id.right_fr);
        params.addRule(RelativeLayout.RIGHT_OF,R.id.left_fr);
        centerLayout.setLayoutParams(params);
        titleBar.setRightText("分享");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // The fragment itself handles the pull gesture, through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Visibility changes, as when switching between pages, register and fetch when the page is
     * shown and unregister when it is hidden, so a hidden page stops handling bus events.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
           initDependencies();
        } else {
            unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initDependencies();
        // On resume a fresh user info request goes out, and a dialog left over from the last share
        // is dismissed.
        if(shareDialog!=null){
            shareDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregister();
    }

    /**
     * Unregisters the fragment and both stores from the current dispatcher; the next
     * initDependencies registers them again.
     */
    private void unregister(){
        dispatcher.unregister(this);
        dispatcher.unregister(homeStore);
        dispatcher.unregister(factoryHomeStore);
    }


    private void initDependencies() {
        // Each call builds a new Bus, hands it to Dispatcher.get, and then takes the creators and
        // stores from that dispatcher. The fragment and both stores are registered before
        // getUserInfo is called, so they are listening before the request is sent.
        dispatcher = Dispatcher.get(new Bus());
        actionsCreator = HomeActionsCreator.get(dispatcher);
        factoryHomeActionsCreator=FactoryHomeActionsCreator.get(dispatcher);
        homeStore = HomeStore.get(dispatcher);
        factoryHomeStore=FactoryHomeStore.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(homeStore);
        dispatcher.register(factoryHomeStore);
        actionsCreator.getUserInfo();
    }

    @Subscribe
    public void onResponse(UserInfoEvent event) {
        // homeStore's status names the last action it handled. Only get-user-info updates the
        // figures and ends the refresh spinner; other statuses leave both as they are.
        String status = homeStore.getStatus();
        switch (status){
            case "get-user-info":
                setData();
                swipeRefreshLayout.setRefreshing(false);
                break;
            default:
        }
        // Runs for every status. The dot shows when the stored notify count is above zero: for
        // example, 3 shows it and 0 hides it.
        if(YSharePreference.getInstance().getIndex_notify()>0){
            shopDot.setVisibility(View.VISIBLE);
        }else{
            shopDot.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void factoryEvent(FactoryHomeEvent event){
        // status is the inherited field; it is handed to the base onReponse before this fragment
        // checks it.
        status = factoryHomeStore.getStatus();
        super.onReponse(status);
        switch (status){
            case "distributor-manager":
                Intent intent=new Intent(mContext,DistributorActivity.class);
                // With REORDER_TO_FRONT, an existing DistributorActivity in the task is brought
                // forward instead of a second one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Re-reads the user from YSharePreference rather than from the event, so the screen reflects
     * whatever is stored when the event arrives.
     */
    public void setData(){
        user = YSharePreference.getInstance().getUser();
        updateUI();
    }

    private void updateUI(){
        // With no shop, the four views keep their previous text. Each value is turned into text by
        // string concatenation before being set.
        SHOP shop=user.getShop();
        if(shop!=null){
            incomeView.setText(user.getShop().getTotal_income()+"");
            todayIncomeView.setText(user.getShop().getWeek_orders()+"");
            weekIncomeView.setText(user.getShop().getWeek_income()+"");
            ordersView.setText(user.getShop().getOrders()+"");
        }
    }

    @OnClick(R.id.income_ll)
    public void onIncomeClick(){
        Intent intent=new Intent(mContext, IncomeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.goods_manager_view)
    public void onGoodsClick(){
        Intent intent=new Intent(mContext, GoodsManagerActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.shop_view)
    public void onShopClick(){
        Intent intent=new Intent(mContext, DistributorActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.distributor_view)
    public void onDistributorClick(){
        Intent intent=new Intent(mContext, ShopSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fans_view)
    public void onFansClick(){
        Intent intent=new Intent(mContext, MyFansActivity.class);
        startActivity(intent);
    }

    /**
     * This tap and the three below all ask FactoryHomeActionsCreator for the order list; none of
     * them starts an activity here.
     */
    @OnClick(R.id.order_manager_view)
    public void onOrderManager(){
        factoryHomeActionsCreator.showOrderList();
    }

    @OnClick(R.id.week_order)
    public void weekOrder(){
        factoryHomeActionsCreator.showOrderList();
    }

    @OnClick(R.id.week_sell)
    public void weekSell(){
        factoryHomeActionsCreator.showOrderList();
    }

    @OnClick(R.id.total_order)
    public void totalOrder(){
        factoryHomeActionsCreator.showOrderList();
    }

    @OnClick(R.id.factory_manager)
    public void factoryManager(){
        Intent intent=new Intent(mContext, FactoryManagerActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        actionsCreator.getUserInfo();
    }

    private void share(){
        // A new dialog is built on every tap, and onResume dismisses the last one. All content is
        // taken from the current shop, and the shop id is appended to the link. Without a shop
        // there is nothing to share.
        if(user.getShop()==null){
            return;
        }
        shareDialog=new ShareDialog(mContext,R.style.MyDialogStyle);
        ShareContent shareContent=new ShareContent();
        shareContent.content=user.getShop().getDescription();
        shareContent.imageUrl=user.getShop().getAvatar();
        shareContent.url="http://shop.example/wap.php?app=eshop&act=other_shop_index&shop_id="+user.getShop().getId();
        shareContent.title=user.getShop().getName();
        shareDialog.setShareContent(shareContent);
        shareDialog.show();
    }
}
