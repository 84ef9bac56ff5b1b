/*
 * Lists commission templates in one of two modes chosen by page_type. In CHOOSE mode a tapped row
 * is returned to the caller as the activity result and row swiping is off; in any other mode a tap
 * opens DevidendEditActivity in edit mode for that row. In both modes the title bar opens the
 * editor in add mode. The list reloads from page 0 on every resume and refresh, and store events
 * carrying the list or delete status update datas and the adapter. Deletion through the adapter's
 * DelCallBack removes the row locally, then sends the delete by id.
 */
package com.ixlevio.yidian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.DevidendAdapter;
import com.ixlevio.yidian.bean.COMMISSION_TEMPLATE;
import com.ixlevio.yidian.callback.DelCallBack;
import com.ixlevio.yidian.flux.creator.CommisionActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.CommisionStore;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

public class DevidendListActivity extends BaseListActivity<COMMISSION_TEMPLATE> implements DelCallBack{

    /**
     * Stays 0 when the intent has no extras.
     */
    private int pageType;
    private CommisionStore commisionStore;
    private CommisionActionsCreator actionsCreator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getExtras() != null) {
            pageType = getIntent().getExtras().getInt("page_type");
        }
        // Click handlers and onDel, set up from here on, rely on actionsCreator being present.
        initDependencies();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers after onPause and reloads page 0 each time the screen returns, so templates
        // added or edited in the editor appear.
        initDependencies();
        actionsCreator.loadCommisionList(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    private void initDependencies() {
        actionsCreator = CommisionActionsCreator.get(dispatcher);
        commisionStore = CommisionStore.get(dispatcher);
        dispatcher.register(commisionStore);
        dispatcher.register(this);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(commisionStore);
    }

    private void initView() {
        initTitle("分利模板");
        // Both branches install the same add button; CHOOSE differs only by turning off row
        // swiping.
        if (pageType == CHOOSE) {
            mListView.setCanSwipe(false);
            titleBar.setRightText("新增");
            titleBar.setRightTextViewOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DevidendEditActivity.class);
                    // putExtra creates the extras bundle. The editor needs it, because it reads
                    // page_type through getExtras.
                    intent.putExtra("page_type", ADD);
                    startActivity(intent);
                }
            });
        } else {
            titleBar.setRightText("新增");
            titleBar.setRightTextViewOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DevidendEditActivity.class);
                    intent.putExtra("page_type", ADD);
                    startActivity(intent);
                }
            });
        }
        // The adapter receives datas, which onResonpse refills before calling
        // notifyDataSetChanged; this activity is its delete callback.
        adapter = new DevidendAdapter(mContext, datas);
        ((DevidendAdapter) adapter).setDelCallBack(this);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.commom_bg)));
        // Divider height (10 dp) and right view width (60 dp) are converted from dp to pixels for
        // the current device.
        mListView.setDividerHeight(LZUtils.dipToPix(mContext, 10));
        mListView.setAdapter(adapter);
        mListView.setRightViewWidth(LZUtils.dipToPix(mContext, 60));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pageType == CHOOSE) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The chosen template goes back under "data" with RESULT_OK, so the caller
                    // must read that key.
                    bundle.putSerializable("data", datas.get(position));
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(mContext, DevidendEditActivity.class);
                    Bundle bundle = new Bundle();
                    // These keys match what DevidendEditActivity reads: "commission" for the
                    // template and "page_type" set to EDIT.
                    bundle.putSerializable("commission", datas.get(position));
                    bundle.putInt("page_type", EDIT);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Subscribe
    public void onResonpse(BaseStore.CommonStoreChangeEvent event) {
        status = commisionStore.getStatus();
        errorMsg = commisionStore.getErrorMsg();
        super.onReponse(status);
        // Status is compared with fixed strings. The list status replaces the whole list instead
        // of appending, so a reload shows exactly the store's current templates.
        switch (status) {
            case "response-":
                datas.clear();
                datas.addAll(commisionStore.getCommissionTemplates());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                setSwipeRefreshLoadedState();
                break;
            // onDel has already taken the row out, so success only needs the toast and hiding the
            // loading layout.
            case "http://api.shop.example/api.php?app=commission&act=delete":
                LZToast.getInstance(mContext).showToast("删除成功");
                loadingLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh always requests page 0, the same as onResume.
        actionsCreator.loadCommisionList(0);
    }

    @Override
    public void onLoad() {
        // Only the base behaviour runs; this activity requests no page beyond 0.
        super.onLoad();
    }

    @Override
    public void onDel(int position) {
        // The row is removed locally before the server answers. Removal is by object, so the first
        // equal element goes. Setting the adapter again redraws the list. Example: position 2 of
        // [a, b, c] removes c and sends c's id.
        COMMISSION_TEMPLATE commission_template = datas.get(position);
        datas.remove(commission_template);
        mListView.setAdapter(adapter);
        actionsCreator.deleteCommision(commission_template.getId());
    }
}
