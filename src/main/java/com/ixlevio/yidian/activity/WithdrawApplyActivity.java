/*
 * Lets a user ask for a withdrawal and sends the request through the income actions creator. The
 * screen shows the shop balance and the amount passed in the "withdraw" extra. The user picks a
 * bank account on another screen and can add a shipping company and invoice details. initView
 * chooses which input sections show from the stored user's member type and the shop's reseller
 * type. onResume registers the activity and the income store on the dispatcher and onPause
 * unregisters them; actionsCreator is first set in onResume, and onResponse closes the screen once
 * the store reports the apply request.
 */
package com.ixlevio.yidian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.IncomeActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.IncomeStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.ixlevio.yidian.view.AlertDialogView;
import com.ixlevio.yidian.view.SwitchButton;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

public class WithdrawApplyActivity extends BaseActivity{

    @InjectView(R.id.money)
    TextView money;
    @InjectView(R.id.withdraw)
    EditText withdraw;
    @InjectView(R.id.choose_acount_tv)
    TextView chooseAcount;
    @InjectView(R.id.acount_show)
    TextView acountShow;
    @InjectView(R.id.balance)
    TextView balance;
    @InjectView(R.id.person_income_view)
    LinearLayout personIncomeView;
    @InjectView(R.id.showSwitch)
    SwitchButton showSwitch;
    @InjectView(R.id.company_view)
    LinearLayout companyView;
    @InjectView(R.id.invoice_number)
    EditText invoiceNumber;
    @InjectView(R.id.shipping_number)
    EditText shippingNumber;
    @InjectView(R.id.shipping_company)
    TextView shippingCompany;
    @InjectView(R.id.notice)
    TextView notice;
    @InjectView(R.id.shipping_show)
    TextView shippingShow;

    /**
     * Request code for the account-picking screen, matched in onActivityResult.
     */
    private final int CHOOSE_ACOUNT = 1;
    private final int CHOOSE_SHIPPING = 2;

    /**
     * Shipping-company names offered by the picker dialog; the chosen entry's text is sent as is.
     */
    private static final String[] SHIPPING = new String[]{
            "EMS",
            "中国邮政",
            "中通",
            "圆通",
            "天天快递",
            "德邦物流",
            "申通",
            "百世汇通",
            "韵达",
            "顺丰快递",
    };

    private SHOP shop;
    private USER user;
    /**
     * Sent as person_income, "0" or "1". Only the switch listener changes it, and that listener is
     * set only for non-company resellers, so every other user sends 0.
     */
    private int ifNeed = 0;
    /**
     * Null until the account screen returns OK. submit cannot reach the request before then,
     * because acountShow becomes visible only in the same step that sets this field.
     */
    private String acountId;
    /**
     * Defaults to an empty string, so shipping_company is sent empty when no company was picked.
     */
    private String shippingName = "";

