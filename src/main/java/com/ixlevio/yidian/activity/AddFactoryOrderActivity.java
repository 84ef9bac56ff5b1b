/*
 * Builds an order from a list of goods: the user picks goods on another screen, scans package
 * codes for each item on a capture screen, and submits them all. The goods list is shared with the
 * list adapter and saved to preferences after every change, so an unfinished scan can be resumed
 * when the screen is reopened. The save goes through a flux dispatcher: the actions creator sends
 * the request, the store records the status, and onResponse reacts to the store change event.
 */
package com.ixlevio.yidian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.FactoryGoodsAdapter;
import com.ixlevio.yidian.bean.FACTORYORDERSAVE;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.flux.creator.FactoryScanActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.FactoryScanStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.CustomDialog;
import com.lizhi.library.widget.LZToast;
import com.lizhi.library.widget.SwipeListView;
import com.squareup.otto.Subscribe;
import com.zbar.lib.CustomCaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddFactoryOrderActivity extends BaseActivity implements FactoryGoodsAdapter.buttonClick {
    @InjectView(R.id.list_view)
    SwipeListView swipeListView;

    private FactoryScanStore factoryScanStore;
    private FactoryScanActionsCreator actionsCreator;

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a
     * goods-selection result from a single-item scan result.
     */
    private final int ADD_GOODS = 1;
    private final int BIND = 2;
    /**
     * Same list instance the adapter displays, so in-place changes plus notifyDataSetChanged
     * update the screen; it is never reassigned, which keeps the Serializable cast in headClick
     * valid.
     */
    private List<GOODS> datas = new ArrayList<>();
    private FactoryGoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_factory_order);

        // A non-null saved list means an earlier session ended before saving; the user chooses
        // whether to resume it, and otherwise the saved codes are reset.
        final List<GOODS> goodses = YSharePreference.getInstance().getGoodses();
        if (goodses == null) {
            YSharePreference.getInstance().saveCode(null, 0, null);
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder();
            builder.build(this).show();
            builder.setTitle("提示");
            builder.setContent("是否继续扫描？");
            builder.setOnDialogConfirmListener(new CustomDialog.Builder.OnDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    // The adapter shares this list, so adding here and notifying shows the
                    // restored goods.
                    datas.addAll(goodses);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            builder.setOnDialogCancelListener(new CustomDialog.Builder.OnDialogCancelListener() {
                @Override
                public void onCancel() {
                    // Declining discards the saved goods and codes, so the next launch finds a
                    // null list and skips this prompt.
                    YSharePreference.getInstance().setGoodses(null);
                    YSharePreference.getInstance().saveCode(null, 0, null);
                }
            });
        }

        initView();
    }

    private void initView() {
        initTitle("入库单");
        adapter = new FactoryGoodsAdapter(this, datas);
        adapter.setButtonClick(this);
        swipeListView.setCanSwipe(false);
        swipeListView.setAdapter(adapter);
        swipeListView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            GOODS good;
            switch (requestCode) {
                case ADD_GOODS:
                    // The selection screen returns the full new list, which replaces the current
                    // one rather than merging, and the result is then saved.
                    List<GOODS> goods = (List<GOODS>) data.getSerializableExtra("goods");
                    datas.clear();
                    datas.addAll(goods);
                    adapter.notifyDataSetChanged();
                    YSharePreference.getInstance().setGoodses(datas);
                    break;
                case BIND:
                    // Only the first item with the same id takes the scanned codes and count; if
                    // no id matches, nothing changes but the list is still saved.
                    good = (GOODS) data.getSerializableExtra("good");
                    for (int i = 0; i < datas.size(); i++) {
                        if (good.getId().equals(datas.get(i).getId())) {
                            datas.get(i).setCodes(good.getCodes());
                            datas.get(i).setNum(good.getNum());
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    YSharePreference.getInstance().setGoodses(datas);
                    break;
            }
        }
    }

    @Override
    public void bind(int position, int type) {
        Intent intent = new Intent(this, CustomCaptureActivity.class);
        Bundle bundle = new Bundle();
        // The capture screen receives the tapped item and returns it with codes under "good",
        // which the BIND branch handles.
        bundle.putSerializable("good", datas.get(position));
        bundle.putInt("index", 1);
        int level = 0;
        // Maps the button type to the level extra: 1 gives 8, 2 gives 86, 3 gives 6, and 4 or any
        // other type leaves 0.
        switch (type) {
            case 1:
                level = 8;
                break;
            case 2:
                level = 86;
                break;
            case 3:
                level = 6;
                break;
            case 4:
                level = 0;
                break;
        }
        bundle.putInt("level", level);
        intent.putExtras(bundle);
        startActivityForResult(intent, BIND);
    }

    @OnClick(R.id.head_view)
    public void headClick() {
        Intent intent = new Intent(this, FactoryGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", (Serializable) datas);
        intent.putExtras(bundle);
        startActivityForResult(intent, ADD_GOODS);
    }

    @OnClick(R.id.create)
    public void create() {
        // Example: with three goods where the second has null codes, one entry is built, then the
        // second item shows the toast and returns, so nothing is sent and the loading view stays
        // hidden.
        if (datas.size() != 0) {
            List<FACTORYORDERSAVE> body = new ArrayList<>();
            for (GOODS g : datas) {
                if (g.getCodes() != null) {
                    FACTORYORDERSAVE f = new FACTORYORDERSAVE();
                    f.setGoods_id(g.getId());
                    f.setPackageX(g.getCodes());
                    f.setNum(g.getNum());
                    body.add(f);
                } else {
                    LZToast.getInstance(this).showToast("请完成所有商品的扫描");
                    return;
                }
            }
            // Registers the activity and store before dispatching so the save response reaches
            // onResponse.
            dispatcher.register(this);
            dispatcher.register(factoryScanStore);
            actionsCreator.saveFactoryOrder(body);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            LZToast.getInstance(this).showToast("请选择要入库的商品");
        }
    }

    /**
     * Called from onResume; fetches the store and creator tied to this dispatcher, then registers
     * both so store change events reach this activity.
     */
    private void initDependencies() {
        factoryScanStore = FactoryScanStore.get(dispatcher);
        actionsCreator = FactoryScanActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(factoryScanStore);
    }

    private void unregister() {
        if (factoryScanStore != null) {
            dispatcher.unregister(this);
            dispatcher.unregister(factoryScanStore);
        }
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent envent) {
        // Copies the store's status and error into the base fields before the base handler uses
        // them.
        status = factoryScanStore.getStatus();
        errorMsg = factoryScanStore.getErrorMsg();
        super.onReponse(status);

        switch (status) {
            // Only the save endpoint's status counts as success: it clears the resumable goods and
            // codes and closes the screen.
            case "http://api.shop.example/api.php?app=member&act=factory_order_save":
                LZToast.getInstance(this).showToast("保存成功！");
                YSharePreference.getInstance().setGoodses(null);
                YSharePreference.getInstance().saveCode(null, 0, null);
                finish();
                break;
        }

        // Hides the loading view for every status, including failures.
        loadingLayout.setVisibility(View.GONE);
    }
}
