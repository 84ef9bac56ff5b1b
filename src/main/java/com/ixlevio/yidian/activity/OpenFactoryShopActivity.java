/*
 * Collects an application to open a factory shop and sends it through a flux-style dispatcher,
 * action creator and store. onCreate binds the views and gets the dispatcher, action creator,
 * store and the store's SHOP. onResume registers the activity and the store and asks for the
 * category list. Each image tile asks for camera and storage permission, opens a single-image
 * picker with cropping, then uploads and shows the cropped file. Submit copies the form into the
 * shared SHOP and asks for a check. updateUI reacts to the store's status string: a passed check
 * triggers the submit, and a successful submit marks the stored user as a factory member and
 * closes the screen.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.CATEGORY;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.OpenShopActionsCreator;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.OpenShopStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.AddressTextView;
import com.lizhi.library.widget.ChooserDisplayPicker;
import com.lizhi.library.widget.LZToast;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 申请开店
 */
public class OpenFactoryShopActivity extends BaseActivity {

    @InjectView(R.id.licence_view)
    ImageView licenceView;
    @InjectView(R.id.id_card_front_view)
    ImageView idcardFrontView;
    @InjectView(R.id.id_card_back_view)
    ImageView idcardBackView;
    @InjectView(R.id.other_view)
    ImageView otherView;
    @InjectView(R.id.shop_name_view)
    TextView shopNameView;
    @InjectView(R.id.law_man_view)
    TextView lawManView;
    @InjectView(R.id.contact_man_view)
    TextView contactManView;
    @InjectView(R.id.mobile_view)
    TextView mobileView;
    @InjectView(R.id.address_view)
    AddressTextView addressView;
    @InjectView(R.id.street_view)
    TextView streetView;
    @InjectView(R.id.category_view)
    ChooserDisplayPicker categoryView;

    @InjectView(R.id.loading)
    LinearLayout loading;
    @InjectView(R.id.loading_bg)
    RelativeLayout loadingBg;

    private Dispatcher dispatcher;
    private OpenShopStore openShopStore;
    private OpenShopActionsCreator openShopActionsCreator;
    /**
     * Taken from the store once in initDependencies; initInputData writes the form into this same
     * instance before it is passed to check.
     */
    private SHOP shop;
    /**
     * Starts empty and is replaced by the store's list on "load-category"; it maps the chosen
     * category name back to its id.
     */
    private List<CATEGORY> categories = new ArrayList<>();

