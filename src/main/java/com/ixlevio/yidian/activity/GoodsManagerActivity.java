/*
 * Shows the seller's goods as a list and handles the row actions that SupplyAdapter reports
 * through GoodsCallBack: edit, put on sale, take off sale, delete, share and open details.
 * Requests go out through GoodsActionsCreator, and results come back as a CommonStoreChangeEvent
 * on the dispatcher. onResponse then reads the status and data from GoodsStore to decide what to
 * redraw. The datas list is shared with the adapter, so each change to it is followed by
 * notifyDataSetChanged.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.SupplyAdapter;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.ShareContent;
import com.ixlevio.yidian.callback.GoodsCallBack;
import com.ixlevio.yidian.flux.creator.GoodsActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.GoodsStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.ixlevio.yidian.view.ShareDialog;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.CustomDialog;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

/**
 * @Title: GoodsManagerActivity
 * @Description:商品管理的界面
 */

public class GoodsManagerActivity extends BaseListActivity implements GoodsCallBack {

    private GoodsStore goodsStore;

    private GoodsActionsCreator actionsCreator;

    /**
     * Kept so that onResume can dismiss a share dialog that is still open when the user comes back
     * to this screen.
     */
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
        // Reloads from page 0 on every resume, so goods added or edited in PublishGoodsActivity
        // appear when this screen returns.
        actionsCreator.getGoodsList(0);
        if (shareDialog != null)
            shareDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the dispatcher registration made in initDependencies, so store events reach this
        // screen only while it is in the foreground.
        unregister();
    }

    private void initView() {
        initTitle("商品管理");
        titleBar.setRightText("添加");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PublishGoodsActivity.class);
                startActivity(intent);
            }
        });

        // The adapter holds the same datas list as this screen and calls back into this class for
        // each row action.
        adapter = new SupplyAdapter(mContext, datas, 1);

        ((SupplyAdapter) adapter).setGoodsCallBack(this);

        emptyLayout.setEmptyLayout(R.layout.goods_empty_layout);
        // The custom empty layout starts hidden.
        emptyLayout.setVisibility(View.GONE);
        mListView.setCanSwipe(false);
        mListView.setAdapter(adapter);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.commom_bg)));
        // Rows are separated by a 10dp band in the common background colour, and swiping rows is
        // turned off.
        mListView.setDividerHeight(LZUtils.dipToPix(mContext, 10));
    }

    private void initDependencies() {
        goodsStore = GoodsStore.get(dispatcher);
        actionsCreator = GoodsActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(goodsStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(goodsStore);
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent e) {
        // Status and error message are copied into base-class fields before super.onReponse, so
        // the base screen can react first; the status string then selects which request has
        // finished.
        status = goodsStore.getStatus();
        errorMsg = goodsStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            // Goods list loaded: the whole list is replaced with the store's goods, and the
            // pull-to-refresh state is reset.
            case "http://api.shop.example/api.php?app=eshop&act=my_goods":

                datas.clear();
                datas.addAll(goodsStore.getGoodses());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);

                setSwipeRefreshLoadedState();
                break;
            // Delete only confirms with a toast. The row was already removed locally in onDel, so
            // the list is not rebuilt here.
            case "http://api.shop.example/api.php?app=goods&act=delete":
                LZToast.getInstance(mContext).showToast("删除成功");
                loadingLayout.setVisibility(View.GONE);

                break;

            // Sale-state changes rebuild the list from the store so the item shows its new state.
            // Unlike the list load, this case leaves the refresh state alone.
            case "http://api.shop.example/api.php?app=goods&act=on_sale":
                LZToast.getInstance(mContext).showToast("上架成功");
                datas.clear();
                datas.addAll(goodsStore.getGoodses());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);

                break;
            case "http://api.shop.example/api.php?app=goods&act=off_sale":
                LZToast.getInstance(mContext).showToast("下架成功");

                datas.clear();
                datas.addAll(goodsStore.getGoodses());
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);

                break;

        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Load more asks for the page the base list screen keeps in currentPage.
        actionsCreator.getGoodsList(currentPage);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        actionsCreator.getGoodsList(currentPage);
    }

    @Override
    public void onEdit(GOODS g) {
        Intent intent = new Intent(mContext, PublishGoodsActivity.class);
        Bundle bundle = new Bundle();
        // The item travels as a Serializable extra together with page_type EDIT, while the title
        // bar's Add button starts the same screen with no extras.
        bundle.putSerializable("goods", g);
        bundle.putInt("page_type", EDIT);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSale(GOODS g) {
        actionsCreator.onSale(g.getId());
    }

    @Override
    public void offSale(GOODS g) {
        actionsCreator.offSale(g.getId());
    }

    @Override
    public void onDel(final GOODS g) {
        CustomDialog.Builder builder = new CustomDialog.Builder();
        builder.build(mContext).show();

        builder.setTitle("删除");
        builder.setContent("您确定要删除该商品吗?");
        // Nothing happens until the user confirms. The item is then removed from datas and the
        // adapter at once, before the server answers, and the delete request is sent by id.
        builder.setOnDialogConfirmListener(new CustomDialog.Builder.OnDialogConfirmListener() {
            @Override
            public void onConfirm() {
                datas.remove(g);
                adapter.notifyDataSetChanged();
                actionsCreator.del(g.getId());
            }
        });
    }

    @Override
    public void onShare(GOODS g) {
        share(g);
    }

    private void share(GOODS goods) {

        shareDialog = new ShareDialog(this, R.style.MyDialogStyle);

        ShareContent shareContent = new ShareContent();

        shareContent.content = goods.getDescription();

        // Takes the first picture as the share image, so the item needs at least one picture.
        shareContent.imageUrl = goods.getPics().get(0).getPic();

        // The share link combines the goods id with the signed-in user's shop id as the reseller
        // parameter.
        shareContent.url = "http://mall.example/wap.php?app=goods&act=detail&goods_id="
                + goods.getId() + "&reseller="
                + YSharePreference.getInstance().getUser().getShop().getId();

        shareContent.title = goods.getName();

        shareDialog.setShareContent(shareContent);

        shareDialog.show();
    }

    @Override
    public void onGoodsDetail(GOODS goods) {
        Intent intent = new Intent(this, GoodsDetailWebActivity.class);
        Bundle bundle = new Bundle();
        // The whole item is passed as the Serializable extra "goods".
        bundle.putSerializable("goods", goods);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