    private IncomeStore incomeStore;
    private IncomeActionsCreator actionsCreator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_apply);
        initView();
    }

    private void initView(){
        initTitle("申请提现");
        user = YSharePreference.getInstance().getUser();
        shop = YSharePreference.getInstance().getUser().getShop();
        // The balance comes from the shop stored with the user. The amount is the caller's extra
        // shown as text, with no parsing.
        balance.setText("¥" + shop.getTotal_income());
        money.setText("¥"+getIntent().getStringExtra("withdraw"));

        // A factory hides all three sections. The invoice, shipping and person-income values
        // are still sent, with their empty or 0 defaults.
        if (user.getMember_type() == USER.Type.toInteger(USER.Type.FACTORY)){
            personIncomeView.setVisibility(View.GONE);
            companyView.setVisibility(View.GONE);
            notice.setVisibility(View.GONE);

        }else if (shop.getReseller_type() == 0){
            //非公司
            personIncomeView.setVisibility(View.VISIBLE);
            companyView.setVisibility(View.GONE);
            notice.setVisibility(View.VISIBLE);

            // The listener maps the switch state straight to 1 or 0, so ifNeed always mirrors the
            // last toggle.
            showSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        ifNeed = 1;
                    }else {
                        ifNeed = 0;
                    }
                }
            });
        }else if (shop.getReseller_type() == 1){
            //公司
            personIncomeView.setVisibility(View.GONE);
            companyView.setVisibility(View.VISIBLE);
            notice.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.acount_choose_view)
    public void onChooseAcount(){
        //选择账户
        Intent intent = new Intent(mContext, WithdrawAcountActivity.class);
        // The result comes back under CHOOSE_ACOUNT and is read in onActivityResult; the "choose"
        // extra is passed for the account screen to read.
        intent.putExtra("choose", "1");
        startActivityForResult(intent, CHOOSE_ACOUNT);
    }

    @OnClick(R.id.choose_shipping_view)
    public void onChooseShipping(){
        //选择物流公司
        AlertDialogView alertDialogView = new AlertDialogView(this, SHIPPING);
        // The picked name is stored in shippingName for submit() and also shown in shippingCompany right
        // away.
        alertDialogView.setListener(new AlertDialogView.submitCallBack() {
            @Override
            public void submitClick(String msg) {
                shippingName = msg;
                shippingCompany.setText(msg);
            }
        });
    }

    @OnClick(R.id.submit_btn)
    public void submit(){
        String withdrawMoney = withdraw.getText().toString();
        // Checks run in this order and stop at the first failure. The exact text "0" and text that is
        // no number (such as ".") hit the second check. "0.0" or "50" reach the float check and fail
        // as under 100.
        if (TextUtils.isEmpty(withdrawMoney)){
            LZToast.getInstance(mContext).showToast("请输入提现金额");
        }
        else if (withdrawMoney.equals("0") || !withdrawMoney.matches("\\d+\\.?\\d*|\\.\\d+")){
            LZToast.getInstance(mContext).showToast("提现金额不合法");
        }
        else if (Float.valueOf(withdrawMoney) < 100f){
            LZToast.getInstance(mContext).showToast("提现金额少于100元");
        }
        else if (acountShow.getVisibility() == View.GONE){
            LZToast.getInstance(mContext).showToast("请选择提现账户");
        }
        else {

            String invoiceId = invoiceNumber.getText().toString();
            String shippingId = shippingNumber.getText().toString();

            // Every value is sent as a string. The invoice and shipping numbers go as typed, so
            // they may be empty.
            HashMap<String, String> params = new HashMap<>();
            params.put("withdraw_money", withdrawMoney);
            params.put("bank_account_id", acountId);
            params.put("invoice_number", invoiceId);
            params.put("shipping_number", shippingId);
            params.put("shipping_company", shippingName);
            params.put("person_income", String.valueOf(ifNeed));
            //提现
            actionsCreator.withdraw(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so any earlier selection stays on screen and in
        // acountId.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case CHOOSE_ACOUNT:
                    acountId = data.getStringExtra("acountId");
                    String num = data.getStringExtra("bankNum");
                    // Keeps the last four characters of the account number for display, e.g.
                    // "12345678" gives "5678".
                    String lastNum = num.substring(num.length() - 4, num.length());
                    String bankName = data.getStringExtra("bankName");
                    String name = data.getStringExtra("name");

                    // The placeholder is hidden and the summary is shown; this visibility is what
                    // submit later checks before sending.
                    chooseAcount.setVisibility(View.GONE);
                    acountShow.setVisibility(View.VISIBLE);
                    acountShow.setText(bankName + " 尾号" + lastNum + " " + name);
                    break;

                // Moves the current shippingName from the picker row into the summary text.
                case CHOOSE_SHIPPING:
                    shippingCompany.setVisibility(View.GONE);
                    shippingShow.setVisibility(View.VISIBLE);
                    shippingShow.setText(shippingName);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume works only because onPause undoes it each time, so
        // registrations never pile up across pauses.
        initDependencies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }


    private void initDependencies(){
        incomeStore = IncomeStore.get(dispatcher);
        actionsCreator = IncomeActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(incomeStore);
    }

    private void unregister(){
        dispatcher.unregister(this);
        dispatcher.unregister(incomeStore);
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event){
        // The store's status and error text are copied into the base fields before the base
        // handler reacts to them.
        status = incomeStore.getStatus();
        errorMsg = incomeStore.getErrorMsg();
        super.onReponse(status);

        // Only the apply-request status is handled here. It shows a success toast, hides the
        // loading layer and closes the screen, and any other status is left to the base handler.
        switch (status) {
            case "http://api.shop.example/api.php?app=withdraw&act=apply":
                LZToast.getInstance(mContext).showToast("提交成功");
                loadingLayout.setVisibility(View.GONE);
                finish();
                break;
        }
    }

}
