/*
 * Loads the annual fee on each resume, shows its price and tips, and creates a one-year fee order
 * from the pay button. Requests go out through AnnualActionsCreator. Each answer is read back from
 * AnnualStore in onReponse, where the status names the request that answered. The index answer
 * enables the pay button, and the buy answer hands the new order to pay.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.ANNUAL_INDEX;
import com.ixlevio.yidian.bean.ANNUAL_ORDER_DATA;
import com.ixlevio.yidian.flux.creator.AnnualActionsCreator;
import com.ixlevio.yidian.flux.store.AnnualStore;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.wechatpay.Constants;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays the annual service fee: shows the fee, creates a fee order and pays it through WeChat.
 */
public class PayAnnualActivity extends BaseActivity {

    private AnnualStore annualStore;
    private AnnualActionsCreator actionsCreator;
    /**
     * Stays null until the index answer arrives, and while it is null the pay button does nothing.
     */
    private ANNUAL_INDEX annualIndex;
    private TextView priceView;
    private TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_pay_annual);
        initTitle("支付年费");
        priceView = (TextView) findViewById(R.id.price_view);
        tipView = (TextView) findViewById(R.id.tip_view);
        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (annualIndex == null) {
                    return;
                }
                // The overlay stays up until the next store answer, where super.onReponse hides
                // it.
                loadingLayout.setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<>();
                // The order is always for exactly one year.
                params.put("years", "1");
                actionsCreator.payAnnual(params);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        annualStore = AnnualStore.get(dispatcher);
        actionsCreator = AnnualActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(annualStore);
        // Runs on every resume, so the price and tips are reloaded whenever the screen comes back.
        actionsCreator.annualIndex();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dispatcher.unregister(this);
        dispatcher.unregister(annualStore);
    }

    @Subscribe
    public void onReponse(BaseStore.CommonStoreChangeEvent event) {
        status = annualStore.getStatus();
        // A store that has no status yet is skipped without touching errorMsg or the overlay.
        if (status == null) {
            return;
        }
        errorMsg = annualStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "http://api.shop.example/api.php?app=annual&act=index":
                annualIndex = annualStore.getAnnual_index();
                // For example, a price of 300 shows as "年费：￥300/年".
                priceView.setText("年费：￥" + annualIndex.getPrice() + "/年");
                // With no tips, the tip view keeps whatever text it already had.
                if (annualIndex.getTips() != null) {
                    tipView.setText(annualIndex.getTips());
                }
                break;
            case "http://api.shop.example/api.php?app=annual&act=buy":
                pay(annualStore.getAnnual_order_data());
                break;
            default:
                break;
        }
    }

    /**
     * The fee is paid only through WeChat; without it the order stays unpaid.
     */
    private void pay(ANNUAL_ORDER_DATA order) {
        // The app is registered before the install check. The chosen message goes both into the
        // tip view, with the order number, and into a toast.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp(Constants.APP_ID);
        String msg = api.isWXAppInstalled() ? "微信支付未完成" : "未安装微信，无法支付";
        tipView.setText(msg + "，年费订单" + order.getOrder_sn() + "未支付");
        LZToast.getInstance(mContext).showToast(msg);
    }
}
