/*
 * Screen for publishing a new goods item or editing an existing one, chosen by the page_type extra
 * read in onCreate. Text changes copy the name, prices, stock, fee and description into the shared
 * goods object, while the photo grid, category picker, commission template and linked-goods
 * results update it from their own callbacks. Publishing or saving gathers photos, specs and
 * package settings into goods and hands it to the actions creator's check; the store's answers
 * then arrive in onResponse as status strings that start the create or edit call, report a failed
 * check, or close the screen. The activity and both stores are registered with the dispatcher in
 * onCreate and onResume and unregistered in onPause.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.external.wheelview.WheelPopWindow;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.GdAdapter;
import com.ixlevio.yidian.bean.CATEGORY;
import com.ixlevio.yidian.bean.COMMISSION_TEMPLATE;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.PIC;
import com.ixlevio.yidian.callback.OnAddSpecListener;
import com.ixlevio.yidian.callback.OnEmptyListener;
import com.ixlevio.yidian.flux.creator.CategoryActionsCreator;
import com.ixlevio.yidian.flux.creator.PublishGoodsActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.CategoryStore;
import com.ixlevio.yidian.flux.store.PublishGoodsStore;
import com.ixlevio.yidian.view.SpecificationView;
import com.ixlevio.yidian.view.SwitchButton;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.BounceScrollView;
import com.lizhi.library.widget.ChooserDisplayPicker;
import com.lizhi.library.widget.LZGridView;
import com.lizhi.library.widget.LZToast;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PublishGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener,WheelPopWindow.OnConfirmListener,AdapterView.OnItemLongClickListener {
    @InjectView(R.id.goods_name_view)
    EditText goodNameView;
    @InjectView(R.id.default_price_view)
    EditText defaultPriceView;
    @InjectView(R.id.default_promotion_price_view)
    EditText defaultPromotionPriceView;
    @InjectView(R.id.default_stock_view)
    EditText defaultStockView;
    @InjectView(R.id.express_fee_view)
    EditText expressFeeView;
    @InjectView(R.id.description_view)
    EditText descriptionView;
    @InjectView(R.id.spec_view)
    SpecificationView specificationView;
    @InjectView(R.id.scrollview)
    BounceScrollView scrollView;
    @InjectView(R.id.default_spec_view)
    LinearLayout defaultSpecView;
    @InjectView(R.id.devidend_view)
    TextView devidendView;
    @InjectView(R.id.category_ll)
    LinearLayout categoryLL;
    @InjectView(R.id.category_view)
    ChooserDisplayPicker categoryView;
    @InjectView(R.id.showSwitch)
    SwitchButton showSwitch;
    @InjectView(R.id.packages_view)
    LinearLayout packages;
    @InjectView(R.id.packages_num)
    EditText packagesNum;
    @InjectView(R.id.goods)
    View goodsLayou;//关联商品布局
    @InjectView(R.id.goods_view)
    TextView goodsView;//关联商品

    @InjectView(R.id.loading)
    LinearLayout loading;
    @InjectView(R.id.loading_bg)
    RelativeLayout loadingBg;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult alongside the picture
     * library's CHOOSE_REQUEST used for the camera.
     */
    private final int SELECT_IMAGE_CODE = 1001;
    private final int DEVIDEND_CODE = 1002;
    private final int PHOTO_ALBUM = 1003;
    private final int GOODS_CHOOSE = 1004;
    /**
     * Cropped path of the last camera photo; it is added to the grid and passed to the media
     * scanner.
     */
    private String str_choosed_img = "";
    /**
     * Upper limit passed to PhotoSelectorActivity and checked again on the camera path.
     */
    private final int MAX_PHOTOS = 9;
    /**
     * Stays ADD when the intent has no extras; any other value takes the edit path, which needs a
     * goods extra.
     */
    private int pageType = ADD;
    private PublishGoodsStore publishGoodsStore;
    private CategoryStore categoryStore;
    private CategoryActionsCreator categoryActionsCreator;
    private PublishGoodsActionsCreator actionsCreator;
    private GdAdapter adapter;
    private LZGridView gd;
    /**
     * Every form handler writes into this object; in edit mode initView replaces it with the goods
     * extra, so code must read the field rather than keep the first instance.
     */
    private GOODS goods = new GOODS();
    /**
     * Grid model whose last entry is kept as a placeholder with original path "default";
     * onItemClick treats a tap on it as a request to add photos, so real photos sit at indexes 0
     * to size-2.
     */
    private List<PhotoModel> selected;
    /**
     * Linked goods for a package; while it is null, submitting leaves the packages_goods_id
     * already on goods unchanged.
     */
    private GOODS ChooseGoods;
    /**
     * Set when a publish or an edit starts and cleared only by "check-goods-failed", so a second
     * tap is refused while a submission is in flight.
     */
    private boolean isPublish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_goods);
        ButterKnife.inject(this);
        // Without extras pageType stays ADD.
        if (getIntent().getExtras() != null) {
            pageType = getIntent().getExtras().getInt("page_type");
        }
        // Stores are registered before loadCategory so the category reply reaches
        // onCategoryResponse, and initInput runs after initView so the setText calls in initEdit
        // happen before any text watcher is attached.
        initDependencies();
        initView();
        initInput();
        categoryActionsCreator.loadCategory();
    }

    private void initInput(){
        goodNameView.addTextChangedListener(new EditInputTextListener());
        defaultPriceView.addTextChangedListener(new EditInputTextListener());
        defaultPromotionPriceView.addTextChangedListener(new EditInputTextListener());
        defaultStockView.addTextChangedListener(new EditInputTextListener());
        expressFeeView.addTextChangedListener(new EditInputTextListener());
        descriptionView.addTextChangedListener(new EditInputTextListener());
        packagesNum.addTextChangedListener(new EditInputTextListener());
    }

    @Override
    protected void onChildTextChanged(CharSequence s, int start, int before, int count) {
        super.onChildTextChanged(s, start, before, count);

        // All six fields are re-read from their views on every change, whichever one changed; the
        // package count is not copied here and is read at submit time instead.
        goods.setName(goodNameView.getText().toString());
        goods.setPrice(defaultPriceView.getText().toString());
        goods.setSpecial_price(defaultPromotionPriceView.getText().toString());
        goods.setStocks(defaultStockView.getText().toString());
        goods.setShipping_fee(expressFeeView.getText().toString());
        goods.setDescription(descriptionView.getText().toString());


    }

    /**
     * Runs in onCreate and again in every onResume; the store is fetched only if absent, and
     * onPause undoes the registrations through unregister.
     */
    private void initDependencies() {
        if (publishGoodsStore == null) {
            publishGoodsStore = PublishGoodsStore.get(dispatcher);
        }
        actionsCreator = PublishGoodsActionsCreator.get(dispatcher);
        categoryStore = CategoryStore.get(dispatcher);
        categoryActionsCreator = CategoryActionsCreator.get(dispatcher);

        dispatcher.register(this);
        dispatcher.register(publishGoodsStore);
        dispatcher.register(categoryStore);
    }

    private void unregister() {
        dispatcher.unregister(this);
        dispatcher.unregister(publishGoodsStore);
        dispatcher.unregister(categoryStore);
    }

    /**
     * 初始化数据
     */
    private void initView() {
        selected = new ArrayList<>();
        if (pageType == ADD) {
            initTitle("发布商品");
            titleBar.setRightText("发布");
            titleBar.setRightTextViewOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publishGoods();
                }
            });
        } else {
            initTitle("编辑商品");
            titleBar.setRightText("保存");
            titleBar.setRightTextViewOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eidtGoods();
                }
            });
            // Edit mode needs a serializable goods extra; initEdit fills the views and adds the
            // server photos to selected before the placeholder is added below, which keeps the
            // placeholder last.
            goods = (GOODS) getIntent().getExtras().getSerializable("goods");
            initEdit(goods);

        }
        // The switch shows the package count and linked-goods rows together and hides them
        // together.
        showSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    packages.setVisibility(View.VISIBLE);
                    goodsLayou.setVisibility(View.VISIBLE);
                }else {
                    packages.setVisibility(View.GONE);
                    goodsLayou.setVisibility(View.GONE);
                }
            }
        });
        // Sets up the grid with just the placeholder in add mode, or the server photos followed by
        // the placeholder in edit mode.
        gd = (LZGridView) findViewById(R.id.grid_view);
        PhotoModel photoModel = new PhotoModel();
        photoModel.setOriginalPath("default");
        selected.add(photoModel);
        adapter = new GdAdapter(this, selected);
        gd.setAdapter(adapter);
        gd.setOnItemClickListener(this);
        gd.setOnItemLongClickListener(this);
        // Adding a spec hides the single price and stock block and scrolls down by 200dp,
        // converted to pixels, so the new row comes into view; when the spec view reports empty,
        // the block is shown again.
        specificationView.setOnAddSpecListener(new OnAddSpecListener() {
            @Override
            public void onAddClick() {
                defaultSpecView.setVisibility(View.GONE);
                scrollView.smoothScrollBy(0, LZUtils.dipToPix(mContext, 200));
            }
        });
        specificationView.setOnEmptyListener(new OnEmptyListener() {
            @Override
            public void onEmpty() {
                defaultSpecView.setVisibility(View.VISIBLE);
            }
        });
        // Confirming a category in the picker calls onConfirm with the chosen index.
        categoryView.setConfirmListener(this);
    }

    /**
     * 编辑状态下初始化信息
     *
     * @param goods
     */
    private void initEdit(GOODS goods) {
        initEditPic();
        goodNameView.setText(goods.getName());
        initSpec(goods);
        expressFeeView.setText(goods.getShipping_fee());
        descriptionView.setText(goods.getDescription());
        devidendView.setText(goods.getCommission_template_name());
        categoryView.setText(goods.getType_name());
        packagesNum.setText(goods.getPackages());
        goodsView.setText(goods.getPackages_goods_name());
        // packages must be a numeric string here; a count above 0 checks the switch and shows both
        // package rows directly as well.
        if (Integer.valueOf(goods.getPackages())>0){
            showSwitch.setChecked(true);
            packages.setVisibility(View.VISIBLE);
            goodsLayou.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the activity and stores that onPause removed, and hides the submit overlay
        // on return from another screen.
        initDependencies();
        loading.setVisibility(View.GONE);
        loadingBg.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    /**
     * 初始化图片
     */
    private void initEditPic() {
        // Each server photo becomes a checked model with its URL and memo, in pics order, so
        // selected index i lines up with goods.getPics() index i; eidtGoods and onItemLongClick
        // depend on that alignment.
        for (int i = 0; i < goods.getPics().size(); i++) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.setChecked(true);
            photoModel.setUrl(goods.getPics().get(i).getPic());
            photoModel.setDesc(goods.getPics().get(i).getMemo());
            selected.add(photoModel);
        }
    }

    private void initSpec(GOODS goods) {
        // With no specs, the default price, promotion price and stock fields show the values;
        // otherwise the spec view is filled and the default block hidden.
        if (goods.getSpecs().size() == 0) {
            defaultPriceView.setText(goods.getPrice());
            defaultPromotionPriceView.setText(goods.getSpecial_price());
            defaultStockView.setText(goods.getStocks());
        } else {
            defaultSpecView.setVisibility(View.GONE);
            specificationView.initBySpec(goods.getSpecs());
        }
    }

    /**
     * 发布商品
     */
    public void publishGoods() {
        if (!isPublish){
            isPublish = true;
            loading.setVisibility(View.VISIBLE);
            loadingBg.setVisibility(View.VISIBLE);
            // Builds a fresh list from checked models only, so the unchecked placeholder drops
            // out; for example, three checked photos and the placeholder give three PIC entries
            // with their local paths and an empty memo where none was set.
            List<PIC> pics = new ArrayList<>();
            for (int i = 0; i < selected.size(); i++) {
                String picPath = selected.get(i).getOriginalPath();
                if (selected.get(i).isChecked()) {
                    PIC pic = new PIC();
                    pic.setFilePath(picPath);
                    if (selected.get(i).getDesc() != null) {
                        pic.setMemo(selected.get(i).getDesc());
                    } else {
                        pic.setMemo("");
                    }
                    pics.add(pic);
                }
            }
            goods.setPics(pics);
            // goods keeps its own specs unless the spec view returns a list.
            if (specificationView.getSpecs() != null) {
                goods.setSpecs(specificationView.getSpecs());
            }

            // With the switch off, both package fields are set to empty strings so an earlier
            // package setting is cleared; with it on, the trimmed count is stored.
            if (showSwitch.isChecked()){
                goods.setPackages(packagesNum.getText().toString().trim());
                if (ChooseGoods !=null){
                    goods.setPackages_goods_id(ChooseGoods.getId());
                }
            }else {
                goods.setPackages("");
                goods.setPackages_goods_id("");
            }

            // The result of check arrives as status strings in onResponse; the create call itself
            // is made only on upload-goods-image-finished.
            actionsCreator.check(goods,showSwitch.isChecked());
        }else {
            LZToast.getInstance(this).showToast("正在发布，请不要重复提交！");
        }
    }

    /**
     * 编辑商品
     */
    public void eidtGoods() {
        if (!isPublish){
            isPublish = true;
            loading.setVisibility(View.VISIBLE);
            loadingBg.setVisibility(View.VISIBLE);
            // Works on the existing pics list in place. Photos without a URL are new local files
            // and are appended, or replace their own entry when an earlier save failed its check.
            // Photos with a URL are server photos and update pics at the same
            // index, which relies on the alignment set up by initEditPic.
            List<PIC> pics = goods.getPics();
            for (int i = 0; i < selected.size(); i++) {
                String picPath = selected.get(i).getOriginalPath();
                if (selected.get(i).isChecked() && (TextUtils.isEmpty(selected.get(i).getUrl()))) {
                    PIC pic = new PIC();
                    pic.setFilePath(picPath);
                    if (selected.get(i).getDesc() != null) {
                        pic.setMemo(selected.get(i).getDesc());
                    } else {
                        pic.setMemo("");
                    }
                    // Example: server pics A and B at 0 and 1 with a new photo at 2 gives 2 < 2
                    // false, so it is appended; on a retry after a failed check pics has size 3,
                    // and index 2 is replaced instead of being appended again.
                    if (i < pics.size()) pics.set(i, pic); else pics.add(pic);
                } else if (selected.get(i).isChecked() && (!TextUtils.isEmpty(selected.get(i).getUrl()))) {
                    // Reuses the server PIC at the same index, keeping its other data, and
                    // refreshes only its path and memo.
                    PIC pic = pics.get(i);
                    pic.setFilePath(picPath);
                    if (selected.get(i).getDesc() != null) {
                        pic.setMemo(selected.get(i).getDesc());
                    } else {
                        pic.setMemo("");
                    }
                    pics.set(i, pic);
                }
            }
            goods.setPics(pics);
            if (specificationView.getSpecs() != null) {
                goods.setSpecs(specificationView.getSpecs());
            }

            if (showSwitch.isChecked()){
                goods.setPackages(packagesNum.getText().toString().trim());
                if (ChooseGoods !=null){
                    goods.setPackages_goods_id(ChooseGoods.getId());
                }
            }else {
                goods.setPackages("");
                goods.setPackages_goods_id("");
            }

            // Shares publishGoods' path through check and onResponse; onResponse uses pageType to
            // choose editGoods instead of publishGoods.
            actionsCreator.check(goods,showSwitch.isChecked());

        }else {
            LZToast.getInstance(this).showToast("正在提交修改，请不要重复提交！");
        }
    }

    @Subscribe
    public void onCategoryResponse(CategoryStore.CategoryChangeEvent changeEvent){
        // status and errorMsg are base-class fields that both subscribers overwrite; they go to
        // the base onReponse before the switch.
        status=categoryStore.getStatus();
        errorMsg=categoryStore.getErrorMsg();
        super.onReponse(status);
        switch (status){
            case "load-category":
                // onConfirm maps the picked index back into categoryStore.getCategories(), so that
                // list must be in the same order as these strings.
                categoryView.setData(categoryStore.getCategoryString());
                categoryView.setDialogTitle("商品分类");
                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent commonStoreChangeEvent) {
        status = publishGoodsStore.getStatus();
        errorMsg = publishGoodsStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            // Images are uploaded; pageType decides whether the same goods object is created or
            // edited, and the overlay stays up for that request.
            case "upload-goods-image-finished":
                if (pageType == ADD) actionsCreator.publishGoods(goods); else actionsCreator.editGoods(goods);
                loading.setVisibility(View.VISIBLE);
                loadingBg.setVisibility(View.VISIBLE);
                break;
            case "check-goods-success":
                loading.setVisibility(View.VISIBLE);
                loadingBg.setVisibility(View.VISIBLE);
                break;
            // Shows the store's message and hides the overlay so the form can be corrected and
            // submitted again.
            case "check-goods-failed":
                LZToast.getInstance(mContext).showToast(errorMsg);
                isPublish = false;
                loading.setVisibility(View.GONE);
                loadingBg.setVisibility(View.GONE);
                break;
            // The create request's status: the toast depends on pageType, and the dispatcher
            // registrations are dropped before the screen closes.
            case "http://api.mall.example/api.php?app=goods&act=create":
                if (pageType == ADD) {
                    LZToast.getInstance(mContext).showToast("发布成功");
                } else {
                    LZToast.getInstance(mContext).showToast("修改成功");
                }
                unregister();
                finish();
                loading.setVisibility(View.GONE);
                loadingBg.setVisibility(View.GONE);
                break;
            // The edit request's status hides the overlay and closes the screen without a toast.
            case "http://api.mall.example/api.php?app=goods&act=edit":
                loading.setVisibility(View.GONE);
                loadingBg.setVisibility(View.GONE);
                finish();
                break;
        }
    }

    @OnClick(R.id.devidend_ll)
    public void onDevidendClick() {
        // Opens the commission template list in CHOOSE mode; the pick comes back under
        // DEVIDEND_CODE.
        Intent intent = new Intent(mContext, DevidendListActivity.class);
        intent.putExtra("page_type", CHOOSE);
        startActivityForResult(intent, DEVIDEND_CODE);
    }

    @OnClick(R.id.goods)
    public void goodsChoose(){
        // The goods picked in FactoryGoodsActivity, which gets flag 1, comes back under
        // GOODS_CHOOSE.
        Intent intent = new Intent(this, FactoryGoodsActivity.class);
        intent.putExtra("flag", 1);
        startActivityForResult(intent, GOODS_CHOOSE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is the placeholder: the source dialog opens only when the storage and
        // camera permissions are both granted. Any other cell opens the album viewer at that
        // position.
        if (position == selected.size() - 1) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if(aBoolean) {
                        showChooseIMG_WAYDialog();
                    }
                }
            });

        } else {
            List<PhotoModel> lists = new ArrayList<>();
            lists.addAll(selected);
            // Drops the placeholder so the album receives photos only and the position matches a
            // photo index.
            lists.remove(lists.size() - 1);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("photos", (Serializable) lists);
            Intent intent = new Intent(this, PhotoAlbumActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, PHOTO_ALBUM);
        }
    }

    /**
     * 进入相册选择界面
     *
     */
    private void enterChoosePhoto() {
        List<PhotoModel> choosed = new ArrayList<>();
        // The size check avoids removing from an empty list; the current photos, without the
        // placeholder, are passed as already selected, with MAX_PHOTOS as the limit.
        if (selected.size() > 0) {
            choosed.addAll(selected);
            choosed.remove(choosed.size() - 1);
        }
        Intent intent = new Intent(mContext, PhotoSelectorActivity.class);
        intent.putExtra("key_max", MAX_PHOTOS);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected", (Serializable) choosed);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, SELECT_IMAGE_CODE);
    }

    private Dialog dialog_choose_img_way;

    private void showChooseIMG_WAYDialog() {

        // A new dialog is built on each call; touching outside, the backdrop view or the cancel
        // button all dismiss it.
        dialog_choose_img_way = new Dialog(this, R.style.MyDialogStyle);
        dialog_choose_img_way.setContentView(R.layout.dialog_choose_img);
        dialog_choose_img_way.setCanceledOnTouchOutside(true);
        dialog_choose_img_way.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });
        dialog_choose_img_way.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });
        dialog_choose_img_way.findViewById(R.id.choose_by_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                // selected includes the placeholder, so with 8 photos the size is 9 and the camera
                // opens, while with 9 photos the size is 10 and the limit toast is shown.
                if (selected.size() > MAX_PHOTOS){
                    Toast.makeText(mContext,"最多上传9张",Toast.LENGTH_SHORT).show();
                }else {
                    // Opens the camera with cropping on; the result returns under CHOOSE_REQUEST.
                    PictureSelector.create(PublishGoodsActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .enableCrop(true)// 是否裁剪 true or false
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });

        dialog_choose_img_way.findViewById(R.id.choose_by_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                enterChoosePhoto();
            }
        });
        dialog_choose_img_way.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            PhotoModel addModel;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Cropping is on, so the first result's cut path is used; the placeholder is
                    // taken off, the photo appended and a new placeholder added so it stays last.
                    str_choosed_img = selectList.get(0).getCutPath();
                    PhotoModel cameraPhotoModel = new PhotoModel();
                    cameraPhotoModel.setChecked(true);
                    cameraPhotoModel.setOriginalPath(str_choosed_img);
                    if (selected.size() > 0) {
                        selected.remove(selected.size() - 1);
                    }
                    selected.add(cameraPhotoModel);
                    addModel = new PhotoModel();
                    addModel.setChecked(false);
                    addModel.setOriginalPath("default");
                    selected.add(addModel);
                    adapter.notifyDataSetChanged();
                    // Scans the new file so the media store can list it.
                    MediaScannerConnection.scanFile(this,new String[]{str_choosed_img},null,null);
                    break;
                case SELECT_IMAGE_CODE:
                    // The selector's list replaces every photo in the grid, and a fresh
                    // placeholder is then appended.
                    List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    selected.clear();
                    adapter.notifyDataSetChanged();
                    selected.addAll(photos);
                    addModel = new PhotoModel();
                    addModel.setOriginalPath("default");
                    selected.add(addModel);
                    adapter.notifyDataSetChanged();
                    break;
                case DEVIDEND_CODE:
                    // Keeps the chosen template's id on goods for submission and shows its name.
                    COMMISSION_TEMPLATE commission = (COMMISSION_TEMPLATE) data.getExtras().getSerializable("data");
                    goods.setCommission_template_id(commission.getId());
                    devidendView.setText(commission.getName());
                    loading.setVisibility(View.GONE);
                    break;
                case PHOTO_ALBUM:
                    // The album returns photos without the placeholder, so the current placeholder
                    // is appended back before the list replaces selected.
                    List<PhotoModel> list = (List<PhotoModel>) data.getSerializableExtra("photos");
                    list.add(selected.get(selected.size() - 1));
                    selected.clear();
                    selected.addAll(list);
                    adapter.notifyDataSetChanged();
                    break;
                case GOODS_CHOOSE:
                    ChooseGoods = new GOODS();
                    // The returned goods becomes the linked goods whose id publishGoods and
                    // eidtGoods use when the switch is on.
                    ChooseGoods = (GOODS) data.getSerializableExtra("goods");
                    goodsView.setText(ChooseGoods.getName());
                    loading.setVisibility(View.GONE);
                    loadingBg.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onConfirm(int index, String value) {
        // index is a position in the picker's data, read as a position in getCategories().
        CATEGORY category= categoryStore.getCategories().get(index);
        goods.setType_id(category.getId());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The placeholder, always the last cell, is never removed.
        if (position < selected.size() - 1) {
            selected.remove(position);
            adapter.notifyDataSetChanged();
        }
        // Removes the photo at the same index, relying on selected and pics being aligned; a new
        // local photo not yet in pics has nothing there.
        List<PIC> pics = goods.getPics();
        if (pics != null && position < pics.size()){
            // Removal happens even when the photo was kept because it is the placeholder, as long
            // as pics has an entry at that position.
            pics.remove(position);
        }
        goods.setPics(pics);
        // Returns false, so the long press is not reported as consumed.
        return false;
    }
}
