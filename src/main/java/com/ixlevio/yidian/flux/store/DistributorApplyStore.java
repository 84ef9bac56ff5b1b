/*
 * Sends a request to become a reseller, posting only the signed-in user's sign. When the response
 * action arrives it sets status to apply-distributor and emits a change. Only one instance exists,
 * made by get.
 */
package com.ixlevio.yidian.flux.store;

import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class DistributorApplyStore extends BaseStore {

    private static DistributorApplyStore self;


    private DistributorApplyStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static DistributorApplyStore get(Dispatcher dispatcher) {
        if (self == null)
            self = new DistributorApplyStore(dispatcher);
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

            case "apply-distributor":
                RestApi restApi = new RestApi("http://api.vendor.example/api.php?home&act=to_be_reseller");
                Map<String, String> params = new HashMap<>();
                LoginStore.get(dispatcher);
                // Only the sign parameter is posted; the value returned by LoginStore.get is not
                // used.
                params.put("sign", LoginStore.getUser().getSign());
                restApi.post(params);
                break;

            case "response-http://api.vendor.example/api.php?home&act=to_be_reseller":
                // Status reuses the request action's name, not the address as most other stores
                // do.
                status = "apply-distributor";
                emitStoreChange();
                break;

        }
    }


}
