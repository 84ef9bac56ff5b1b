/*
 * Lists factory inbound orders, backed by FactoryScanStore, with swipe-to-cancel rows and a
 * title-bar menu to add an order or open the scanner for unbinding. onResume registers with the
 * dispatcher and requests the current page, onPause unregisters, and onResponse refreshes the list
 * or confirms a deletion. Canceling a row sends a delete through FactoryScanActionsCreator and
 * removes the row locally at once.
 */
package com.ixlevio.yidian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.FactoryManagerAdapter;
import com.ixlevio.yidian.bean.FACTORY_ORDER;
import com.ixlevio.yidian.flux.creator.FactoryScanActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.FactoryScanStore;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;
import com.zbar.lib.CustomCaptureActivity;

/**
 * 入库管理
 */
public class FactoryManagerActivity extends BaseListActivity<FACTORY_ORDER> implements FactoryManagerAdapter.CancelListener {
    private FactoryScanStore factoryScanStore;
    private FactoryScanActionsCreator actionsCreator;
    /**
     * The popup and its two text views are created on first use and then reused for every later
     * tap on the add icon.
     */
    private PopupWindow popupWindow;
    private TextView add_order;
    private TextView unBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        initTitle("入库管理");
        titleBar.setRightIcon(R.drawable.add);
        titleBar.setRightIconOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
    }

    private void showPopupWindow(View v) {
        if (popupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(R.layout.factory_popup_window, null);
            add_order = (TextView) view.findViewById(R.id.add_order);
            unBind = (TextView) view.findViewById(R.id.unbind);
            popupWindow = new PopupWindow(view, LZUtils.dipToPix(mContext, 165), LZUtils.dipToPix(mContext, 90));
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable with focusable and outside-touchable lets a touch outside the
        // popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // x offset = display width − popup width − 50 px, y = 40 px below the anchor. For example,
        // with a 1080 px display and a popup 495 px wide, x is 1080 − 495 − 50 = 535.
        popupWindow.showAsDropDown(v, windowManager.getDefaultDisplay().getWidth() - popupWindow.getWidth() - 50, 40);
        // Listeners are set again on each show. Both actions start their screen and then dismiss
        // the popup.
        add_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFactoryOrder();
            }
        });
        unBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBind();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
        // Registration comes before initData so the response to its page request reaches
        // onResponse.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void addFactoryOrder() {
        Intent intent = new Intent(this, AddFactoryOrderActivity.class);
        startActivity(intent);
        popupWindow.dismiss();
    }

    public void unBind() {
        Intent intent = new Intent(this, CustomCaptureActivity.class);
        // The scanner receives an "index" extra of 2; this screen passes nothing else.
        intent.putExtra("index", 2);
        startActivity(intent);
        popupWindow.dismiss();
    }

    private void initDependencies() {
        factoryScanStore = FactoryScanStore.get(dispatcher);
        actionsCreator = FactoryScanActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(factoryScanStore);
    }

    private void unregister() {
        // Skips unregistering while initDependencies has never run and factoryScanStore is still
        // null.
        if (factoryScanStore != null) {
            dispatcher.unregister(this);
            dispatcher.unregister(factoryScanStore);
        }
    }

    private void initData() {
        // The list and adapter are built only once, from the store's factory list. After that,
        // each call just requests currentPage again.
        if (datas == null || adapter == null) {
            datas = factoryScanStore.getFactoryList();
            adapter = new FactoryManagerAdapter(this, datas);
            ((FactoryManagerAdapter) adapter).setCancelListener(this);
            mListView.setAdapter(adapter);
            mListView.setCanSwipe(true);
            mListView.setRightViewWidth(210);
        }
        actionsCreator.getFactoryOrder(currentPage);
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent envent) {
        status = factoryScanStore.getStatus();
        errorMsg = factoryScanStore.getErrorMsg();
        switch (status) {
            // A finished page request only notifies the adapter; no rows are copied here, so the
            // rows shown come from the list taken from the store in initData.
            case "http://api.shop.example/api.php?app=member&act=factory_order":
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                setSwipeRefreshLoadedState();
                break;
            // The delete response only confirms; the row was already removed in cancel.
            case "http://api.shop.example/api.php?app=member&act=factory_order_delete":
                LZToast.getInstance(this).showToast("删除成功！");
                loadingLayout.setVisibility(View.GONE);
                setSwipeRefreshLoadedState();
                break;
        }
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        actionsCreator.getFactoryOrder(currentPage);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        actionsCreator.getFactoryOrder(currentPage);
    }

    @Override
    public void cancel(int position) {
        // The order id is read before the row is removed, since position no longer points at it
        // afterwards.
        actionsCreator.deleteFactoryOrder(datas.get(position).getId());
        datas.remove(position);
        adapter.notifyDataSetChanged();
    }
}
