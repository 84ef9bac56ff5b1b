/*
 * Handles reseller applications: submitting one, loading the list page by page, cancelling a
 * distributor and holding an uploaded licence image. onAction sends each request, and the matching
 * response action comes back through onAction too, setting status to the request address and
 * emitting a change. The list grows one page at a time until a page 0 load clears it.
 * upload-licence stores the image on applyData, creating it if needed, and getApplyData exposes
 * it.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.DISTRIBUTOR_APPLY;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class DistributorApplyProxyStore extends BaseStore {

    private static DistributorApplyProxyStore self;

    /**
     * Pages are appended in the order they arrive; only a page 0 load clears it.
     */
    private List<DISTRIBUTOR_APPLY> applyList = new ArrayList<>();
    private DISTRIBUTOR_APPLY applyData;

    private String licenceImage;

    private DistributorApplyProxyStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The first call creates the instance with its dispatcher; later calls ignore their argument.
     */
    public static DistributorApplyProxyStore get(Dispatcher dispatcher) {
        if (self == null)
            self = new DistributorApplyProxyStore(dispatcher);
        return self;
    }


    @Override
    StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        super.onAction(action);
        switch (action.getType()) {
            case "distributor_proxy_apply":
                applyData = (DISTRIBUTOR_APPLY) action.getData().get("data");
                RestApi restApi = new RestApi("http://api.vendor.example/api.php?app=eshop&act=reseller_apply");
                ObjectMapper om = new ObjectMapper();
                Map<String, String> params = om.convertValue(applyData, Map.class);
                restApi.post(params);
                break;
            case "load-distributor_proxy_apply-list":
                // Page 0 starts over, so the list is cleared before the request is sent; any other
                // page adds to what is there.
                int page = (Integer) action.getData().get("page");
                if (page == 0)
                    applyList.clear();
                //需要加载指定页的申请列表
                RestApi restApi2 = new RestApi("http://api.vendor.example/api.php?app=eshop&act=reseller_apply_list");
                restApi2.get(page);
                break;
            case "cancle-distributor":
                String shopID = (String) action.getData().get("data");
                RestApi restApi1 = new RestApi("http://api.vendor.example/api.php?app=eshop&act=factory_delete");
                Map<String, String> params1 = new HashMap<>();
                params1.put("shop_id", shopID);
                restApi1.post(params1);
                break;
            case "response-http://api.vendor.example/api.php?app=eshop&act=reseller_apply":
                status = "http://api.vendor.example/api.php?app=eshop&act=reseller_apply";
                emitStoreChange();
                break;
            case "response-http://api.vendor.example/api.php?app=eshop&act=factory_delete":
                status = "http://api.vendor.example/api.php?app=eshop&act=factory_delete";
                emitStoreChange();
                break;
            case "response-http://api.vendor.example/api.php?app=eshop&act=reseller_apply_list":
                Object object = action.getData().get("data");
                // An empty-string reply adds no rows, but status is still set and the change
                // emitted so listeners hear that the load finished.
                if (!object.equals("")) {
                    Type listType = new TypeToken<List<DISTRIBUTOR_APPLY>>() {
                    }.getType();
                    List<DISTRIBUTOR_APPLY> temp = gson.fromJson(object.toString(), listType);
                    applyList.addAll(temp);
                }
                status = "http://api.vendor.example/api.php?app=eshop&act=reseller_apply_list";
                emitStoreChange();
                break;
            case "upload-licence":
                licenceImage = (String) action.getData().get("image-url");
                // Created when no application exists yet, so the image can be stored before the
                // form is sent.
                if(applyData == null)
                    applyData = new DISTRIBUTOR_APPLY();
                applyData.setId_pic(licenceImage);
                setLicenceImage(licenceImage);
                status = "upload-licence-finish";
                emitStoreChange();
                break;
        }
    }

    public List<DISTRIBUTOR_APPLY> getApplyList() {
        return applyList;
    }

    public void setApplyList(List<DISTRIBUTOR_APPLY> applyList) {
        this.applyList = applyList;
    }

    public DISTRIBUTOR_APPLY getApplyData() {
        return applyData;
    }

    public void setApplyData(DISTRIBUTOR_APPLY applyData) {
        this.applyData = applyData;
    }

    public String getLicenceImage() {
        return licenceImage;
    }

    public void setLicenceImage(String licenceImage) {
        this.licenceImage = licenceImage;
    }
}
