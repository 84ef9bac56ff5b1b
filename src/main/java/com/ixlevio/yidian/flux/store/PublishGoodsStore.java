/*
 * Validates a goods form, uploads its local pictures, and posts the goods to the create or edit
 * endpoint. A check-goods action runs check and counts the pictures that have a local file path.
 * It then sends one upload for each such picture, tagged with that picture's list index. Each
 * upload response replaces the picture at that index with one holding the returned URL and the old
 * memo. When the number of responses equals picCount, the store reports
 * upload-goods-image-finished; publish-goods or edit-goods then flattens the goods into request
 * params. The goods field is shared by these steps, so upload responses must arrive after
 * check-goods.
 */
package com.ixlevio.yidian.flux.store;

import android.text.TextUtils;

import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.PIC;
import com.ixlevio.yidian.bean.SPEC;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.creator.UploadImageActionsCreator;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishGoodsStore extends BaseStore {
	private GOODS goods;
	/**
	 * Lazily created single instance, shared by every caller of get.
	 */
	private static PublishGoodsStore instance;
	private UploadImageActionsCreator uploadImageActionsCreator;
	private UploadImageStore uploadStore;
	/**
	 * picCount is the number of uploads sent for the current goods, and currentUploadPicCount is
	 * the number of upload responses received so far.
	 */
	private int picCount = 0;
	private int currentUploadPicCount = 0;
	private List<PIC> pics = new ArrayList<PIC>();

	private PublishGoodsStore(Dispatcher dispatcher) {
		super(dispatcher);
		uploadImageActionsCreator = UploadImageActionsCreator
				.get(dispatcher);
		uploadStore = UploadImageStore.get(dispatcher);
		// Registers the upload store on the same dispatcher that this store's upload creator was
		// built with.
		dispatcher.register(uploadStore);
	}

	/**
	 * The dispatcher argument is used only on the first call; later calls return the existing
	 * instance whatever is passed.
	 */
	public static PublishGoodsStore get(Dispatcher dispatcher) {
		if (instance == null) {
			instance = new PublishGoodsStore(dispatcher);
		}
		return instance;
	}

	@Override
	StoreChangeEvent changeEvent() {
		return super.changeEvent();
	}

	@Override
	@Subscribe
	public void onAction(Action action) {
		super.onAction(action);
		String type = action.getType();
		// Stays 0 for every action type that carries no index.
		int currentImageIndex = 0;
		// image upload actions carry the picture index after a colon
		if (type.contains("upload-goods-image")) {
			// For example, "upload-goods-image:2" becomes type "upload-goods-image" with index 2.
			String[] actions = type.split(":");
			type = actions[0];
			currentImageIndex = Integer.valueOf(actions[1]);
		}
		switch (type) {
		case "check-goods":
			goods = (GOODS) action.getData().get("data");
			boolean isPackages = (boolean) action.getData().get("is-package");
			if (check(goods, isPackages)) {
				status = "check-goods-success";
				// check the image data
				picCount = checkPic(goods.getPics());
				if (picCount > 0) {
					// upload all the images
					uploadImages(goods.getPics());
				} else {
					// With no local files there is nothing to upload, so the goods counts as
					// finished at once.
					status = "upload-goods-image-finished";
				}
			} else {
				status = "check-goods-failed";
			}
			// One emit covers every outcome; when uploads have started, the status emitted here is
			// check-goods-success, and finished is emitted later.
			emitStoreChange();
			break;
		case "publish-goods":
			goods = (GOODS) action.getData().get("data");
			// The post returns no result here; the server reply comes back as the response action
			// handled below.
			RestApi restAPI = new RestApi("http://api.mall.example/api.php?app=goods&act=create");
			Map<String, String> params = constructParams(goods);
			restAPI.post(params);
			break;
		case "edit-goods":
			goods = (GOODS) action.getData().get("data");
			restAPI = new RestApi("http://api.mall.example/api.php?app=goods&act=edit");
			params = constructParams(goods);
			restAPI.post(params);
			break;
		// The status is set to the request URL so listeners can tell which request completed.
		case "response-http://api.mall.example/api.php?app=goods&act=create":
			status = "http://api.mall.example/api.php?app=goods&act=create";
			emitStoreChange();
			break;
		case "response-http://api.mall.example/api.php?app=goods&act=edit":
			status = "http://api.mall.example/api.php?app=goods&act=edit";
			emitStoreChange();
			break;
		case "upload-goods-image":
			// Counts responses, not indices, so responses may arrive in any order.
			currentUploadPicCount = currentUploadPicCount + 1;
			String picUrl = (String) action.getData().get("image-url");
			PIC pic = new PIC();
			pic.setPic(picUrl);
			// pics now refers to the goods' own list, so the set below changes goods.getPics() in
			// place.
			pics = goods.getPics();
			// Keeps the memo already entered for that slot; only the picture source changes.
			pic.setMemo(pics.get(currentImageIndex).getMemo());
			pics.set(currentImageIndex, pic);
			// With picCount 3, the third response triggers the emit; the counter goes back to 0 so
			// the next batch starts fresh.
			if (currentUploadPicCount == picCount) {
				currentUploadPicCount = 0;
				status = "upload-goods-image-finished";
				goods.setPics(pics);
				emitStoreChange();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Counts the pictures that still have a local file to send; a picture holding only a URL is
	 * not counted. For example, 4 pictures with 3 file paths gives 3.
	 */
	private int checkPic(List<PIC> pics) {
		int count = 0;
		for (int i = 0; i < pics.size(); i++) {
			PIC pic = pics.get(i);
			if (!TextUtils.isEmpty(pic.getFilePath())) {
				count++;
			}
		}
		return count;
	}

	private Map<String, String> constructParams(GOODS goods) {
		Map<String, String> params = new HashMap<String, String>();
		String specs = "";
		params.put("name", goods.getName());
		params.put("goods_id", goods.getId());
		// Keys are 1-based: two pictures give pic1, memo1, pic2 and memo2.
		for (int i = 0; i < goods.getPics().size(); i++) {
			PIC pic = goods.getPics().get(i);
			params.put("pic" + (i + 1), pic.getPic());
			params.put("memo" + (i + 1), pic.getMemo());
		}
		// With no specs, a single default spec is built from the flat price, special price and
		// stocks, so the server always receives a specs list.
		if (goods.getSpecs().size() == 0) {
			List<SPEC> defaultSpecs = new ArrayList<SPEC>();
			SPEC spec = new SPEC();
			spec.setSpec("默认规格");
			spec.setPrice(Float.valueOf(goods.getPrice()));
			// An empty special price is sent as 0.
			if (goods.getSpecial_price().equals("")) {
				spec.setSpecial_price(0);
			} else {
				spec.setSpecial_price(Float.valueOf(goods.getSpecial_price()));
			}
			spec.setStocks(Integer.valueOf(goods.getStocks()));
			defaultSpecs.add(spec);
			// The list is wrapped in an object, giving {"specs":[...]}.
			specs = "{\"specs\":" + gson.toJson(defaultSpecs) + "}";
			params.put("specs", specs);
		} else {
			specs = "{\"specs\":" + gson.toJson(goods.getSpecs()) + "}";
			params.put("specs", specs);
		}
		params.put("packages_goods_id", goods.getPackages_goods_id());
		params.put("packages", goods.getPackages());
		params.put("shipping_fee", goods.getShipping_fee());
		params.put("description", goods.getDescription());
		params.put("commission_template_id", goods.getCommission_template_id());
		params.put("type_id", goods.getType_id());
		return params;
	}

	/**
	 * Stops at the first rule that fails and leaves its message in errorMsg, so the order of
	 * checks decides which message the user sees.
	 */
	private boolean check(GOODS goods, boolean isPackages) {
		boolean valid = false;
		if (goods.getPics().size() == 0) {
			errorMsg = "请上传产品图片";
		} else if (TextUtils.isEmpty(goods.getName())) {
			errorMsg = "请输入商品名称";
		} else {
			// The flat price and stock rules apply only when there are no specs; with specs, each
			// spec is checked instead.
			if (goods.getSpecs().size() == 0) {
				if (TextUtils.isEmpty(goods.getPrice())) {
					errorMsg = "请输入价格";
					return valid;
				} else if (goods.getPrice().equals("0")) {
					errorMsg = "价格不能为0";
					return valid;
				} else if (!TextUtils.isEmpty(goods.getSpecial_price())
						&& Float.valueOf(goods.getSpecial_price()) > Float
								.valueOf(goods.getPrice())) {
					errorMsg = "促销价不能大于原价";
					return valid;
				} else if (TextUtils.isEmpty(goods.getStocks())) {
					errorMsg = "请输入库存";
					return valid;
				} else if (goods.getStocks().equals("0")) {
					errorMsg = "库存不能为0";
					return valid;
				}
			} else if (!checkSpec(goods.getSpecs())) {
				errorMsg = "请完善商品规格";
				return valid;
			}
			// The commission template is required whether or not specs are used.
			if (TextUtils.isEmpty(goods.getCommission_template_id())) {
				errorMsg = "请设置分利模板";
			} else {
				// Package count and the linked goods are required only for package goods.
				if (isPackages) {
					if (TextUtils.isEmpty(goods.getPackages())) {
						errorMsg = "请输入包装数量";
						return valid;
					} else if (TextUtils.isEmpty(goods.getPackages_goods_id())) {
						errorMsg = "请选择对应商品";
						return valid;
					}
				}
				if (goods.getType_id() == null) {
					errorMsg = "请选择商品分类";
				} else if (TextUtils.isEmpty(goods.getDescription())) {
					errorMsg = "请输入商品描述";
				} else {
					valid = true;
				}
			}
		}
		return valid;
	}

	/**
	 * Reads each spec's public fields by reflection and skips special_price. It returns false as
	 * soon as a spec field is null or stocks is negative; stocks of 0 passes and -1 fails.
	 */
	private boolean checkSpec(List<SPEC> specs) {
		boolean valid = false;
		for (int i = 0; i < specs.size(); i++) {
			SPEC spec = specs.get(i);
			Field[] fields = spec.getClass().getFields();
			for (int j = 0; j < fields.length; j++) {
				Field field = fields[j];
				field.setAccessible(true);
				Object value = null;
				try {
					value = field.get(spec);
					if (field.getName().equals("special_price")) {
						continue;
					} else if (field.getName().equals("spec") && value == null) {
						return valid;
					} else if (field.getName().equals("stocks")
							&& (Integer) value < 0) {
						return valid;
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Uses each picture's position in the full list as its index, so skipped pictures do not shift
	 * the indices that the responses map back to.
	 */
	private void uploadImages(List<PIC> pics) {
		for (int i = 0; i < pics.size(); i++) {
			if (!TextUtils.isEmpty(pics.get(i).getFilePath())) {
				uploadImageActionsCreator
						.upload(pics.get(i).getFilePath(),
								"upload-goods-image:" + i);
			}
		}
	}

	public int getCurrentUploadPicCount() {
		return currentUploadPicCount;
	}

	/**
	 * Lets a caller reset the upload counter from outside.
	 */
	public void setCurrentUploadPicCount(int currentUploadPicCount) {
		this.currentUploadPicCount = currentUploadPicCount;
	}
}
