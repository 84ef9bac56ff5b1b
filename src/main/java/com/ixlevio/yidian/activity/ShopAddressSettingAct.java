/*
 * Edits the shop's contact address. The area picker and the street field are filled from the SHOP
 * that shopSettingStore returns, the user's input is written back into that object, and Save sends
 * it through actionsCreator.setShop. A store event with the save status reloads the fields from
 * the store and shows a toast. onCreate sets the layout, then initDependencies, then updateData,
 * because updateData reads both the store and the views.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.flux.creator.ShopSetttingCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ShopSettingStore;
import com.lizhi.library.widget.AddressTextView;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

/**
 * 店铺联系地址设置
 */
public class ShopAddressSettingAct extends BaseActivity {

    private ShopSettingStore shopSettingStore;
    private ShopSetttingCreator actionsCreator;
    @InjectView(R.id.refund_contact_ll)
    LinearLayout refundContactLL;
    @InjectView(R.id.refund_name_view)
    EditText contactManView;
    @InjectView(R.id.contact_mobile_view)
    EditText contactMobileView;
    @InjectView(R.id.district_view)
    AddressTextView districtView;
    @InjectView(R.id.street_view)
    EditText streetView;

    /**
     * SHOP taken from the store; the street listener and check write the user's input into it
     * before it is sent.
     */
    private SHOP shop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_address_setting);
        initDependencies();
        updateData();
        initView();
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

    private void initDependencies() {
        shopSettingStore = ShopSettingStore.get(dispatcher);
        actionsCreator = ShopSetttingCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(shopSettingStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(shopSettingStore);
    }

    private void updateData() {
        shop = shopSettingStore.getShop();
        streetView.setText(shop.getAddress());
        // The three parts are joined with no separator, so province A, city B and district C
        // display as ABC.
        districtView.setText(shop.getProvince() + shop.getCity() + shop.getDistrict());
        // The picker's own selection is preset only when the shop has a city, so a shop without
        // one leaves it unselected.
        if (!TextUtils.isEmpty(shop.getCity())) {
            districtView.setProvince(shop.getProvince());
            districtView.setCity(shop.getCity());
            districtView.setDistrict(shop.getDistrict());
        }
    }

    private void initView() {
        initTitle("联系地址");
        titleBar.setRightText("保存");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check first copies the picker values into shop, and the save is sent only if a
                // city and a street address are present.
                if (check()) {
                    actionsCreator.setShop(shop);
                }
            }
        });

        // Hides the contact row; this screen edits only the address.
        refundContactLL.setVisibility(View.GONE);

        // Whichever field changes, onChildTextChanged below stores only the street text into shop.
        contactManView.addTextChangedListener(new EditInputTextListener());
        contactMobileView.addTextChangedListener(new EditInputTextListener());
        streetView.addTextChangedListener(new EditInputTextListener());
    }

    /**
     * status goes to the base handler before the switch. Only the save status is handled here: the
     * fields reload from the store, a success toast shows and the loading layout is hidden.
     */
    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = shopSettingStore.getStatus();
        errorMsg = shopSettingStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "response-":
                updateData();
                LZToast.getInstance(mContext).showToast("修改成功");
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onChildTextChanged(CharSequence charSequence, int start, int before, int count) {
        super.onChildTextChanged(charSequence, start, before, count);
        shop.setAddress(streetView.getText().toString());
    }

    /**
     * The picker's selection is copied into shop before any test, so a failed check still leaves
     * shop holding the new province, city and district. Only city is required from the picker; the
     * address comes from the street listener.
     */
    private boolean check() {
        shop.setProvince(districtView.getProvince());
        shop.setCity(districtView.getCity());
        shop.setDistrict(districtView.getDistrict());
        if (TextUtils.isEmpty(shop.getCity())) {
            LZToast.getInstance(mContext).showToast("请选择省市区");
            return false;
        }

        if (TextUtils.isEmpty(shop.getAddress())) {
            LZToast.getInstance(mContext).showToast("请填写详细地址");
            return false;
        }
        return true;
    }
}
