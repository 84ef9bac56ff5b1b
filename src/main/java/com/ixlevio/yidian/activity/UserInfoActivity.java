/*
 * Shows the user's avatar and name read from shared preferences, lets the user pick and crop a new
 * avatar, and opens the edit and password screens. Changing the avatar runs as a chain. Tapping
 * the avatar asks for camera and storage permission, then opens the single-image cropping picker.
 * onActivityResult dispatches setAvatar with the cropped file and previews it locally. onReponse
 * then turns the store's "set-avatar" status into saveAvatar, and hides the loading layout when
 * the avatar endpoint's status arrives. Dispatcher registration follows onResume and onPause, so
 * store events reach this screen only while it is in front.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.MemberCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.MemberSettingStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.CircleImageView;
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

public class UserInfoActivity extends BaseActivity {

    /**
     * Request code given to the picker in initView and matched again in onActivityResult.
     */
    public static final int USER_AVATAR = 1;

    @InjectView(R.id.avator)
    CircleImageView avator;
    @InjectView(R.id.name)
    TextView name;

    private MemberSettingStore memberSettingStore;
    private MemberCreator actionsCreator;
    /**
     * Set from preferences in initView; onReponse uses its own local USER, not this field.
     */
    private USER user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDependencies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    private void initDependencies() {
        // The store and the creator come from factories keyed on the shared dispatcher. The store
        // is registered next to this screen, so it also receives what the dispatcher posts.
        memberSettingStore = MemberSettingStore.get(dispatcher);
        actionsCreator = MemberCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(memberSettingStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(memberSettingStore);
    }

    private void initView() {
        initTitle("修改信息");
        YSharePreference ySharePreference = YSharePreference.getInstance();
        // If no user is stored, the avatar and name keep their layout defaults.
        user = ySharePreference.getUser();
        if (user != null) {
            avator.displayImage(user.getAvatar());
            name.setText(user.getName());
        }
        // The listener is set here in code, not by the injector; each rerun of initView (on
        // "get-user-info") replaces it.
        avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(mContext);
                rxPermissions
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // If a permission is refused, nothing happens and no message is
                                // shown.
                                if (aBoolean) {
                                    // The result comes back to onActivityResult under USER_AVATAR.
                                    PictureSelector.create(UserInfoActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .selectionMode(PictureConfig.SINGLE)//单选
                                            .previewImage(true)//是否可预览图片
                                            .isCamera(true)//是否显示拍照按钮
                                            .enableCrop(true)//是否裁剪
                                            .freeStyleCropEnabled(true)
                                            .forResult(USER_AVATAR);
                                }
                            }
                        });
            }
        });
    }

    @OnClick(R.id.info)
    public void infoEdit() {
        Intent intent = new Intent(mContext, UserInfoEditActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.password)
    public void changePassword() {
        Intent intent = new Intent(mContext, ChangePasswordActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick skips everything, including showing the loading layout.
        if (resultCode == RESULT_OK) {
            // onPause unregistered this screen while the picker was in front, so it registers
            // again here before dispatching; otherwise the store's reply to setAvatar would be
            // missed.
            initDependencies();
            switch (requestCode) {
                case USER_AVATAR:
                    // The loading layout stays visible until the avatar endpoint status reaches
                    // onReponse.
                    loadingLayout.setVisibility(View.VISIBLE);
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Index 0 is the only entry because selection is single. The cut path is
                    // set because cropping is enabled.
                    File file = new File(selectList.get(0).getCutPath());
                    actionsCreator.setAvatar(file);
                    // The cropped file is decoded and shown at once, before the store reports any
                    // result.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    avator.setImageBitmap(bm);
                    break;
            }
        }
    }

    /**
     * Asks the media scanner to index the file at contentUri.
     */
    private void galleryAddPic(Uri contentUri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
    }

    @Subscribe
    public void onReponse(BaseStore.CommonStoreChangeEvent event) {
        status = memberSettingStore.getStatus();
        switch (status) {
            // First step of the chain: the store's user after "set-avatar" carries the new avatar
            // value, which is passed on to saveAvatar.
            case "set-avatar":
                USER user = memberSettingStore.getUser();
                actionsCreator.saveAvatar(user.getAvatar());
                break;
            // Second step finished: hides the loading layout shown in onActivityResult and
            // confirms with a toast.
            case "http://backend.example/api.php?app=member&act=avatar":
                loadingLayout.setVisibility(View.GONE);
                memberSettingStore.getAvatar();
                LZToast.getInstance(mContext).showToast("修改头像成功");
                break;
            case "get-user-info":
                // Reloads the name and avatar from preferences when the store reports fresh user
                // info.
                initView();
                break;
        }
    }
}
