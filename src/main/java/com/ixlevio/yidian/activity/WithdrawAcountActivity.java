/*
 * Lists the user's withdrawal accounts and supports adding, editing, deleting and a choose mode.
 * The list reloads with loadAcountList(0) on every resume and on pull-to-refresh. The store's
 * "response-" status replaces datas with its accounts. When started with the extra "choose" set to
 * "1", tapping a row returns that account as the result and finishes. Otherwise the tap opens
 * WithdrawAcountAddActivity with type "2" and the row's values. A delete removes the row locally
 * before dispatching deleteAcount.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.WithdrawAdapter;
import com.ixlevio.yidian.bean.ACOUNT;
import com.ixlevio.yidian.callback.DelCallBack;
import com.ixlevio.yidian.flux.creator.AcountActionsCreator;
import com.ixlevio.yidian.flux.store.AcountStore;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

public class WithdrawAcountActivity extends BaseListActivity<ACOUNT> implements DelCallBack {

    AcountStore acountStore;
    AcountActionsCreator actionsCreator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
        initView();
    }

    private void initView() {
        initTitle("提现账户");
        titleBar.setRightText("添加");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WithdrawAcountAddActivity.class);
                // Type "1" makes the add screen use the add title and dispatch addAcount.
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        // The adapter holds the datas list, so changing datas and calling notifyDataSetChanged
        // refreshes the rows. This activity is its DelCallBack, so onDel receives the position of
        // the row.
        adapter = new WithdrawAdapter(mContext, datas);
        ((WithdrawAdapter) adapter).setDelCallBack(this);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.commom_bg)));
        // dipToPix converts 5dp to pixels for the gap between rows; the right view width is 60dp
        // converted the same way.
        mListView.setDividerHeight(LZUtils.dipToPix(mContext, 5));
        mListView.setAdapter(adapter);
        mListView.setRightViewWidth(LZUtils.dipToPix(mContext, 60));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "1".equals keeps a missing extra from throwing and treats it as edit mode.
                if ("1".equals(getIntent().getStringExtra("choose"))) {
                    Intent intent = new Intent();
                    intent.putExtra("acountId", datas.get(position).getId());
                    intent.putExtra("bankName", datas.get(position).getBank_name());
                    intent.putExtra("bankNum", datas.get(position).getCard_number());
                    intent.putExtra("name", datas.get(position).getName());
                    // The caller reads the result extras acountId, bankName, bankNum and name.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(mContext, WithdrawAcountAddActivity.class);
                    // These keys (id, name, bank, branch_name, bank_num) are the ones
                    // WithdrawAcountAddActivity.initView and onSubmit read; they differ from the
                    // choose-mode keys.
                    intent.putExtra("type", "2");
                    intent.putExtra("id", datas.get(position).getId());
                    intent.putExtra("name", datas.get(position).getName());
                    intent.putExtra("bank", datas.get(position).getBank_name());
                    intent.putExtra("branch_name", datas.get(position).getBranch_name());
                    intent.putExtra("bank_num", datas.get(position).getCard_number());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
        // Uses the same argument 0 as onRefresh, so each resume reloads the list from the start.
        actionsCreator.loadAcountList(0);
    }


    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    private void initDependencies() {
        acountStore = AcountStore.get(dispatcher);
        actionsCreator = AcountActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(acountStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(acountStore);
    }

    @Subscribe
    public void onResonpse(BaseStore.CommonStoreChangeEvent event) {
        status = acountStore.getStatus();
        errorMsg = acountStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            // The list is replaced, not appended to; then the loading layout and the refresh
            // indicator are cleared.
            case "response-":
                datas.clear();
                datas.addAll(acountStore.getAcounts());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                setSwipeRefreshLoadedState();
                break;
            // This only confirms; the row was already removed in onDel.
            case "http://api.shop.example/api.php?app=bank&act=delete":
                LZToast.getInstance(mContext).showToast("删除成功");
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        actionsCreator.loadAcountList(0);
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void onDel(int position) {
        // The row leaves the list before the store replies. Setting the adapter again redraws the
        // list from datas; if the delete fails, the account comes back only at the next reload.
        ACOUNT acount = datas.get(position);
        datas.remove(acount);
        mListView.setAdapter(adapter);
        actionsCreator.deleteAcount(acount.getId());
    }

}
