/*
 * Lets a user apply to become a distributor for a shop. It shows the shop passed in the intent,
 * collects type, invite code, mobile, reason and a licence photo into one DISTRIBUTOR_APPLY, and
 * submits it through the actions creator. Text fields feed applyData through onChildTextChanged,
 * and the QR scanner fills the invite code. The photo is uploaded separately, and its value is
 * read back from the store as id_pic at submit time. Results arrive as store change events while
 * the activity is resumed, and each handled status hides the loading overlay.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.DISTRIBUTOR_APPLY;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.DistributorProxyActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.DistributorApplyProxyStore;
import com.ixlevio.yidian.utils.YApplication;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.ChooserDisplayPicker;
import com.lizhi.library.widget.CircleImageView;
import com.lizhi.library.widget.LZToast;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

/**
 * 渠道商 申请
 */
public class DistributorApplyActivity extends BaseActivity {
    /**
     * Request code for the picture selector. It must differ from SCAN (1) so onActivityResult can
     * tell the two results apart.
     */
    private static final int IMAGE = 100;
    /**
     * Built up field by field as the user edits and picks, then sent whole by onSubmit. shop_id is
     * set once in onCreate.
     */
    private DISTRIBUTOR_APPLY applyData = new DISTRIBUTOR_APPLY();

    @InjectView(R.id.avatar_view)
    CircleImageView avatarView;
    @InjectView(R.id.name_view)
    TextView nameView;
    @InjectView(R.id.type_view)
    ChooserDisplayPicker typeView;
    @InjectView(R.id.invite_code_view)
    EditText inviteCodeView;
    @InjectView(R.id.mobile_view)
    EditText mobileView;
    @InjectView(R.id.reason_view)
    EditText reasonView;
    @InjectView(R.id.licence_view)
    ImageView licenceView;
    @InjectView(R.id.loading)
    LinearLayout loading;
    @InjectView(R.id.loading_bg)
    RelativeLayout loadingBg;

