/*
 * Shows the user's income summary: the withdrawable balance, the frozen amount, and settled and
 * unsettled income, each written with a ¥ sign and two decimals. On each resume the screen
 * registers itself and IncomeStore on the dispatcher and asks IncomeActionsCreator for the
 * summary. The matching store event fills myincome and the four text views. Taps open the withdraw
 * form, one of two record lists or one of two income lists, each with a title and a type code in
 * the intent.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.MYINCOME;
import com.ixlevio.yidian.flux.creator.IncomeActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.IncomeStore;
import com.lizhi.library.widget.LZToast;
import com.lizhi.library.widget.MagicTextView;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;

/**
 * @Title: IncomeActivity
 * @Description:我的收入的界面
 */

public class IncomeActivity extends BaseActivity {

    @InjectView(R.id.balance_view)
    MagicTextView balanceView;
    @InjectView(R.id.withdraw_fr_tv)
    TextView freezeView;
    @InjectView(R.id.finished_income_tv)
    TextView finishedView;
    @InjectView(R.id.unfinished_income_tv)
    TextView unfinishedView;
    private IncomeStore incomeStore;
    private IncomeActionsCreator actionsCreator;
    /**
     * Filled by the summary response and read by withdrawClick; it stays null until that response
     * arrives.
     */
    private MYINCOME myincome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        initView();
    }

    private void initView() {
        initTitle("我的收入");
        titleBar.setRightIcon(R.drawable.help);
        titleBar.setRightIconOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "收入说明");
                // The help icon opens a fixed help article in CommonWebViewActivity.
                intent.putExtra("url", "http://mall.example/wap.php?app=article&act=detail&is_app=1&id=7");
                startActivity(intent);
            }
        });
    }

    /**
     * Needs myincome loaded. Float.valueOf throws NumberFormatException on a non-numeric amount;
     * an empty amount, "0" and "0.00" all count as zero and are refused.
     */
    @OnClick(R.id.withdraw_view)
    public void withdrawClick() {
        // Example: "12.5" passes the check and reaches WithdrawApplyActivity unformatted, as the
        // "withdraw" extra.
        String withdraw = myincome.getCan_withdraw_money();
        if (TextUtils.isEmpty(myincome.getCan_withdraw_money()) || Float.valueOf(myincome.getCan_withdraw_money()) == 0) {
            LZToast.getInstance(mContext).showToast("当前可提现金额不允许操作");
        } else {
            Intent intent = new Intent(mContext, WithdrawApplyActivity.class);
            intent.putExtra("withdraw", withdraw);
            startActivity(intent);
        }
    }

    @OnClick(R.id.withdraw_apply_fr)
    public void onWitdrawApplay() {
        // Both record screens use WithdrawRecordActivity; they differ only in the title and in the
        // type code "1" or "2".
        Intent intent = new Intent(mContext, WithdrawRecordActivity.class);
        intent.putExtra("title", "不可用资金");
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @OnClick(R.id.withdraw_record_view)
    public void onWithdrawRecord() {
        Intent intent = new Intent(mContext, WithdrawRecordActivity.class);
        intent.putExtra("title", "提现记录");
        intent.putExtra("type", "2");
        startActivity(intent);
    }

    @OnClick(R.id.finished_income_view)
    public void finishedIncome() {
        // IncomeListActivity turns type "1" into the settled-income request and "2" into the
        // unsettled one.
        Intent intent = new Intent(mContext, IncomeListActivity.class);
        intent.putExtra("title", "已结算收入");
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @OnClick(R.id.unfinished_income_view)
    public void unFinishedIncome() {
        Intent intent = new Intent(mContext, IncomeListActivity.class);
        intent.putExtra("title", "未结算收入");
        intent.putExtra("type", "2");
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registration is repeated on every resume and undone in onPause, so the summary is
        // fetched again whenever the screen returns, for example after a withdrawal.
        initDependencies();
        initData();
    }

    private void initData() {
        actionsCreator.myIcome();
    }

    @Subscribe
    public void onReponse(BaseStore.CommonStoreChangeEvent event) {
        // Same order as the list screens: the base class sees the status before this switch
        // handles it.
        status = incomeStore.getStatus();
        errorMsg = incomeStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "http://api.shop.example/api.php?app=income&act=index":
                myincome = incomeStore.getMyincome();
                // The pattern has no grouping and always shows two decimals, so 1234.5 shows as
                // ¥1234.50 and 0.456 as ¥0.46.
                DecimalFormat df = new DecimalFormat("######0.00");
                // An empty string shows ¥0.00 instead of being parsed. The other three amounts
                // follow the same rule.
                if (!"".equals(myincome.getCan_withdraw_money())) {
                    balanceView.setText("¥" + df.format(Double.valueOf(myincome.getCan_withdraw_money())));
                } else {
                    balanceView.setText("¥0.00");
                }

                if (!"".equals(myincome.getFreeze_money())) {
                    freezeView.setText("¥" + df.format(Double.valueOf(myincome.getFreeze_money())));
                } else {
                    freezeView.setText("¥0.00");
                }

                if (!"".equals(myincome.getOk_income())) {
                    finishedView.setText("¥" + df.format(Double.valueOf(myincome.getOk_income())));
                } else {
                    finishedView.setText("¥0.00");
                }

                if (!"".equals(myincome.getNotok_income())) {
                    unfinishedView.setText("¥" + df.format(Double.valueOf(myincome.getNotok_income())));
                } else {
                    unfinishedView.setText("¥0.00");
                }

                // The loading cover is hidden only after all four views are filled.
                loadingLayout.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    /**
     * Registers the store so it receives dispatched actions, and registers this screen so
     * onReponse receives the store's change events.
     */
    private void initDependencies() {
        incomeStore = IncomeStore.get(dispatcher);
        actionsCreator = IncomeActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(incomeStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(incomeStore);
    }
}
