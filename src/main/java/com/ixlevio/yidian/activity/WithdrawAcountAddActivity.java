/*
 * Creates or edits a withdrawal account according to the "type" extra. With "1" it adds an
 * account. With "2" it edits one whose values arrive as extras and prefill the fields. Submit
 * checks that all four fields are non-empty, builds an ACOUNT, and dispatches addAcount or
 * editAcount. When the store reports the add or edit endpoint's status, the screen shows a toast
 * and finishes.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.ACOUNT;
import com.ixlevio.yidian.flux.creator.AcountActionsCreator;
import com.ixlevio.yidian.flux.store.AcountStore;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

import info.hoang8f.widget.FButton;

public class WithdrawAcountAddActivity extends BaseActivity {

    /**
     * Filled by check() and read by onSubmit immediately afterwards.
     */
    private String name, bank, branch, card;
    @InjectView(R.id.name_et)
    EditText nameView;
    @InjectView(R.id.bank_et)
    EditText bankView;
    @InjectView(R.id.branch_et)
    EditText branchView;
    @InjectView(R.id.card_et)
    EditText cardView;
    @InjectView(R.id.submit_btn)
    FButton submitBtn;

    AcountActionsCreator actionsCreator;
    AcountStore acountStore;
    ACOUNT acount;
    /**
     * Read from the intent in initView; a switch on a null String throws, so callers must always
     * pass "type".
     */
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withddraw_acount_add);
        initView();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        // Any other value leaves the default title and empty fields, and onSubmit then dispatches
        // nothing.
        switch (type) {
            case "1":
                initTitle("添加提现账户");
                break;
            case "2":
                initTitle("修改提现账户");
                nameView.setText(getIntent().getStringExtra("name"));
                bankView.setText(getIntent().getStringExtra("bank"));
                branchView.setText(getIntent().getStringExtra("branch_name"));
                cardView.setText(getIntent().getStringExtra("bank_num"));
                break;
        }
    }

    /**
     * Checks run in the order bank, card, branch, name, and only the first empty field gets a
     * prompt. For example, with the card and the name both empty, only the card-number prompt
     * appears. Whitespace-only text passes, since isEmpty checks only the length.
     */
    private boolean check() {
        boolean flag = false;
        name = nameView.getText().toString();
        bank = bankView.getText().toString();
        card = cardView.getText().toString();
        branch = branchView.getText().toString();
        if (TextUtils.isEmpty(bank)) {
            LZToast.getInstance(mContext).showToast("请输入银行名称");
        } else if (TextUtils.isEmpty(card)) {
            LZToast.getInstance(mContext).showToast("请输入银行账号");
        } else if (TextUtils.isEmpty(branch)) {
            LZToast.getInstance(mContext).showToast("请输入支行名称");
        } else if (TextUtils.isEmpty(name)) {
            LZToast.getInstance(mContext).showToast("请输入姓名");
        } else {
            flag = true;
        }
        return flag;
    }

    @OnClick(R.id.submit_btn)
    public void onSubmit() {
        if (check()) {
            acount = new ACOUNT();
            acount.setBank_name(bank);
            acount.setCard_number(card);
            acount.setBranch_name(branch);
            acount.setName(name);
            switch (type) {
                case "1":
                    actionsCreator.addAcount(acount);
                    break;
                case "2":
                    // Only an edit carries the existing account id, taken from the "id" extra.
                    acount.setId(getIntent().getStringExtra("id"));
                    actionsCreator.editAcount(acount);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on each resume sets actionsCreator, which onSubmit needs before any tap.
        initDependencies();
    }


    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    private void initDependencies() {
        acountStore = AcountStore.get(dispatcher);
        actionsCreator = AcountActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(acountStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(acountStore);
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        status = acountStore.getStatus();
        errorMsg = acountStore.getErrorMsg();
        // The base handler sees the status before the success cases below.
        super.onReponse(status);
        switch (status) {
            case "http://api.shop.example/api.php?app=bank&act=add":
                LZToast.getInstance(mContext).showToast("添加成功!");
                // The screen closes only on success; on any other status the form stays for
                // another try.
                finish();
                break;
            case "http://api.shop.example/api.php?app=bank&act=edit":
                LZToast.getInstance(mContext).showToast("修改成功!");
                finish();
                break;
        }
    }
}
