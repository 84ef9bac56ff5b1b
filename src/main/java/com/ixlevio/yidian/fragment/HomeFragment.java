/*
 * Chooses which home sub-page to show for the logged-in user and swaps it into the content_view
 * container. On resume or refresh it gets the action creator and store from the shared dispatcher
 * and registers itself and the store. It then reads the saved user: with no user it opens
 * LoginActivity, otherwise the member type and shop status pick which HomeActionsCreator call to
 * make. showPage reads homeStore.getCurrentPage() and replaces the child fragment; it also runs
 * when a ShowHomePageEvent arrives, until a distributor or factory page has been shown. onPause
 * unregisters both objects, pairing with each onResume.
 */
package com.ixlevio.yidian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.activity.LoginActivity;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.callback.PageCallBack;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.creator.HomeActionsCreator;
import com.ixlevio.yidian.flux.events.ShowHomePageEvent;
import com.ixlevio.yidian.flux.store.HomeStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.squareup.otto.Subscribe;

public class HomeFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    private Fragment currentFragment;
    private View mainView;
    /**
     * Set true once showPage has installed a distributor or factory page; from then on
     * showPageByResult ignores events, and nothing in this class sets it back to false.
     */
    private boolean visible = false;

    /**
     * Both are null until initDependencies runs, so initData and showPage must not be called
     * before the first onResume or refresh.
     */
    HomeActionsCreator actionsCreator;
    HomeStore homeStore;

    /**
     * Last user read from YSharePreference in initData; null means nobody is logged in.
     */
    USER user;

    /**
     * Putting the strings in the arguments bundle lets them survive when the system recreates the
     * fragment through the empty constructor.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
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

    private void initDependencies(){
        actionsCreator = HomeActionsCreator.get(dispatcher);
        homeStore = HomeStore.get(dispatcher);

        // Registering this fragment lets showPageByResult receive events; registering the store
        // lets it receive dispatched actions. onPause undoes both.
        dispatcher.register(this);
        dispatcher.register(homeStore);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: initData calls actionsCreator, which initDependencies sets.
        initDependencies();
        initData();

    }

    /**
     * Same steps as onResume plus an immediate showPage, so the page follows the store's current
     * page without waiting for an event.
     */
    public void refresh(){
        initDependencies();
        initData();
        showPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration made in onResume, so no events reach this fragment while it
        // is paused.
        dispatcher.unregister(this);
        dispatcher.unregister(homeStore);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this, mainView);
        return mainView;
    }



    private void initData(){
        // A null user opens LoginActivity and shows no page.
        user = YSharePreference.getInstance().getUser();
        if(user == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }else {
            USER.Type type = USER.Type.fromInteger(user.getMember_type());
            // Default for a user without a shop. Example: type FACTORY with shop null keeps AUDIT,
            // so actionsCreator.showAudit() is called.
            SHOP.STATUS shopStatus = SHOP.STATUS.AUDIT;
            SHOP shop = user.getShop();
            if (shop != null) {
                shopStatus = SHOP.STATUS.toEnum(shop.getStatus());
            }
            // CUSTOMER, DISTRIBUTOR and FACTORY with NORMAL call showPage right away; FREEZE and
            // AUDIT do not, so for them the page only changes if showPageByResult runs. Types with
            // no case here do nothing.
            switch (type) {
                case CUSTOMER:
                    actionsCreator.showChoosePage();
                    showPage();
                    break;
                case DISTRIBUTOR:
                    actionsCreator.getUserInfo();
                    actionsCreator.showDistributor();
                    showPage();
                    break;
                case FACTORY:
                    switch (shopStatus) {
                        case NORMAL:
                            if (actionsCreator != null) {
                                actionsCreator.getUserInfo();
                                actionsCreator.showFactory();
                            }
                            showPage();
                            break;
                        case FREEZE:
                            actionsCreator.showFreeze();
                            break;
                        case AUDIT:
                            actionsCreator.showAudit();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Otto delivers this only while the fragment is registered, between onResume and onPause.
     */
    @Subscribe
    public void showPageByResult(ShowHomePageEvent event){
        if(!visible){
            showPage();
        }
    }

    /**
     * Builds a new fragment for the store's current page on each call; it replaces the last one
     * without a back-stack entry. commitAllowingStateLoss keeps the commit from throwing if it runs
     * after the state was saved.
     */
    private void showPage(){
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Each value of the store's current page maps to one child fragment.
        switch(homeStore.getCurrentPage()){
            case CUSTUMER:
                currentFragment = new CustomerHomeFragment();
                ((CustomerHomeFragment)currentFragment).setCallBack(new PageCallBack() {
                    @Override
                    public void callBack(Action action) {
                        if(action.getType().equals("distributor")){
                            actionsCreator.showDistributor();
                        }

                    }
                });
                break;
            case DISTRIBUTOR:
                currentFragment = new DistributorHomeFragment();
                visible=true;
                break;
            case FACTORY:
                currentFragment = new FactoryHomeFragment();
                visible=true;
                break;
            case AUDIT:
                currentFragment = new ShopAuditFragment();
                break;
            case FREEZE:
                currentFragment = new ShopFreezeFragment();
                break;
        }
        transaction.replace(R.id.content_view, currentFragment);
        transaction.commitAllowingStateLoss();

    }
}
