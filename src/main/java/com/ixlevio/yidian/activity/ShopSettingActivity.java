/*
 * Lets a shop owner view and change shop settings through a flux dispatcher. onResume fetches the
 * store and action creator, registers this activity and the store on the dispatcher, then renders
 * the shop held by the store; onPause unregisters both. Tapping a row opens a text editor or an
 * image picker for a result, and onActivityResult passes the new value to the action creator. The
 * store's change events reach onReponse, which either forwards the shop again or, on the reply
 * status, hides the loading overlay and renders fresh data.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.ShopSetttingCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ShopSettingStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.LZImageView;
import com.lizhi.library.widget.LZToast;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

public class ShopSettingActivity extends BaseActivity {
    /**
     * These request codes come back in onActivityResult: the first two from CommonInputActivity,
     * the last two from the picture selector.
     */
    public static final int SHOP_NAME_CODE = 1;// 店铺名称修改
    public static final int SHOP_INTRO_CODE = 2;// 店铺简介修改
    public static final int SHOP_AVATAR = 3;// 店铺头像修改
    public static final int SHOP_BACKGROUND = 4;// 店铺背景修改

    @InjectView(R.id.name_view)
    TextView nameView;
    @InjectView(R.id.description_view)
    TextView descriptionView;
    @InjectView(R.id.shop_avatar_view)
    LZImageView shopAvatarView;
    @InjectView(R.id.shop_background_view)
    LZImageView shopBackgroundView;
    @InjectView(R.id.refund_address_view)
    TextView refundAddressView;
    @InjectView(R.id.contact_address_view)
    TextView contactAddressView;
    /**
     * Replaced from the store on every initData; the click handlers read its current name,
     * description and id.
     */
    private SHOP shop;
    /**
     * Read from preferences in initData for its avatar, which is used when the shop has none.
     */
    private USER user;
    private ShopSetttingCreator actionsCreator;
    private ShopSettingStore shopSettingStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
        // initDependencies must run first, because initData reads the store it assigns.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After this, no dispatcher events reach the activity or the store until the next
        // onResume.
        unregister();
    }

    private void initView() {
        initTitle("我的店铺设置");
    }

    private void initData() {
        user = YSharePreference.getInstance().getUser();
        shop = shopSettingStore.getShop();
        nameView.setText(shop.getName());
        descriptionView.setText(shop.getDescription());
        // An empty shop avatar falls back to the user's avatar.
        if (shop.getAvatar().equals("")) {
            shopAvatarView.displayImage(user.getAvatar());
        } else {
            shopAvatarView.displayImage(shop.getAvatar());
        }
        shopBackgroundView.displayImage(shop.getPoster_pic());
        // The address is shown only when all four parts are non-empty, joined with no separator,
        // e.g. parts A, B, C, D become ABCD; otherwise the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(shop.getReturn_province()) && !TextUtils.isEmpty(shop.getReturn_city())
                && !TextUtils.isEmpty(shop.getReturn_district()) && !TextUtils.isEmpty(shop.getReturn_address())) {
            refundAddressView.setText(shop.getReturn_province() + shop.getReturn_city()
                    + shop.getReturn_district() + shop.getReturn_address());
        }
        if (!TextUtils.isEmpty(shop.getProvince()) && !TextUtils.isEmpty(shop.getCity())
                && !TextUtils.isEmpty(shop.getDistrict()) && !TextUtils.isEmpty(shop.getAddress())) {
            contactAddressView.setText(shop.getProvince() + shop.getCity()
                    + shop.getDistrict() + shop.getAddress());
        }

    }

    private void initDependencies() {
        // Both are obtained from the shared dispatcher by get, which is called again on each
        // resume and on each activity result.
        shopSettingStore = ShopSettingStore.get(dispatcher);
        actionsCreator = ShopSetttingCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(shopSettingStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(shopSettingStore);
    }

    @OnClick(R.id.name_view)
    public void onNameClick() {
        Intent intent = new Intent(mContext, CommonInputActivity.class);
        intent.putExtra("title", "店铺名称");
        intent.putExtra("hint", "请输入店铺名称");
        // The current name is sent as content so the editor opens filled in; the edited text comes
        // back under the same key.
        intent.putExtra("content", shop.getName());
        startActivityForResult(intent, SHOP_NAME_CODE);
    }

    @OnClick(R.id.description_ll)
    public void onDescritionClick() {
        Intent intent = new Intent(mContext, CommonInputActivity.class);
        intent.putExtra("title", "店铺简介");
        intent.putExtra("hint", "请输入店铺简介");
        intent.putExtra("content", shop.getDescription());
        // Unlike the name editor, this one also passes mutiline set to true.
        intent.putExtra("mutiline", true);
        startActivityForResult(intent, SHOP_INTRO_CODE);
    }

    @OnClick(R.id.qr_code_view)
    public void onQRcodeClick() {
        Intent intent = new Intent(mContext, ShopQRCodeActivity.class);
        // ShopQRCodeActivity reads this id from its intent extras as the invite code.
        intent.putExtra("id", shop.getId());
        startActivity(intent);
    }

    @OnClick(R.id.devidend_view)
    public void onDevidendClick() {
        Intent intent = new Intent(mContext, DevidendListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.refund_address_ll)
    public void onRefundAddressClick() {
        Intent intent = new Intent(mContext, RefundAddressSettingAct.class);
        startActivity(intent);
    }

    @OnClick(R.id.contact_address_ll)
    public void onAddressEdit() {
        Intent intent = new Intent(mContext, ShopAddressSettingAct.class);
        startActivity(intent);
    }

    @OnClick(R.id.shop_avatar_ll)
    public void onShopAvatarClick() {
        // RxPermissions emits a single true only when both camera and storage are granted; on
        // false nothing opens.
        new RxPermissions(mContext).request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE).

                subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // Picks a single image, with camera capture and free-form cropping;
                            // the crop path is read from the result under SHOP_AVATAR.
                            PictureSelector.create(ShopSettingActivity.this).
                                    openGallery(PictureMimeType.ofImage()).
                                    selectionMode(PictureConfig.SINGLE).
                                    previewImage(true).isCamera(true).
                                    enableCrop(true).freeStyleCropEnabled(true).
                                    forResult(SHOP_AVATAR);
                        }
                    }
                });
    }

    @OnClick(R.id.shop_background_ll)
    public void onShopBackgroundClick() {
        new RxPermissions(mContext).request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE).

                subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // Same picker as the avatar, but the result returns under
                            // SHOP_BACKGROUND.
                            PictureSelector.create(ShopSettingActivity.this).
                                    openGallery(PictureMimeType.ofImage()).
                                    selectionMode(PictureConfig.SINGLE).
                                    previewImage(true).isCamera(true).
                                    enableCrop(true).freeStyleCropEnabled(true).
                                    forResult(SHOP_BACKGROUND);
                        }
                    }
                });
    }

    @Subscribe
    public void onReponse(BaseStore.CommonStoreChangeEvent event) {
        // status is a base class field, overwritten with the store's latest status on each event.
        status = shopSettingStore.getStatus();
        switch (status) {
            // Both image statuses send the current shop object to the action creator through
            // setShop.
            case "set-shop-avatar":
                actionsCreator.setShop(shop);
                break;
            case "set-shop-background":
                actionsCreator.setShop(shop);
                break;
            // This status ends a change: it shows a toast, hides the overlay that image uploads
            // show, and re-reads the store.
            case "response-":
                LZToast.getInstance(mContext).
                        showToast("设置成功");
                loadingLayout.setVisibility(View.GONE);
                initData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            String content;
            // Android delivers this result before onResume, while the activity is still
            // unregistered from onPause, so the store and creator are fetched and registered here
            // first.
            initDependencies();
            switch (requestCode) {
                case SHOP_NAME_CODE:
                    content = data.getExtras().getString("content");
                    // The view is updated immediately, without waiting for the store.
                    nameView.setText(content);
                    actionsCreator.setShopName(content);
                    break;
                case SHOP_INTRO_CODE:
                    content = data.getExtras().getString("content");
                    descriptionView.setText(content);
                    actionsCreator.setShopdescription(content);
                    break;
                case SHOP_AVATAR:
                    loadingLayout.setVisibility(View.VISIBLE);
                    List<LocalMedia> avarList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used; since cropping is on, its cut path points at
                    // the cropped file.
                    File avarFile = new File(avarList.get(0).getCutPath());
                    actionsCreator.uploadShopAvatar(avarFile);
                    // The cropped file is also decoded locally, so the new avatar shows while the
                    // upload runs and the overlay is up.
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap1 = BitmapFactory.decodeFile(avarFile.getAbsolutePath(), options1);
                    shopAvatarView.setImageBitmap(bitmap1);
                    break;
                case SHOP_BACKGROUND:
                    loadingLayout.setVisibility(View.VISIBLE);
                    List<LocalMedia> BackgroundList = PictureSelector.obtainMultipleResult(data);
                    File BackgroungFile = new File(BackgroundList.get(0).getCutPath());
                    actionsCreator.uploadShopBackground(BackgroungFile);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap2 = BitmapFactory.decodeFile(BackgroungFile.getAbsolutePath(), options2);
                    shopBackgroundView.setImageBitmap(bitmap2);
                    break;
            }
        }
    }

    @OnClick(R.id.free_shipping_view)
    public void onClick() {
        // A plain launch; no result comes back to this activity.
        Intent intent = new Intent(this, FreeShippingActivity.class);

        startActivity(intent);
    }
}
