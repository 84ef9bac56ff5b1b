/*
 * Lists the user's messages and keeps the list in step with a flux dispatcher. Each resume gets
 * the message store and action creator from the dispatcher, registers them with this activity, and
 * asks for page 0; each pause unregisters both, so store events only arrive while the screen is in
 * front. When an action creator call finishes, the store posts a CommonStoreChangeEvent, and
 * onResonpse picks its handling by the store's status string. Tapping a row marks that message
 * read, which triggers a reload. The adapter's delete callback removes the row locally before
 * sending the server delete.
 */
package com.ixlevio.yidian.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.MyMessageAdapter;
import com.ixlevio.yidian.bean.Message;
import com.ixlevio.yidian.callback.DelCallBack;
import com.ixlevio.yidian.flux.creator.MessageActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.MessageStore;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

/**
 * 我的消息
 */

public class MessageListActivity extends BaseListActivity<Message> implements DelCallBack {

    /**
     * Null until the first onResume, and fetched again on every resume; the item click handler
     * depends on these being set.
     */
    MessageStore messageStore;
    MessageActionsCreator actionsCreator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initTitle("我的消息");
        // The adapter is given the same datas list, so later changes to datas show up once the
        // adapter is notified or rebound.
        adapter = new MyMessageAdapter(mContext, datas);
        ((MyMessageAdapter) adapter).setDelCallBack(this);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.commom_bg)));
        mListView.setDividerHeight(LZUtils.dipToPix(mContext, 5));
        mListView.setAdapter(adapter);
        // Sets the width of each row's right-side view to 60 dp, converted to pixels for this
        // screen.
        mListView.setRightViewWidth(LZUtils.dipToPix(mContext, 60));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = datas.get(position);
                actionsCreator.readMessage(message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
        // Fetching the first page on every resume means the list reflects changes made while this
        // screen was hidden.
        actionsCreator.loadMessageList(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    private void initDependencies() {
        messageStore = MessageStore.get(dispatcher);
        actionsCreator = MessageActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(messageStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(messageStore);
    }

    @Subscribe
    public void onResonpse(BaseStore.CommonStoreChangeEvent event) {
        // Status and errorMsg are copied into the base-class fields before super.onReponse, which
        // uses them for its shared handling.
        status = messageStore.getStatus();
        errorMsg = messageStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "response-":
                // Clearing and then refilling means the list always matches the store's current
                // message list, whichever page was asked for.
                datas.clear();
                datas.addAll(messageStore.getMessages());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                setSwipeRefreshLoadedState();
                break;
            case "http://backend.example/api.php?app=message&act=read":
                // After a message is marked read, page 0 is reloaded so the row shows its new
                // state.
                actionsCreator.loadMessageList(0);
                loadingLayout.setVisibility(View.GONE);
                break;
            case "http://backend.example/api.php?app=message&act=delete":
                // The row was already removed in onDel, so a successful delete only needs a toast.
                LZToast.getInstance(mContext).showToast("删除成功");
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        actionsCreator.loadMessageList(0);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // currentPage comes from the base class, which tracks paging.
        actionsCreator.loadMessageList(currentPage);
    }

    @Override
    public void onDel(int position) {
        Message message = datas.get(position);
        // The message is removed by reference, not by index, and rebinding the adapter redraws the
        // shortened list before the server request is sent.
        datas.remove(message);
        mListView.setAdapter(adapter);
        actionsCreator.deleteMessage(message.getId());
    }
}
