/*
 * Scans label codes with the camera for one product, sorts each accepted code into a small, middle
 * or large tier by the digit it carries, and submits the grouped codes to the server. A decoded
 * string reaches handleDecode, which filters it locally against the tier rules for the current
 * level and asks actionsCreator to check it. The answer comes back through the dispatcher into
 * onResponse, which appends the code to its tier list, updates the counters and saves the lists
 * under the product id and level. showTips turns the counters into the full flags that
 * handleDecode reads, and tapping tips submits getBody's JSON, after which the updated goods is
 * returned to the caller.
 */
package com.zbar.lib;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.activity.BaseActivity;
import com.ixlevio.yidian.bean.FACTORY_CODE;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.SAVE_CODES;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.FactoryScanActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.FactoryScanStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.CustomDialog;
import com.lizhi.library.widget.LZToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.custom.CustomCaptureActivityHandler;
import com.zbar.lib.decode.InactivityTimer;

import info.hoang8f.widget.FButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描获取标签二维码/条码
 */
public class CustomCaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback {

    /**
     * Decode loop driver: created in initCamera, set to null in onPause, and the target of the
     * restart_preview and quit messages sent from this class.
     */
    private CustomCaptureActivityHandler handler;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, so init can open the camera at once
     * on resume when the surface already exists.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    /**
     * Stays null when the beep is turned off or its resource fails to load, and
     * playBeepSoundAndVibrate checks for that.
     */
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;

    private static final long VIBRATE_DURATION = 200L;
    private static final float BEEP_VOLUME = 0.50f;
    /**
     * Crop rectangle in camera-resolution pixels, written by initCamera and read back through the
     * public getters below.
     */
    private int x = 0;
    private int y = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    private RelativeLayout mContainer = null;
    private RelativeLayout mCropLayout = null;
    /**
     * Turned on once initCamera has worked out the crop rectangle.
     */
    private boolean isNeedCapture = false;

    public boolean isNeedCapture() {
        return isNeedCapture;
    }

