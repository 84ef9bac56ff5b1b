/*
 * Screen for creating or editing a commission template that holds a name and three commission
 * values. The launching intent's page_type picks the mode. In edit mode the template arrives
 * serialized under "commission" and fills the fields; in add mode a fresh template is built when
 * the user confirms. The title bar's confirm button runs check, which copies the fields into the
 * template and validates them, then asks the actions creator to add or edit it. The activity and
 * the store are registered on the dispatcher while resumed, and a matching add or edit status from
 * the store closes the screen.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.COMMISSION_TEMPLATE;
import com.ixlevio.yidian.flux.creator.CommisionActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.CommisionStore;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

public class DevidendEditActivity extends BaseActivity {

    @InjectView(R.id.name_view)
    EditText nameView;
    @InjectView(R.id.commission1_view)
    EditText commission1View;
    @InjectView(R.id.commission2_view)
    EditText commission2View;
    @InjectView(R.id.commission3_view)
    EditText commission3View;

    private  COMMISSION_TEMPLATE commissionTemplate;
    private CommisionActionsCreator actionsCreator;
    private CommisionStore commisionStore;
    /**
     * ADD is only a starting value, because onCreate always overwrites it from the intent.
     */
    private int pageType = ADD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deidend_edit);
        // Dependencies are created before initView, so actionsCreator already exists when the
        // confirm handlers installed there run.
        initDependencies();
        // The launching intent must carry an extras bundle, or this line throws. getInt returns 0
        // when page_type is absent.
        pageType = getIntent().getExtras().getInt("page_type");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is repeated on every resume because onPause removes both the activity and
        // the store from the dispatcher. Without it, store events would stop reaching onResponse
        // after the screen returns.
        initDependencies();
    }

    @Override
    protected void onPause() {
        super.onPause();
       // Unregisters in the reverse order of registration: the activity first, then the store.
       unregister();
    }

    private void initDependencies() {
        actionsCreator = CommisionActionsCreator.get(dispatcher);
        commisionStore = CommisionStore.get(dispatcher);
        dispatcher.register(commisionStore);
        dispatcher.register(this);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(commisionStore);
    }
    private void initView() {
        // If page_type matches neither EDIT nor ADD, neither branch runs, and no title or confirm
        // handler is set.
        if (pageType == EDIT) {

            // The template being edited is the object deserialized from the extras. check writes
            // the new values into that same object, and editCommission receives it.
            commissionTemplate = (COMMISSION_TEMPLATE) getIntent().getExtras().getSerializable("commission");
            initEdit(commissionTemplate);
            initTitle("编辑分利模板");
            titleBar.setRightText("确定");
            titleBar.setRightTextViewOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   edit();
                }
            });

        } else if(pageType == ADD){
            initTitle("新增分利模板");
            titleBar.setRightText("确定");
            titleBar.setRightTextViewOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    add();
                }
            });
        }
    }

    /**
     * Reassigning the field keeps it in step with the template shown, even if a different one is
     * passed in.
     */
    private void initEdit(COMMISSION_TEMPLATE commissionTemplate) {
        this.commissionTemplate = commissionTemplate;
        nameView.setText(commissionTemplate.getName());
        commission1View.setText(commissionTemplate.getCommission1());
        commission2View.setText(commissionTemplate.getCommission2());
        commission3View.setText(commissionTemplate.getCommission3());
    }

    private void add(){
        // Each confirm builds a new template, so values from an earlier rejected attempt are not
        // carried over in the object.
        commissionTemplate = new COMMISSION_TEMPLATE();
        if(check()) {
            actionsCreator.addCommision(commissionTemplate);
        }
    }

    private void edit(){
        if(check()) {
            actionsCreator.editCommission(commissionTemplate);
        }
    }

    /**
     * Returns true only when all four fields are non-empty; no numeric format is checked here.
     * Example: name "A", commission1 "5" and commission2 empty give the commission2 prompt and
     * return false.
     */
    private boolean check() {

        boolean valid = false;
        String name = nameView.getText().toString();
        String commission1 = commission1View.getText().toString();
        String commission2 = commission2View.getText().toString();
        String commission3 = commission3View.getText().toString();

        // The template is updated before validation, so even a rejected attempt leaves the typed
        // text in the template.
        commissionTemplate.setName(name);
        commissionTemplate.setCommission1(commission1);
        commissionTemplate.setCommission2(commission2);
        commissionTemplate.setCommission3(commission3);
        // Checks stop at the first empty field, so each attempt shows at most one toast.
        if(TextUtils.isEmpty(name)) {
            LZToast.getInstance(mContext).showToast("请输入模板名称");
        }else if(TextUtils.isEmpty(commission1)) {
            LZToast.getInstance(mContext).showToast("请输入一级渠道商佣金");
        }else if(TextUtils.isEmpty(commission2)) {
            LZToast.getInstance(mContext).showToast("请输入二级渠道商佣金");
        }else if(TextUtils.isEmpty(commission3)) {
            LZToast.getInstance(mContext).showToast("请输入三级渠道商佣金");
        } else {
            valid = true;
        }
        return valid;
    }
    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        // Status and error message are copied into the inherited fields and then passed to the
        // base handler before the switch below.
        status = commisionStore.getStatus();
        errorMsg = commisionStore.getErrorMsg();
        super.onReponse(status);
        // Status is matched against the request address of each call. Only the add and edit
        // statuses hide the loading layout and close the screen; any other status gets no further
        // handling here.
        switch (status) {
            case "http://api.shop.example/api.php?app=commission&act=add":
                LZToast.getInstance(mContext).showToast("添加成功");
                loadingLayout.setVisibility(View.GONE);
                finish();
                break;
            case "http://api.shop.example/api.php?app=commission&act=edit":
                LZToast.getInstance(mContext).showToast("修改成功");
                loadingLayout.setVisibility(View.GONE);
                finish();
                break;
            default:
                break;
        }
    }
}
