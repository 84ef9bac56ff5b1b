/*
 * Shows the annual fee history. Each resume registers with the flux dispatcher and asks the
 * actions creator to load the history. onReponse then fills the tip, validity period and order
 * list from the store once the history status arrives. Registration is undone in onPause, and the
 * title bar's right text opens the payment screen.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.AnnualHistoryAdapter;
import com.ixlevio.yidian.bean.ANNUAL;
import com.ixlevio.yidian.flux.creator.AnnualActionsCreator;
import com.ixlevio.yidian.flux.store.AnnualStore;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.lizhi.library.widget.LZListView;
import com.squareup.otto.Subscribe;

public class AnnualActivity extends BaseActivity {
    @InjectView(R.id.tip)
    TextView tip;
    @InjectView(R.id.begin_time)
    TextView beginTime;
    @InjectView(R.id.list_view)
    LZListView listView;

    AnnualStore annualStore;
    AnnualActionsCreator actionsCreator;

    // data
    AnnualHistoryAdapter adapter;
    private ANNUAL annual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annual);

        initView();
    }

    private void initView() {
        initTitle("服务年费");
        titleBar.setRightText("支付年费");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PayAnnualActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloading on every resume refreshes the history after returning from the payment screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
        initData();
    }

    private void initData() {
        actionsCreator.loadAnnualHistory();
    }

    @Subscribe
    public void onReponse(BaseStore.CommonStoreChangeEvent event) {
        status = annualStore.getStatus();
        errorMsg = annualStore.getErrorMsg();
        super.onReponse(status);

        switch (status) {
            case "http://api.shop.example/api.php?app=annual&act=history":
                annual = annualStore.getAnnual();

                // Empty tips leave the layout's default text; the validity line is written only
                // when both start and end times are non-empty.
                if (!"".equals(annual.getTips())) {
                    tip.setText(annual.getTips());
                }

                if (!"".equals(annual.getStart_time()) && !"".equals(annual.getEnd_time())) {
                    beginTime.setText("有效期：" + annual.getStart_time() + " 至 " + annual.getEnd_time());
                }

                // A null order list hides the list; otherwise a new adapter is built for each
                // response.
                if (annual.getOrder() == null) {
                    listView.setVisibility(View.GONE);
                } else {
                    adapter = new AnnualHistoryAdapter(mContext, annual.getOrder());
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(adapter);
                }
                break;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    /**
     * Looks up the store and creator for this dispatcher and registers both before initData sends
     * the load request, so the response event can reach onReponse.
     */
    private void initDependencies() {
        annualStore = AnnualStore.get(dispatcher);
        actionsCreator = AnnualActionsCreator.get(dispatcher);

        dispatcher.register(this);
        dispatcher.register(annualStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(annualStore);
    }
}
