/*
 * Lets the shop edit its free-shipping price threshold. The saved value is read from the cached
 * user's shop, and the title bar's save action sends the typed text through the actions creator.
 * When the store reports the success status, the new value is written back to the cached shop and
 * the screen closes. The dispatcher and creator are set up only in onResume and released in
 * onPause.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.flux.creator.FreeShippingActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.FreeShippingStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

public class FreeShippingActivity extends BaseActivity {

    @InjectView(R.id.shipping_price) EditText shippingPrice;
    private FreeShippingStore freeShippingStore;
    private FreeShippingActionsCreator actionsCreator;
    /**
     * Read from the cached shop data; a null or empty value leaves the field blank.
     */
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_shipping);
        initView();
    }

    private void initView() {
        initTitle("包邮设置");

        price = YSharePreference.getInstance().getUser().getShop().getFree_shipping_price();
        if (price != null && !price.equals(""))
            shippingPrice.setText(price);

        titleBar.setRightText("保存");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; any other text is sent as typed, without parsing.
                if (TextUtils.isEmpty(shippingPrice.getText().toString())){
                    LZToast.getInstance(mContext).showToast("请输入价格");
                }else
                    actionsCreator.setFreeShipping(shippingPrice.getText().toString());
            }
        });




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


    /**
     * Runs on every resume, so actionsCreator is set before the save button can be tapped.
     */
    private void initDependencies() {
        freeShippingStore = FreeShippingStore.get(dispatcher);
        actionsCreator = FreeShippingActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(freeShippingStore);

    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(freeShippingStore);
    }


    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = freeShippingStore.getStatus();
        errorMsg = freeShippingStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            // Success is matched by the request URL. Other statuses are handled only by
            // super.onReponse.
            case "http://api.shop.example/api.php?app=eshop&act=free_shipping_price":
                LZToast.getInstance(mContext).showToast("提交成功");
                // Updates the cached shop so the next visit shows the new price without a reload.
                YSharePreference.getInstance().getUser().getShop().setFree_shipping_price(shippingPrice.getText().toString());
                finish();
        }
    }

}
