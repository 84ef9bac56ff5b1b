/*
 * Approves or rejects a reseller application by posting its id to one audit endpoint, with status
 * 1 or -1. Each request passes its action name to RestApi as a second argument. The reply case
 * labels expect response-, then the address, then that tag, which tells the two replies to one
 * address apart. Each reply sets status to its tag and emits a change. applyId keeps the id last
 * audited.
 */
package com.ixlevio.yidian.flux.store;

import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class FactoryAuditStore extends BaseStore {

    private static FactoryAuditStore self;

    private String applyId;

    private FactoryAuditStore(Dispatcher dispatcher) {
        super(dispatcher);
    }


    public static FactoryAuditStore get(Dispatcher dispatcher) {
        if (self == null)
            self = new FactoryAuditStore(dispatcher);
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
            case "agree-apply":
                applyId = (String) action.getData().get("data");
                RestApi aggreeApi = new RestApi("http://api.vendor.example/api.php?app=eshop&act=reseller_apply_audit","agree-apply");
                Map<String, String> aggreeMap = new HashMap<>();
                aggreeMap.put("id", applyId);
                // 1 approves; the reject branch sends -1 in the same field.
                aggreeMap.put("status", "1");
                aggreeApi.post(aggreeMap);
                break;
            case "dis-agree-apply":
                applyId = (String) action.getData().get("data");
                RestApi disaggreeApi = new RestApi("http://api.vendor.example/api.php?app=eshop&act=reseller_apply_audit","dis-agree-apply");
                Map<String, String> disaggreeMap = new HashMap<>();
                disaggreeMap.put("id", applyId);
                disaggreeMap.put("status", "-1");
                disaggreeApi.post(disaggreeMap);
                break;
            // Matches only replies to requests tagged agree-apply.
            case "response-http://api.vendor.example/api.php?app=eshop&act=reseller_apply_auditagree-apply":
                status = "agree-apply";
                emitStoreChange();
                break;
            case "response-http://api.vendor.example/api.php?app=eshop&act=reseller_apply_auditdis-agree-apply":
                status = "dis-agree-apply";
                emitStoreChange();
                break;
        }
    }
}
