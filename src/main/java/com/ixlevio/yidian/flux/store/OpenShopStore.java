/*
 * Collects a shop-opening application. Image upload actions record picture URLs into a SHOP bean,
 * "check" validates the bean and publishes the result, and "submit-shop" posts it to the eshop
 * apply endpoint. The store also relays CategoryStore change events as its own "load-category"
 * change, so screens that listen only to this store hear about category updates. Forms fill the
 * bean directly through getShop, and isCheck and getCheckMsg carry the last validation result.
 */
package com.ixlevio.yidian.flux.store;

import android.text.TextUtils;

import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.lizhi.library.utils.LZUtils;
import com.squareup.otto.Subscribe;

import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class OpenShopStore extends BaseStore {

    private static OpenShopStore instance;
    private SHOP shop = new SHOP();
    private String licencePic;
    private String idcard1;
    private String idcard2;
    private String otherPic;
    private boolean check;
    private String checkMsg;
    /**
     * Fetched in the constructor through CategoryStore.get, using the same dispatcher as this
     * store.
     */
    private CategoryStore categoryStore;

    private OpenShopStore(Dispatcher dispatcher) {
        super(dispatcher);
        categoryStore = CategoryStore.get(dispatcher);
    }

    public static OpenShopStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new OpenShopStore(dispatcher);
        }
        return instance;
    }

    @Override
    Store.StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        super.onAction(action);
        switch (action.getType()) {
            case "upload-licence":
                // Each upload action stores the URL both in its field and in the bean, and emits
                // nothing.
                licencePic = (String) action.getData().get("image-url");
                shop.setBusiness_license_pic(licencePic);
                break;
            case "upload-idcard-1":
                idcard1 = (String) action.getData().get("image-url");
                shop.setIdcard_pic1(idcard1);
                break;
            case "upload-idcard-2":
                idcard2 = (String) action.getData().get("image-url");
                shop.setIdcard_pic2(idcard2);
                break;
            case "upload-other":
                otherPic = (String) action.getData().get("image-url");
                shop.setOther_pic(otherPic);
                break;
            case "check":
                status = "check";
                // check sets isCheck and checkMsg synchronously, so listeners can read both as
                // soon as this change arrives.
                check(shop);
                emitStoreChange();
                break;
            case "submit-shop":
                ObjectMapper m = new ObjectMapper();
                Map<String, String> params = m.convertValue(shop, Map.class);
                // The bean's shop_name value is sent under the key name instead.
                params.remove("shop_name");
                params.put("name", shop.getShop_name());
                RestApi submitApi = new RestApi("http://backend.example/api.php?app=eshop&act=apply");
                submitApi.post(params);
                // Status is set before the request finishes, but no change is emitted until the
                // apply response arrives.
                status = "submit-shop";
                break;
            case "response-http://backend.example/api.php?app=eshop&act=apply":
                status = "submit-shop";
                emitStoreChange();
                break;
        }
    }

    @Subscribe
    public void onCategoryChange(CategoryStore.CategoryChangeEvent event) {
        status = "load-category";
        emitStoreChange();
    }

    // 检查
    private void check(SHOP shop) {
        // Starts in a failed state and checks the three required images first, then the text
        // fields in form order. The first missing or invalid item sets checkMsg, and check becomes
        // true only when everything passes. On success checkMsg keeps its earlier value, so read
        // it only when isCheck is false.
        setCheck(false);
        if (TextUtils.isEmpty(licencePic)) {
            setCheckMsg("请上传营业执照");
            setCheck(false);
        } else {
            // Re-applies the cached URL, so a bean swapped in through setShop still carries the
            // uploaded images.
            shop.setBusiness_license_pic(licencePic);
            if (TextUtils.isEmpty(idcard1)) {
                setCheckMsg("请上传身份证正面");
                setCheck(false);
            } else {
                shop.setIdcard_pic1(idcard1);
                if (TextUtils.isEmpty(idcard2)) {
                    setCheckMsg("请上传身份证背面");
                    setCheck(false);
                } else {
                    shop.setIdcard_pic2(idcard2);
                    if (TextUtils.isEmpty(shop.getShop_name())) {
                        setCheckMsg("请输入店铺名称");
                    } else if (TextUtils.isEmpty(shop.getLegal_person_mobile())) {
                        setCheckMsg("请输入法人电话");
                    } else if (!LZUtils.isMobile(shop.getLegal_person_mobile())) {
                        setCheckMsg("手机号码格式不正确");
                    } else if (TextUtils.isEmpty(shop.getContacter())) {
                        setCheckMsg("请输入联系人姓名");
                    } else if (TextUtils.isEmpty(shop.getMobile())) {
                        setCheckMsg("请输入联系电话");
                    } else if (!LZUtils.isMobile(shop.getMobile())) {
                        setCheckMsg("手机号码格式不正确");
                    } else if (TextUtils.isEmpty(shop.getProvince())
                            || TextUtils.isEmpty(shop.getCity())
                            || TextUtils.isEmpty(shop.getDistrict())) {
                        setCheckMsg("请选择省市区");
                    } else if (TextUtils.isEmpty(shop.getAddress())) {
                        setCheckMsg("请输入详细地址");
                    } else {
                        setCheck(true);
                    }
                }
            }
        }
    }

    public SHOP getShop() {
        return shop;
    }

    public void setShop(SHOP shop) {
        this.shop = shop;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCheckMsg() {
        return checkMsg;
    }

    public void setCheckMsg(String checkMsg) {
        this.checkMsg = checkMsg;
    }

    public CategoryStore getCategoryStore() {
        return categoryStore;
    }

    public void setCategoryStore(CategoryStore categoryStore) {
        this.categoryStore = categoryStore;
    }
}