    /**
     * These request codes are passed to the picker's forResult, then used in onActivityResult and
     * displayImage to decide which tile the result belongs to.
     */
    private static final int LICENCE = 100;
    private static final int IDCARD_FRONT = 101;
    private static final int IDCARD_BACK = 102;
    private static final int OTHER = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_factory_shop);
        // Views must be injected before initView, because initView calls categoryView.
        ButterKnife.inject(this);
        initDependencies();
        initView();
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        openShopActionsCreator = OpenShopActionsCreator.get(dispatcher);
        openShopStore = OpenShopStore.get(dispatcher);

        // Only the reference is kept, so later edits through initInputData change whatever the
        // store returned here.
        shop = openShopStore.getShop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the activity and the store are registered on every resume but unregistered only in
        // onDestroy.
        dispatcher.register(this);
        dispatcher.register(openShopStore);

        // Categories are requested on each resume, and the answer comes back to updateUI under
        // status "load-category".
        openShopActionsCreator.loadCategory();

        // Hides the overlay in case a return to this screen finds it still showing from an earlier
        // submit.
        loading.setVisibility(View.GONE);
        loadingBg.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this);
        dispatcher.unregister(openShopStore);
    }

    private void initView() {
        initTitle("申请开铺");
        categoryView.setDialogTitle("主营类目");
    }

    @OnClick(R.id.licence_view)
    public void onUploadLicence() {
        // With RxPermissions, the subscriber gets true only when both permissions are granted, so
        // a denial silently opens nothing.
        new RxPermissions(mContext).request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // Single selection with the camera allowed and free-form cropping; the
                            // request code routes the result to the licence branch of
                            // onActivityResult.
                            PictureSelector.create(OpenFactoryShopActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .enableCrop(true)// 是否裁剪
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .forResult(LICENCE);
                        }
                    }
                });
    }

    @OnClick(R.id.id_card_front_view)
    public void onUploadCard1() {
        new RxPermissions(mContext).request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureSelector.create(OpenFactoryShopActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .enableCrop(true)// 是否裁剪
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .forResult(IDCARD_FRONT);
                        }
                    }
                });
    }

    @OnClick(R.id.id_card_back_view)
    public void onUploadCard2() {
        new RxPermissions(mContext).request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureSelector.create(OpenFactoryShopActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .enableCrop(true)// 是否裁剪
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .forResult(IDCARD_BACK);
                        }
                    }
                });
    }

    @OnClick(R.id.other_view)
    public void onUploadOther() {
        new RxPermissions(mContext).request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureSelector.create(OpenFactoryShopActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .enableCrop(true)// 是否裁剪
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .forResult(OTHER);
                        }
                    }
                });
    }

    @OnClick(R.id.submit_btn)
    public void onSubmit() {
        // The overlay stays up until updateUI hides it on a failed check, an error or a finished
        // submit.
        loading.setVisibility(View.VISIBLE);
        loadingBg.setVisibility(View.VISIBLE);

        initInputData();

        // Only the check is requested here; submitting happens in updateUI once the store reports
        // that the check passed.
        openShopActionsCreator.check(shop);
    }

    /**
     * Each field overwrites the shop only when its text is non-empty, so clearing a field keeps
     * whatever value the shop already held.
     */
    private void initInputData() {
        if (!TextUtils.isEmpty(shopNameView.getText())) {
            shop.setShop_name(shopNameView.getText().toString());
        }
        if (!TextUtils.isEmpty(lawManView.getText())) {
            shop.setLegal_person_mobile(lawManView.getText().toString());
        }
        if (!TextUtils.isEmpty(contactManView.getText())) {
            shop.setContacter(contactManView.getText().toString());
        }
        if (!TextUtils.isEmpty(mobileView.getText())) {
            shop.setMobile(mobileView.getText().toString());
        }
        // Province, city and district are taken from the address widget as a group, and only when
        // it shows any text.
        if (!TextUtils.isEmpty(addressView.getText())) {
            shop.setProvince(addressView.getProvince());
            shop.setCity(addressView.getCity());
            shop.setDistrict(addressView.getDistrict());
        }
        if (!TextUtils.isEmpty(streetView.getText())) {
            shop.setAddress(streetView.getText().toString());
        }
        // Linear search by display name in which the first match wins. For example, with
        // categories [A id 1, B id 2] and "B" chosen, type_id becomes 2. With no match, type_id is
        // left unchanged.
        if (!TextUtils.isEmpty(categoryView.getText()) && categories != null && categories.size() != 0) {
            for (int i = 0; i < categories.size(); i++) {
                if (categoryView.getText().equals(categories.get(i).getName())) {
                    shop.setType_id(categories.get(i).getId());
                    break;
                }
            }
        }
    }

    @Subscribe
    public void updateUI(BaseStore.CommonStoreChangeEvent event) {
        String status = openShopStore.getStatus();
        String err = openShopStore.getErrorMsg();

        onReponse(status);
        switch (status) {
            case "load-category":
                // The list is replaced even when the store returns null, and the picker is filled
                // only for a non-empty list.
                categories = openShopStore.getCategoryStore().getCategories();
                if (categories != null && categories.size() != 0) {
                    categoryView.setData(catetoryToString(categories));
                }
                loading.setVisibility(View.GONE);
                loadingBg.setVisibility(View.GONE);
                break;
            case "check":
                // On success the overlay stays visible while the submit request runs.
                if (openShopStore.isCheck()) {
                    openShopActionsCreator.submit(openShopStore.getShop());
                } else {
                    loading.setVisibility(View.GONE);
                    loadingBg.setVisibility(View.GONE);
                    LZToast.getInstance(mContext).showToast(openShopStore.getCheckMsg());
                }
                break;
            case "submit-shop":
                // Unregistered before finish so that no further store events reach this closing
                // screen.
                dispatcher.unregister(this);

                USER user = YSharePreference.getInstance().getUser();
                // The stored user is updated locally to the factory member type and saved back to
                // preferences.
                user.setMember_type(USER.Type.toInteger(USER.Type.FACTORY));
                YSharePreference.getInstance().setUser(user);

                loading.setVisibility(View.GONE);
                loadingBg.setVisibility(View.GONE);
                finish();
                break;
            case "ERROR":
                loading.setVisibility(View.GONE);
                loadingBg.setVisibility(View.GONE);
                LZToast.getInstance(mContext).showToast(err);
                break;
        }
    }

    /**
     * Names are kept in list order, so picker entry i names categories.get(i). For example, [A, B]
     * gives {"A", "B"}.
     */
    private String[] catetoryToString(List<CATEGORY> list) {
        String[] data = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            data[i] = list.get(i).getName();
        }
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // nothing was picked when the picker was cancelled
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case LICENCE:
                // The picker runs in single mode with cropping, so the first item's crop path is
                // the edited image that gets uploaded.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                File licenceFile = new File(selectList.get(0).getCutPath());
                openShopActionsCreator.uploadLicence(licenceFile);

                // The tile shows the local file right away, without waiting for the upload to
                // finish.
                displayImage(LICENCE, licenceFile);
                break;
            case IDCARD_FRONT:
                List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                File idcardFrontFile = new File(selectList2.get(0).getCutPath());
                openShopActionsCreator.uploadIDcard1(idcardFrontFile);

                displayImage(IDCARD_FRONT, idcardFrontFile);
                break;
            case IDCARD_BACK:
                List<LocalMedia> selectList3 = PictureSelector.obtainMultipleResult(data);
                File idcardBackFile = new File(selectList3.get(0).getCutPath());
                openShopActionsCreator.uploadIDcard2(idcardBackFile);

                displayImage(IDCARD_BACK, idcardBackFile);
                break;
            case OTHER:
                List<LocalMedia> selectList4 = PictureSelector.obtainMultipleResult(data);
                File otherFile = new File(selectList4.get(0).getCutPath());
                openShopActionsCreator.uploadOther(otherFile);

                displayImage(OTHER, otherFile);
                break;
        }
    }

    /**
     * Decodes the whole file at full size in ARGB_8888. decodeFile returns null for an unreadable
     * file, which leaves the tile empty, and a type matching no case decodes a bitmap that is
     * never shown.
     */
    private void displayImage(int type, File file) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        switch (type) {
            case LICENCE:
                licenceView.setImageBitmap(bitmap);
                break;
            case IDCARD_FRONT:
                idcardFrontView.setImageBitmap(bitmap);
                break;
            case IDCARD_BACK:
                idcardBackView.setImageBitmap(bitmap);
                break;
            case OTHER:
                otherView.setImageBitmap(bitmap);
                break;
        }
    }
}