    public void setNeedCapture(boolean isNeedCapture) {
        this.isNeedCapture = isNeedCapture;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    /**
     * Flux pair: actionsCreator sends check, submit and unbind requests, and factoryScanStore
     * holds the status and data that onResponse reads.
     */
    private FactoryScanStore factoryScanStore;
    private FactoryScanActionsCreator actionsCreator;
    private USER user;
    private FACTORY_CODE factoryCode;

    /**
     * 初始化Store和ActionsCreator
     */
    private void initDependencies() {
        // Both objects are registered so the store receives the dispatched actions and this
        // activity gets the store's change events in onResponse.
        factoryScanStore = FactoryScanStore.get(dispatcher);
        actionsCreator = FactoryScanActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(factoryScanStore);
    }

    //释放操作
    private void unregister() {
        // A non-null store shows that initDependencies ran, so only then is there anything to
        // unregister.
        if (factoryScanStore != null) {
            dispatcher.unregister(this);
            dispatcher.unregister(factoryScanStore);
        }
    }

    /**
     * index picks the mode: 1 is tier scanning with submission, 2 is unbinding, and any other
     * value uses the plain layout. level names the tiers in use: 0 small only, 6 small and middle,
     * 8 small, middle and large, 86 middle and large.
     */
    private int index;
    int level;
    private GOODS goods;
    private TextView tips, tips_text, good_num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode, tier level and product all come from the launching intent, with 0 as the default
        // for both ints.
        index = getIntent().getIntExtra("index", 0);
        level = getIntent().getIntExtra("level", 0);
        goods = (GOODS) getIntent().getSerializableExtra("good");
        initView();
        // Unbind mode needs no product and no saved progress, so it skips everything below.
        if (index != 2) {
            if (goods == null) {
                LZToast.getInstance(this).showToast("请选择要扫描的商品！");
                finish();
                return;
            }
            // Progress is saved for each product and level pair, so an interrupted session picks
            // up where it stopped.
            saveCodes = YSharePreference.getInstance().getCodes(goods.getId(), level);
            // With nothing saved, a new record takes the activity's three empty lists, and any
            // level above 0 must first have its capacities entered.
            if (saveCodes == null) {
                saveCodes = new SAVE_CODES();
                saveCodes.setFirstCodes(firstCodes);
                saveCodes.setSecondCodes(secondCodes);
                saveCodes.setThirdCodes(thirdCodes);
                // The capacities are size, the small labels per middle label, and secondSize, the
                // middle labels per large label. The dialog can't be cancelled, so it closes only
                // through the commit button after valid input.
                if (level > 0) {
                    LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                    View view = inflater.inflate(R.layout.bq_content_layout, null, false);
                    final EditText sizeEdit = (EditText) view.findViewById(R.id.size);
                    final EditText secondSizeEdit = (EditText) view.findViewById(R.id.second_size);
                    FButton fButton = (FButton) view.findViewById(R.id.commit_btn);
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    String title = "设置中标签的容量";
                    // Level 8 shows both capacity fields. Level 86 hides the small-label field
                    // because it has no small tier.
                    if (level == 8) {
                        title = "设置大标签的容量";
                        view.findViewById(R.id.second).setVisibility(View.VISIBLE);
                    }
                    if (level == 86) {
                        title = "设置大标签的容量";
                        view.findViewById(R.id.second).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.first).setVisibility(View.GONE);
                    }
                    final AlertView alertView = new AlertView(title, null, null,
                            null, null, this, AlertView.Style.Alert, null).setCancelable(false)
                            .addExtView(view);
                    alertView.show();
                    fButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A field that is blank or exactly "0" is refused with a toast, and
                            // the dialog stays open.
                            if (level == 8) {
                                if (sizeEdit.getText().toString().trim().equals("") || sizeEdit.getText().toString().trim().equals("0")) {
                                    LZToast.getInstance(CustomCaptureActivity.this).showToast("请输入中标签的容量");
                                } else {
                                    if (secondSizeEdit.getText().toString().trim().equals("") || secondSizeEdit.getText().toString().trim().equals("0")) {
                                        LZToast.getInstance(CustomCaptureActivity.this).showToast("请输入大标签的容量");
                                    } else {
                                        setCapacity(sizeEdit.getText().toString().trim(), secondSizeEdit.getText().toString().trim());
                                        alertView.dismiss();
                                    }
                                }
                            } else if (level == 86) {
                                if (secondSizeEdit.getText().toString().trim().equals("") || secondSizeEdit.getText().toString().trim().equals("0")) {
                                    LZToast.getInstance(CustomCaptureActivity.this).showToast("请输入大标签的容量");
                                } else {
                                    setCapacity(sizeEdit.getText().toString().trim(), secondSizeEdit.getText().toString().trim());
                                    alertView.dismiss();
                                }
                            } else {
                                if (sizeEdit.getText().toString().trim().equals("") || sizeEdit.getText().toString().trim().equals("0")) {
                                    LZToast.getInstance(CustomCaptureActivity.this).showToast("请输入中标签的容量");
                                } else {
                                    // Level 6 has no large tier, so "0" is passed as the
                                    // middle-per-large capacity.
                                    setCapacity(sizeEdit.getText().toString().trim(),"0");
                                    alertView.dismiss();
                                }
                            }


                        }
                    });
                }
            } else {
                // Restored capacities from the saved record, needed before the group counters
                // below can be worked out.
                size = saveCodes.getSize();
                secondSize = saveCodes.getSecondSize();
                // Scanning goes on in the saved lists, and the group being filled is counted again.
                firstCodes = saveCodes.getFirstCodes();
                secondCodes = saveCodes.getSecondCodes();
                thirdCodes = saveCodes.getThirdCodes();
                // second is the number of middle codes in the unfinished large group. With
                // secondSize 3, seven middle codes and two large codes, second = 7 - 3*2 = 1.
                second = secondCodes.size() - secondSize * thirdCodes.size();
                // For level 8, a middle group that is already full keeps first at size, so
                // showTips asks for a large label. Otherwise first counts the small codes not yet
                // covered by a middle code: with size 4, nine small codes and two middle codes,
                // first = 9 - 8 = 1.
                first = level == 8 && second == secondSize && second > 0 ? size : firstCodes.size() - size * secondCodes.size();
                firstCodesSize = saveCodes.getFirstCodes() != null ? saveCodes.getFirstCodes().size() : 0;
                secondCodesSize = saveCodes.getSecondCodes() != null ? saveCodes.getSecondCodes().size() : 0;
                thirdCodesSize = saveCodes.getThirdCodes() != null ? saveCodes.getThirdCodes().size() : 0;
                // count is the total of codes in all tiers and is what good_num shows and what is
                // added to goods' number on submit.
                count = firstCodesSize + secondCodesSize + thirdCodesSize;
                setText();
                showTips();
            }
        }
    }

    /**
     * Builds the submission JSON by string concatenation and relies on the lists being in scan
     * order. Level 6 maps each middle code to the next size small codes, so middle i owns
     * firstCodes[size*i] to firstCodes[size*i+size-1]. With size 2, middles M0 and M1 and smalls
     * a, b, c, d, the result is [{"M0":["a","b"]},{"M1":["c","d"]}].
     */
    private String getBody() {
        String body = "[";
        if (level == 6) {
            for (int i = 0; i < secondCodes.size(); i++) {
                body = body + "{\"" + secondCodes.get(i) + "\":[";
                for (int j = 0; j < size; j++) {
                    body = body + "\"" + firstCodes.get(size * i + j) + "\",";
                }
                // Each group ends with a trailing comma after its last element, and the comma is
                // cut off before the group is closed.
                body = body.substring(0, body.length() - 1);
                body = body + "]},";
            }
        } else if (level == 8) {
            // Level 8 nests three tiers. The small index is secondSize*i*size + j*size + k, so
            // with secondSize 2 and size 3, large 1, middle 0 and small 2 read firstCodes[6 + 0 +
            // 2] = firstCodes[8].
            for (int i = 0; i < thirdCodes.size(); i++) {
                body = body + "{\"" + thirdCodes.get(i) + "\":[";
                for (int j = 0; j < secondSize; j++) {
                    body = body + "{\"" + secondCodes.get(secondSize * i + j) + "\":[";
                    for (int k = 0; k < size; k++) {
                        body = body + "\"" + firstCodes.get(secondSize * i * size + j * size + k) + "\",";
                    }
                    body = body.substring(0, body.length() - 1);
                    body = body + "]},";
                }
                body = body.substring(0, body.length() - 1);
                body = body + "]},";
            }
        } else if (level == 86) {
            // Level 86 maps each large code to its secondSize middle codes and has no small tier.
            for (int i = 0; i < thirdCodes.size(); i++) {
                body = body + "{\"" + thirdCodes.get(i) + "\":[";
                for (int j = 0; j < secondSize; j++) {
                    body = body + "\"" + secondCodes.get(secondSize * i + j) + "\",";
                }
                body = body.substring(0, body.length() - 1);
                body = body + "]},";
            }
        }else if (level == 0) {
            // Level 0 gives a flat array of small codes with no nesting.
            for (int i = 0; i < firstCodes.size(); i++) {
                body = body + "\"" + firstCodes.get(i) + "\",";
            }
        }
        // Cuts the comma after the last top-level entry before the array is closed.
        body = body.substring(0, body.length() - 1);
        body = body + "]";
        return body;
    }

    private void initView() {
        // Only the index 1 layout has the product header, the tips submit action and tips_text, so
        // only this branch looks them up.
        if(index==1){
            setContentView(R.layout.activity_factory_qr_scan);
            good_num = (TextView) findViewById(R.id.good_num);
            tips_text=(TextView) findViewById(R.id.tips_text);
            tips = (TextView) findViewById(R.id.tips);
            tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is submitted while count is 0.
                    if (count == 0) {
                        LZToast.getInstance(CustomCaptureActivity.this).showToast("添加的标签为空，请扫描标签！");
                    } else {
                        // Tiered levels 6, 8 and 86 submit the nested body through the package
                        // action, and level 0 sends the small list directly. The store's answer
                        // comes back through onResponse.
                        if (level >= 6) {
                            actionsCreator.factoryPackage("true", goods.getId(), getBody(), 0);
                        } else if (level == 0) {
                            actionsCreator.factoryProduct(goods.getId(), "true", firstCodes);
                        }
                        // The loading overlay stays up until onResponse hides it.
                        getLoadingLayout().setVisibility(View.VISIBLE);
                    }
                }
            });
            TextView goodName = (TextView) findViewById(R.id.good_name);
            ImageLoader.getInstance().displayImage(goods.getDefault_pic(), (ImageView) findViewById(R.id.good_img));
            goodName.setText(goods.getName() + "(编号:" + goods.getId() + ")");
            // count is still 0 here, because onCreate restores the saved counts after initView and
            // then calls setText again.
            good_num.setText("已扫描："+count);
        }else {
            setContentView(R.layout.activity_factory_qr_scan2);
            good_num = (TextView) findViewById(R.id.good_num);
        }
        initTitle("扫描标签");
        // CameraManager has to be set up before initCamera calls CameraManager.get().
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        user = YSharePreference.getInstance().getUser();
        mContainer = (RelativeLayout) findViewById(R.id.capture_containter);
        mCropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        ImageView mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);
        // The scan line moves from the top of its parent to 90% of the parent's height in 1.5 s,
        // then reverses, and repeats forever at a constant speed.
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(1500);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setInterpolator(new LinearInterpolator());
        mQrLineView.setAnimation(mAnimation);
    }
    boolean lightOff = true;

    protected void light() {
        // lightOff true means the light is currently off, so the next call turns it on.
        if (lightOff == true) {
            lightOff = false;
            CameraManager.get().openLight();
        } else {
            lightOff = true;
            CameraManager.get().offLight();
        }
    }

    //响应返回
    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent envent) {
        // status tells which request finished, and the switch below branches on it.
        status = factoryScanStore.getStatus();
        errorMsg = factoryScanStore.getErrorMsg();
        super.onReponse(status);
        switch (status) {
            case "http://api.shop.example/api.php?app=member&act=factory_code"://查询标签
                factoryCode = factoryScanStore.getCodeInfo();
                // A code counts only when the store returned it and its client id matches the
                // logged-in user's shop id. Anything else is reported as an invalid label.
                if (factoryCode != null && YSharePreference.getInstance().getUser().getShop().getId().equals(factoryCode.getClientId())) {
                    // A positive count from the server means the label is already bound, so it
                    // isn't added.
                    if (factoryCode.getCount() != null && Integer.valueOf(factoryCode.getCount()) > 0) {
                        LZToast.getInstance(this).showToast("该标签已经绑定过了！");
                        setHandlerRestart();
                        break;
                    }
                    // A code already tied to another product is rejected before it can be added to
                    // any list.
                    if (factoryCode.getProductId() != null && !factoryCode.getProductId().equals(goods.getId())) {
                        LZToast.getInstance(this).showToast("该标签已经绑定到其他商品了！");
                        setHandlerRestart();
                        break;
                    }
                    String labelCode = factoryCode.getCode();
                    // Tier digit in the label: 0 small, 6 middle, 8 large, the same values
                    // handleDecode checks.
                    int standard = Integer.valueOf("" + labelCode.charAt(8));
                    // Level 0 has no grouping, so each valid code is simply added and counted.
                    if (level == 0) {
                        firstCodes.add(factoryCode.getCode());
                        count++;
                        showTips();
                        setText();
                    } else if (level == 6) {
                        if (standard == 0) {
                            LZToast.getInstance(this).showToast("标签码正确，请继续");
                            firstCodes.add(factoryCode.getCode());
                            first++;
                            count++;
                            setText();
                            showTips();
                            setHandlerRestart();
                        } else {
                            count++;
                            showAlert();
                            setText();
                            secondCodes.add(factoryCode.getCode());
                        }
                    } else if (level == 8) {
                        if (standard == 0) {
                            LZToast.getInstance(this).showToast("标签码正确，请继续");
                            firstCodes.add(factoryCode.getCode());
                            first++;
                            count++;
                            setText();
                            showTips();
                            setHandlerRestart();
                        } else if (standard == 6) {
                            LZToast.getInstance(this).showToast("标签码正确，请继续");
                            count++;
                            secondCodes.add(factoryCode.getCode());
                            second++;
                            // The small counter restarts for the next middle group only while the
                            // large group still needs middle labels. Once second reaches
                            // secondSize, first stays at size, so showTips reports both tiers full
                            // and asks for a large label. For example, with secondSize 2 the
                            // second middle code leaves first at size.
                            if (second < secondSize) {
                                first = 0;
                            }
                            setText();
                            showTips();
                            setHandlerRestart();
                        } else {
                            count++;
                            showAlert();
                            setText();
                            thirdCodes.add(factoryCode.getCode());
                        }
                    } else if (level == 86) {
                        if (standard == 6) {
                            LZToast.getInstance(this).showToast("标签码正确，请继续");
                            count++;
                            secondCodes.add(factoryCode.getCode());
                            second++;
                            setText();
                            showTips();
                            setHandlerRestart();
                        } else {
                            count++;
                            showAlert();
                            setText();
                            thirdCodes.add(factoryCode.getCode());
                        }
                    }
                    // Progress is saved after each accepted code, so a closed screen can be
                    // resumed by onCreate.
                    YSharePreference.getInstance().saveCode(goods.getId(), level, saveCodes);
                } else {
                    LZToast.getInstance(this).showToast("标签不合法！");
                    setHandlerRestart();
                }
                break;
            case "http://api.shop.example/api.php?app=member&act=factory_product"://入库
                if (index == 1) {
                    // Only level 0 submits through this action. Saving null clears that product's
                    // level 0 progress, and since level is 0, getBody returns the flat list of
                    // small codes.
                    level = 0;
                    YSharePreference.getInstance().saveCode(goods.getId(), level, null);
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    // The caller gets the same goods back with the submitted body added to its
                    // code list and its number raised by count. It is returned as the "good" extra
                    // with RESULT_OK.
                    List<String> list = goods.getCodes();
                    if (list == null) {
                        list = new ArrayList<>();
                        goods.setCodes(list);
                    }
                    list.add(getBody());
                    goods.setNum(goods.getNum() + count);
                    b.putSerializable("good", goods);
                    intent.putExtras(b);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case "http://api.shop.example/api.php?app=member&act=factory_package2"://打包入库
                if (index == 1) {
                    // Clears the saved codes under the level the scan ran at, so it has to come
                    // before level is reset to 0, as does building the body from the scan's tiers.
                    YSharePreference.getInstance().saveCode(goods.getId(), level, null);
                    String body = getBody();
                    level = 0;
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    List<String> list = goods.getCodes();
                    if (list == null) {
                        list = new ArrayList<>();
                        goods.setCodes(list);
                    }
                    list.add(body);
                    goods.setNum(goods.getNum() + count);
                    b.putSerializable("good", goods);
                    intent.putExtras(b);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            // Unbinding only confirms with a toast and leaves the lists and counters as they are.
            case "http://api.shop.example/api.php?app=member&act=factory_unpacking"://解除绑定
                LZToast.getInstance(this).showToast("解除绑定成功！");
                break;
        }
        // The loading overlay is hidden for every status, including ones the switch doesn't
        // handle.
        getLoadingLayout().setVisibility(View.GONE);
    }

    /**
     * Shown when a middle code closes a level 6 group or a large code closes a level 8 or 86
     * group.
     */
    private void showAlert() {
        CustomDialog.Builder builder = new CustomDialog.Builder();
        builder.build(this).show();
        builder.setTitle("提示");
        builder.setContent("是否继续扫描？");
        builder.setOnDialogConfirmListener(
                new CustomDialog.Builder.OnDialogConfirmListener() {

                    @Override
                    public void onConfirm() {
                        // Confirming starts a fresh group: both counters go to 0, so showTips asks
                        // for small labels again, or for middle labels at level 86.
                        first = 0;
                        second = 0;
                        showTips();
                        setHandlerRestart();
                    }
                });
        builder.setOnDialogCancelListener(
                new CustomDialog.Builder.OnDialogCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling sends the quit message to the decode handler.
                        handler.sendEmptyMessage(R.id.quit);
                    }
                });
    }

    private void setHandlerRestart() {
        // The restart_preview message arrives 2000 ms later, so the decode loop resumes after a 2
        // s pause.
        handler.sendEmptyMessageDelayed(R.id.restart_preview, 2000);
    }

    /**
     * Sets the capacities from the dialog, stores them in saveCodes and resets the session count.
     * Level 86 has no small tier, so size is forced to 0 and only the middle-per-large value is
     * read.
     */
    private void setCapacity(String num, String second) {
        if(level == 86&&!TextUtils.isEmpty(second)){
            size = 0;
            secondSize = Integer.valueOf(second);
            saveCodes.setSize(size);
            saveCodes.setSecondSize(secondSize);
            count = 0;
            setText();
            showTips();
        }else if (level != 86&&!TextUtils.isEmpty(num)) {
            // For levels 6, 8 and others, num becomes size and second becomes secondSize. Level 6
            // passes "0" for second.
            size = Integer.valueOf(num);
            secondSize = Integer.valueOf(second);
            saveCodes.setSize(size);
            saveCodes.setSecondSize(secondSize);
            count = 0;
            setText();
            showTips();
        } else {
            LZToast.getInstance(this).showToast("输入的数目无效！");
        }
    }

    /**
     * count totals accepted codes in this session and is shown on screen and added to goods on
     * submit.
     */
    private int count;
    /**
     * size is the small labels per middle label. secondSize is the middle labels per large label.
     */
    private int size;
    private int secondSize;
    /**
     * Tier lists in scan order. getBody's index arithmetic depends on that order, and saveCodes is
     * built from them.
     */
    private List<String> firstCodes = new ArrayList<>();
    private List<String> secondCodes = new ArrayList<>();
    private List<String> thirdCodes = new ArrayList<>();
    /**
     * Used only in onCreate to rebuild count from the saved lists.
     */
    private int firstCodesSize = 0;
    private int secondCodesSize = 0;
    private int thirdCodesSize = 0;
    /**
     * Only showTips sets these, and handleDecode reads them to decide which tier it accepts next.
     */
    private boolean firstFull = false;
    private boolean secondFull = false;
    /**
     * first counts small codes in the current middle group and second counts middle codes in the
     * current large group.
     */
    private int first = 0;
    private int second = 0;
    private SAVE_CODES saveCodes;
    private boolean isShow = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens before init, so check responses can reach onResponse once decoding
        // starts.
        initDependencies();
        init();
    }

    private void init() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface outlived the pause, the camera opens now. Otherwise surfaceCreated opens
        // it when the surface is ready.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The beep plays only in normal ringer mode, so silent and vibrate modes turn it off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // The decode handler is stopped before the camera driver closes. Setting it to null
            // makes initCamera create a new one on the next resume.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The inactivity timer is shut down before the activity is torn down, and the dispatcher
        // registrations are removed last.
        inactivityTimer.shutdown();
        super.onDestroy();
        unregister();
    }

    /**
     * A usable code contains "/s/" with at least nine characters after it, the ninth a digit giving
     * its tier, and only the part after it is checked and stored. It is rejected if already present
     * in any of the three lists, so a code can't be counted twice in one session.
     */
    public void handleDecode(String code) {
        // Every decode resets the inactivity timer and beeps or vibrates, even when the code is
        // then rejected.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        // The -1 limit keeps an empty text after "/s/" as element 1, so the regex check runs on it
        // instead of failing on a missing element. The (?s) flag lets the wildcard match line
        // breaks. For example "x/s/ABCDEFGH6Z" gives labelCode "ABCDEFGH6Z" with tier digit 6.
        if (code.contains("/s/") && code.split("/s/", -1)[1].matches("(?s).{8}\\d.*")) {
            String labelCode = code.split("/s/")[1];
            if (firstCodes.contains(labelCode) || secondCodes.contains(labelCode) || thirdCodes.contains(labelCode)) {
                Toast.makeText(CustomCaptureActivity.this, "请不要重复扫描", Toast.LENGTH_SHORT).show();
            } else {
                // Index 1 applies the tier-order rules before asking the server. Index 2 sends an
                // unbind request, and any other mode treats the code as an error.
                if (code.contains("/s/") && index == 1) {
                    int standard = Integer.valueOf("" + labelCode.charAt(8));
                    // Level 0 accepts only small labels.
                    if (level == 0) {
                        if (standard != 0) {
                            LZToast.getInstance(this).showToast("请扫描小标签");
                        } else {
                            actionsCreator.check_code(labelCode);
                        }
                    } else if (level == 6) {
                        // Level 6: small labels until the group is full, then any tier digit other
                        // than 0 or 8 is sent for checking as the middle label.
                        if (firstFull) {
                            if (standard == 0) {
                                LZToast.getInstance(this).showToast("小标签已满，请扫中标签");
                            } else if (standard == 8) {
                                LZToast.getInstance(this).showToast("该标签为大标签，请扫描中标签");
                            } else {
                                actionsCreator.check_code(labelCode);
                            }
                        } else {
                            if (standard == 0)
                                actionsCreator.check_code(labelCode);
                            else
                                LZToast.getInstance(this).showToast("请先扫描小标签！");
                        }
                    }else if (level == 8) {
                        // Level 8 goes in order. Small labels come until firstFull, then middle
                        // labels until secondFull, and large labels only when both flags are set.
                        // A digit other than 0, 6 or 8 gets no message.
                        if (standard == 0) {
                            if (firstFull) {
                                LZToast.getInstance(this).showToast("小标签已满，请扫中标签");
                            } else
                                actionsCreator.check_code(labelCode);
                        } else if (standard == 6) {
                            if (!firstFull) {
                                LZToast.getInstance(this).showToast("请先扫描小标签");
                            } else if (secondFull) {
                                LZToast.getInstance(this).showToast("中标签已满，请扫描大标签");
                            } else {
                                actionsCreator.check_code(labelCode);
                            }
                        }else if (standard == 8) {
                            if (!firstFull) {
                                LZToast.getInstance(this).showToast("请先扫描小标签");
                            } else if (!secondFull) {
                                LZToast.getInstance(this).showToast("请先扫描中标签");
                            } else {
                                actionsCreator.check_code(labelCode);
                            }
                        }
                    }else if (level == 86) {
                        // Level 86 takes middle labels until secondFull, then a large label, and
                        // rejects small ones.
                        if (standard == 6) {
                            if (secondFull) {
                                LZToast.getInstance(this).showToast("中标签已满，请扫描大标签");
                            } else
                                actionsCreator.check_code(labelCode);
                        } else if (standard == 8) {
                            if (!secondFull) {
                                LZToast.getInstance(this).showToast("请先扫描中标签");
                            } else
                                actionsCreator.check_code(labelCode);
                        }else{
                            LZToast.getInstance(this).showToast("该标签为小标签，请扫描中、大标签");
                        }
                    }else{
                        Toast.makeText(CustomCaptureActivity.this, "标签码错误", Toast.LENGTH_SHORT).show();
                        setHandlerRestart();
                    }
                } else if (code.contains("/s/") && index == 2) {
                    int standard = Integer.valueOf("" + labelCode.charAt(8));
                    // In unbind mode the code goes into firstCodes, so scanning it again in this
                    // session is caught by the duplicate check.
                    firstCodes.add(labelCode);
                    actionsCreator.unBind(labelCode);
                } else {
                    Toast.makeText(CustomCaptureActivity.this, "标签码错误", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(CustomCaptureActivity.this, "标签码错误", Toast.LENGTH_SHORT).show();
        }
        // Every decode schedules a preview restart, whatever the outcome.
        setHandlerRestart();
    }

    /**
     * Sets the prompt and the full flags from the group counters. handleDecode relies on these
     * flags, so this must run after every counter change.
     */
    private void showTips() {
        if(level==0){
            tips_text.setText("请扫描小标签");
        }else if (level == 6) {
            // Level 6 moves on to the middle label once first reaches size. For example, with size
            // 4, first 4 sets firstFull and asks for a middle label.
            if (first != size) {
                tips_text.setText("请扫描小标签");
                firstFull = false;
            } else {
                tips_text.setText("请扫描中标签");
                firstFull = true;
            }
        } else if (level == 8) {
            // Level 8 moves from small to middle to large as first reaches size and then second
            // reaches secondSize.
            if (first != size) {
                tips_text.setText("请扫描小标签");
                firstFull = false;
            } else if (first == size && second != secondSize) {
                tips_text.setText("请扫描中标签");
                firstFull = true;
                secondFull = false;
            } else {
                tips_text.setText("请扫描大标签");
                firstFull = true;
                secondFull = true;
            }
        } else if (level == 86) {
            // Level 86 tracks only the middle counter against secondSize.
            if (second != secondSize) {
                tips_text.setText("请扫描中标签");
                secondFull = false;
            } else {
                tips_text.setText("请扫描大标签");
                secondFull = true;
            }
        }
    }

    private void setText() {
        good_num.setText("已扫描：" + count);
    }

    /**
     * Maps the on-screen crop frame into camera-resolution pixels. The resolution's y is used as
     * width and its x as height. With a 1920x1080 resolution, width is 1080, so a crop left of 100
     * in a 720-wide container gives x = 100*1080/720 = 150. Multiplying before dividing keeps the
     * integer result exact.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            Point point = CameraManager.get().getCameraResolution();
            int width = point.y;
            int height = point.x;
            int x = mCropLayout.getLeft() * width / mContainer.getWidth();
            int y = mCropLayout.getTop() * height / mContainer.getHeight();
            int cropWidth = mCropLayout.getWidth() * width
                    / mContainer.getWidth();
            int cropHeight = mCropLayout.getHeight() * height
                    / mContainer.getHeight();
            setX(x);
            setY(y);
            setCropWidth(cropWidth);
            setCropHeight(cropHeight);
            setNeedCapture(true);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The handler is created only once per camera session. onPause clears it so that it is
        // rebuilt on the next resume.
        if (handler == null) {
            handler = new CustomCaptureActivityHandler(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Repeated surfaceCreated callbacks open the camera only once while the surface lasts.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, init waits for surfaceCreated instead of opening the camera directly.
        hasSurface = false;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 播放创建器
     */
    private void initBeepSound() {

        // The player is built once and reused for every beep. It plays on the music stream at half
        // volume, and the volume keys control that stream while this screen is shown.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A load failure leaves the player null, so playBeepSoundAndVibrate skips the
                // sound but still vibrates.
                mediaPlayer = null;
            }
        }
    }

    /**
     * 提示音乐
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // init always turns vibrate on, so each decode vibrates for 200 ms.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
}
