/*
 * Lets a customer choose between opening a factory shop and applying to become a distributor. The
 * factory view starts the factory-shop activity. The distributor view shows a confirm dialog, and
 * on confirm it marks the saved user as a distributor and sends the apply action. While resumed,
 * the fragment and DistributorApplyStore are registered on the dispatcher. When the store reports
 * "apply-distributor", a "distributor" action is passed to the host's callback.
 */
package com.ixlevio.yidian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.activity.OpenFactoryShopActivity;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.callback.PageCallBack;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.creator.DistributorApplyActionCreator;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.DistributorApplyStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.CustomDialog;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class CustomerHomeFragment extends BaseFragment {

    /**
     * Set by the host through setCallBack; while it is null, a completed application produces no
     * callback.
     */
    PageCallBack callBack;

    private DistributorApplyActionCreator actionsCreator;

    private DistributorApplyStore distributorStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_choose_shop, container, false);
        // Binds the click handlers before initView touches the title bar.
        ButterKnife.inject(this, view);

        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens here and is undone in onPause, so store events reach this fragment
        // only while it is resumed.
        initDependencies();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatcher.unregister(this);
        dispatcher.unregister(distributorStore);
    }

    private void initView(){
        setTitleBar("示例商城");
        titleBar.setTitleSize(18);
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        actionsCreator = DistributorApplyActionCreator.get(dispatcher);
        distributorStore = DistributorApplyStore.get(dispatcher);
        dispatcher.register(this);
        // The store is registered too, so it receives the apply action and the response that the
        // action creator triggers.
        dispatcher.register(distributorStore);
    }

    @OnClick(R.id.factory_view)
    public void openFactoryShop(){
        Intent intent = new Intent(mContext, OpenFactoryShopActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.distributor_view)
    public void openDistributorShop(){
        CustomDialog.Builder builder = new CustomDialog.Builder();
        builder.build(mContext).show();
        builder.setTitle("渠道商申请");
        builder.setContent("确定要成为渠道商？\n一旦确认，不可修改");
        builder.setOnDialogConfirmListener(new CustomDialog.Builder.OnDialogConfirmListener() {
            @Override
            public void onConfirm() {
                // The stored user's member type changes locally before the apply request is sent,
                // whatever that request's result turns out to be.
                YSharePreference.getInstance().getUser().setMember_type(USER.Type.toInteger(USER.Type.DISTRIBUTOR));
                actionsCreator.apply();
            }
        });
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event){
        // The event's contents are not used; status is read from the distributor store no matter
        // which store emitted the event.
        String status = distributorStore.getStatus();
        super.onReponse(status);
        switch (status){
            case "apply-distributor":
                Action action = Action.type("distributor").build();
                // Without a host callback, the completed application is only reflected in the
                // stored user.
                if(callBack != null){
                    callBack.callBack(action);
                }
                break;
        }
    }

    public void setCallBack(PageCallBack callBack) {
        this.callBack = callBack;
    }
}
