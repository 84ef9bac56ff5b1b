/*
 * Shows the shop's followers in a list that supports deleting rows, driven by a flux dispatcher.
 * Dependencies are set up in onCreate and again on every resume, and each resume requests page 0
 * of followers. Pause unregisters this activity and the store. The store posts a
 * CommonStoreChangeEvent, and onResonpse reads the status string: the followers status replaces
 * the list, and the follower-delete status shows a toast. A delete from the adapter removes the
 * row locally, then sends the server delete by id.
 */
package com.ixlevio.yidian.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.MyFansAdapter;
import com.ixlevio.yidian.bean.FAN;
import com.ixlevio.yidian.callback.DelCallBack;
import com.ixlevio.yidian.flux.creator.FansActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.FansStore;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

public class MyFansActivity extends BaseListActivity<FAN> implements DelCallBack  {

    /**
     * Assigned in initDependencies and used only while registered with the dispatcher.
     */
    private FansStore fansStore;
    private FansActionsCreator actionsCreator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies(); // Dependencies for Action Creator & store.
        initView();
    }


    private void initView(){
        initTitle("我的粉丝");
        // The adapter shares datas, so changes to that list show once the adapter is notified or
        // rebound.
        adapter=new MyFansAdapter(mContext,datas);
        ((MyFansAdapter)adapter).setDelCallBack(this);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.commom_bg)));
        mListView.setDividerHeight(LZUtils.dipToPix(mContext,2));
        mListView.setAdapter(adapter);
        mListView.setRightViewWidth(LZUtils.dipToPix(mContext,60));
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
        // Asking for the first page on each resume refreshes the followers after the screen comes
        // back.
        actionsCreator.loadFansList(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    private void initDependencies() {
        fansStore = FansStore.get(dispatcher);
        actionsCreator = FansActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(fansStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(fansStore);
    }

    @Subscribe
    public void onResonpse(BaseStore.CommonStoreChangeEvent event) {
        // These values go into base-class fields before super.onReponse, which handles the shared
        // cases with them.
        status = fansStore.getStatus();
        errorMsg = fansStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "http://api.shop.example/api.php?app=eshop&act=followers":
                // The list is replaced, not appended, with whatever the store holds now.
                datas.clear();
                datas.addAll(fansStore.getFans());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                setSwipeRefreshLoadedState();
                break;
            case "http://api.shop.example/api.php?app=eshop&act=follower_delete":
                // The row was already removed in onDel, so here only a confirmation is shown.
                LZToast.getInstance(mContext).showToast("删除成功");
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh always starts again from page 0.
        actionsCreator.loadFansList(0);
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }


    @Override
    public void onDel(int position) {
        FAN  fan = datas.get(position);
        // The follower is removed by reference, and rebinding the adapter redraws the list before
        // the delete request goes out.
        datas.remove(fan);
        mListView.setAdapter(adapter);
        actionsCreator.deleteFans(fan.getId());
    }
}