    private String shopId;
    private GOODS goods;
    private DistributorProxyActionsCreator actionsCreator;
    private DistributorApplyProxyStore distributorApplyProxyStore;
    private final int SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_apply);
        ButterKnife.inject(this);

        // initData reads the shop avatar and name from goods. shopId is copied into applyData
        // straight away, so every submission carries it.
        shopId = getIntent().getExtras().getString("shop_id");
        applyData.setShop_id(shopId);
        goods = (GOODS) getIntent().getExtras().getSerializable("goods");
        // initView runs before initData, so the text listeners are already attached when initData
        // prefills the mobile field.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dependencies are fetched and registered on every resume and unregistered on pause, so
        // store events reach this screen only while it is in the foreground.
        initDependencies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    /**
     * 初始化依赖
     */
    private void initDependencies() {
        actionsCreator = DistributorProxyActionsCreator.get(dispatcher);
        distributorApplyProxyStore = DistributorApplyProxyStore.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(distributorApplyProxyStore);
    }

    /**
     * 取消注册
     */
    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(distributorApplyProxyStore);
    }

    /**
     * 初始化view
     */
    private void initView() {
        initTitle("渠道商申请");
        inviteCodeView.addTextChangedListener(new EditInputTextListener());
        mobileView.addTextChangedListener(new EditInputTextListener());
        reasonView.addTextChangedListener(new EditInputTextListener());
    }

    /**
     * 初始化data
     */
    private void initData() {
        YSharePreference ySharePreference = YSharePreference.getInstance();
        USER user = ySharePreference.getUser();
        avatarView.displayImage(goods.getShop_avatar(), YApplication.headOptions);
        nameView.setText(goods.getShop_name());
        mobileView.setText(user.getMobile());
        typeView.setDialogTitle("类型");
        String[] types = getResources().getStringArray(R.array.types);
        typeView.setData(types);
    }

    /**
     * 提交
     */
    @OnClick(R.id.submit_btn)
    public void onSubmit() {
        // Reseller type and licence picture are copied in only at submit time. The picture is the
        // value the store holds, not the local file, so check() sees an empty id_pic until the
        // store has a licence image.
        applyData.setReseller_type(typeView.getText().toString());
        applyData.setId_pic(distributorApplyProxyStore.getLicenceImage());
        if (check()) {
            // The overlay is shown only when check() passes. The matching case in onResponse hides
            // it again.
            actionsCreator.apply(applyData);
            loading.setVisibility(View.VISIBLE);
            loadingBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查提交的数据是否完整
     */
    private boolean check() {
        // Stops at the first failing rule and shows only that rule's toast. It checks mobile
        // (present and valid format), then type, then reason, then licence picture. The invite
        // code is never checked. Example: an empty reason with a valid mobile and a chosen type
        // shows only the reason message and returns false.
        boolean result = false;
        if (applyData != null) {
            if (TextUtils.isEmpty(applyData.getMobile()) || !LZUtils.isMobile(applyData.getMobile())) {
                LZToast.getInstance(mContext).showToast("请输入正确电话号码");
            } else if (TextUtils.isEmpty(applyData.getReseller_type())) {
                LZToast.getInstance(mContext).showToast("请选择类型");
            } else if (TextUtils.isEmpty(applyData.getReason())) {
                LZToast.getInstance(mContext).showToast("请填写申请理由");
            } else if (TextUtils.isEmpty(applyData.getId_pic())) {
                LZToast.getInstance(mContext).showToast("请上传证件");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 上传图片
     */
    @OnClick(R.id.upload_view)
    public void uploadImage() {
        // Asks for camera and storage read access. If either is refused, the callback gets false
        // and nothing opens. Otherwise a single-image gallery with camera and free crop opens, and
        // its result comes back to onActivityResult under IMAGE.
        new RxPermissions(mContext)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureSelector.create(DistributorApplyActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .enableCrop(true)
                                    .freeStyleCropEnabled(true)
                                    .forResult(IMAGE);
                        }
                    }
                });
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        // status and errorMsg are fields shared with the base class. They are refreshed from the
        // store on every change event before the base handler sees them.
        status = distributorApplyProxyStore.getStatus();
        errorMsg = distributorApplyProxyStore.getErrorMsg();
        super.onReponse(status);
        // Statuses not listed here leave the overlay as it is.
        switch (status) {
            case "http://api.vendor.example/api.php?app=eshop&act=reseller_apply":
                LZToast.getInstance(mContext).showToast("申请已提交");
                loading.setVisibility(View.GONE);
                loadingBg.setVisibility(View.GONE);
                finish();
                break;
            // A rejected submission shows the store's own error message instead of a fixed text.
            case "check-false":
                loading.setVisibility(View.GONE);
                loadingBg.setVisibility(View.GONE);
                LZToast.getInstance(mContext).showToast(errorMsg);
                break;
            case "upload-licence-finish":
                loading.setVisibility(View.GONE);
                loadingBg.setVisibility(View.GONE);
                LZToast.getInstance(mContext).showToast("上传成功");
                break;
            case "ERROR":
                loading.setVisibility(View.GONE);
                loadingBg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 扫描邀请码
     */
    @OnClick(R.id.qr_code_view)
    public void onQrcodeClick() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        startActivityForResult(intent, SCAN);
    }

    @Override
    protected void onChildTextChanged(CharSequence s, int start, int before, int count) {
        super.onChildTextChanged(s, start, before, count);
        // All three fields are copied on every change, whichever one changed, so applyData matches
        // the visible text of each.
        applyData.setInvite_code(inviteCodeView.getText().toString());
        applyData.setMobile(mobileView.getText().toString());
        applyData.setReason(reasonView.getText().toString());
    }

    /**
     * 图片选择器及扫码结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and scans change nothing, since only RESULT_OK is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE:
                    loading.setVisibility(View.VISIBLE);
                    loadingBg.setVisibility(View.VISIBLE);
                    // Selection mode is single, so the first item is the picked image. The cropped
                    // copy's path is used because cropping is enabled. That file is uploaded and
                    // also shown locally at once, without waiting for the upload.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    File file = new File(selectList.get(0).getCutPath());
                    actionsCreator.uploadPic(file);
                    displayImage(file);
                    break;
                case SCAN:
                    // The invite code is set on applyData directly as well as in the field, so it
                    // holds the scanned code without relying on a text-change event.
                    String code = data.getExtras().getString("result");
                    inviteCodeView.setText(code);
                    applyData.setInvite_code(code);
                    break;
            }
        }
    }

    /**
     * 显示选中的图片
     */
    private void displayImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads the size first, then decodes at under twice the screen's width (a 3000×4000 crop
        // would take about 48 MB at full size), at 4 bytes per pixel.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Example: a 3000-pixel-wide image on a 1080-pixel screen gives 3000 / 1080 = 2, so it is
        // decoded at 1500 pixels wide. Images narrower than the screen give 0, which max raises to
        // 1.
        options.inSampleSize = Math.max(1, options.outWidth / getResources().getDisplayMetrics().widthPixels);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        licenceView.setImageBitmap(bitmap);
    }

}
