/*
 * Edits a shop's return address: contact name, mobile number, province/city/district and street.
 * onCreate reads the shop from ShopSettingStore and fills the fields, and text listeners then copy
 * each edit back into that SHOP object. The title bar's save button copies the district picker's
 * values in, validates, and hands the object to the action creator. The store's change event comes
 * back through onResponse, which on the "response-" status reloads the fields from the store and
 * shows a success toast. The activity and store are registered with the dispatcher in onCreate and
 * onResume, and unregistered in onPause.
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
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.AddressTextView;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

public class RefundAddressSettingAct extends BaseActivity {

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
     * Holds the form's current values: updateData reloads it from the store, onChildTextChanged
     * and check write the inputs into it, and the save button sends it.
     */
    private SHOP shop;
    private ShopSettingStore shopSettingStore;
    private ShopSetttingCreator actionsCreator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_address_setting);
        // Must run before updateData, which reads shopSettingStore. initView comes last, so the
        // initial setText calls happen before any text listener is attached.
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
        contactMobileView.setText(shop.getReturn_mobile());
        contactManView.setText(shop.getReturn_name());
        streetView.setText(shop.getReturn_address());
        // The three parts are joined with no separator, so province "A", city "B" and district "C"
        // show "ABC". The picker's own values are set only when a city exists; an empty city
        // leaves the picker's selection as it was.
        districtView.setText(shop.getReturn_province()+shop.getReturn_city()+shop.getReturn_district());
        if(!TextUtils.isEmpty(shop.getReturn_city())){
            districtView.setProvince(shop.getReturn_province());
            districtView.setCity(shop.getReturn_city());
            districtView.setDistrict(shop.getReturn_district());
        }
    }

    private void initView(){
        initTitle("退货地址");
        titleBar.setRightText("保存");

        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a passing check sends the shop; check itself shows the toast for the first
                // field that fails.
                if(check()){
                    actionsCreator.setShop(shop);
                }
            }
        });

        contactManView.addTextChangedListener(new EditInputTextListener());
        contactMobileView.addTextChangedListener(new EditInputTextListener());
        streetView.addTextChangedListener(new EditInputTextListener());
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event){
        status = shopSettingStore.getStatus();
        errorMsg = shopSettingStore.getErrorMsg();
        super.onReponse(status);

        // Any status other than "response-" is left to the base onReponse; this screen adds
        // nothing for it.
        switch (status) {
            case "response-":
                // Reloads the form from the store so the fields show what the store holds after
                // the save.
                updateData();
                LZToast.getInstance(mContext).showToast("修改成功");
                loadingLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }


    }

    @Override
    protected void onChildTextChanged(CharSequence s, int start, int before, int count) {
        super.onChildTextChanged(s, start, before, count);
        // A change in any of the three text fields rewrites all three values, so the shop matches
        // the current text whichever field fired.
        shop.setReturn_address(streetView.getText().toString());
        shop.setReturn_name(contactManView.getText().toString());
        shop.setReturn_mobile(contactMobileView.getText().toString());
    }

    private boolean check(){
        // The district picker has no text listener, so its values are copied here, just before
        // validation. Validation order is name, mobile (must also pass LZUtils.isMobile), city,
        // then street; the first failure shows a toast and returns false. Province and district
        // are not checked on their own, only the city.
        shop.setReturn_province(districtView.getProvince());
        shop.setReturn_city(districtView.getCity());
        shop.setReturn_district(districtView.getDistrict());

        if(TextUtils.isEmpty(shop.getReturn_name())){
            LZToast.getInstance(mContext).showToast("请输入联系人");
            return false;
        }

        if(TextUtils.isEmpty(shop.getReturn_mobile())||!LZUtils.isMobile(shop.getReturn_mobile())){
            LZToast.getInstance(mContext).showToast("请输入正确的手机号码");
            return false;
        }

        if(TextUtils.isEmpty(shop.getReturn_city())){
            LZToast.getInstance(mContext).showToast("请选择省市区");
            return false;
        }

        if(TextUtils.isEmpty(shop.getReturn_address())){
            LZToast.getInstance(mContext).showToast("请填写详细地址");
            return false;
        }
        return  true;
    }


}
