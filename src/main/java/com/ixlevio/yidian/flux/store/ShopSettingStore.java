/*
 * Edits the seller's shop. Name changes, description changes and whole-shop updates are all posted
 * to one edit_info endpoint. The response shop is merged with the last name and description sent,
 * then written back onto the logged-in user held by LoginStore. Avatar and background actions only
 * set an image URL on the local shop and emit, without sending a request. getShop reloads the shop
 * from LoginStore and overwrites the local field.
 */
package com.ixlevio.yidian.flux.store;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class ShopSettingStore extends BaseStore {

	/**
	 * Starts non-null so the avatar and background setters work before any shop has loaded.
	 */
	private SHOP shop = new SHOP();
	private String shopName;
	private static ShopSettingStore instance;
	private String description;
	private RestApi restApi;

	private ShopSettingStore(Dispatcher dispatcher) {
		super(dispatcher);
		// One RestApi instance is reused for all three kinds of post.
		restApi = new RestApi("http://api.mall.example/api.php?app=eshop&act=edit_info");
	}

	public static ShopSettingStore get(Dispatcher dispatcher) {
		if (instance == null) {
			instance = new ShopSettingStore(dispatcher);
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
		Map<String, String> params;
		switch (action.getType()) {
		case "set-shop-name":
			params = new HashMap<>();
			// shopName is kept so updateShop can apply it to the response shop.
			shopName = (String) action.getData().get("shop-name");
			params.put("name", shopName);
			restApi.post(params);
			break;
		case "set-shop-description":
			Map<String, String> paramsDesc = new HashMap<>();
			description = (String) action.getData().get(
					"shop-description");
			paramsDesc.put("description", description);
			restApi.post(paramsDesc);
			break;
		case "set-shop":
			params = new HashMap<>();
			// The Jackson ObjectMapper turns the SHOP bean into a map of property names to values,
			// which is posted as the params.
			ObjectMapper m = new ObjectMapper();
			shop = (SHOP) action.getData().get("shop");
			Map<String, String> shopParams = m.convertValue(shop, Map.class);
			restApi.post(shopParams);
			break;
		case "set-shop-avatar":
			String shopAvatar = (String) action.getData().get(
					"image-url");
			shop.setAvatar(shopAvatar);
			status = "set-shop-avatar";
			emitStoreChange();
			break;
		case "set-shop-background":
			String shopBackground = (String) action.getData().get(
					"image-url");
			shop.setPoster_pic(shopBackground);
			status = "set-shop-background";
			emitStoreChange();
			break;
		case "response-http://api.mall.example/api.php?app=eshop&act=edit_info":
			Object object = action.getData().get("data");
			Type type = new TypeToken<SHOP>() {
			}.getType();
			// The parsed response replaces the local shop.
			shop = gson.fromJson(object.toString(), type);
			updateShop();
			// A generic status shared by every edit_info response, whichever edit caused it.
			this.status = "response-";
			emitStoreChange();
			break;
		default:
			break;
		}
	}

	/**
	 * Reapplies the last name and description that were sent. These fields are never cleared, so
	 * they also apply to every later response.
	 */
	private void updateShop() {
		if (!TextUtils.isEmpty(shopName)) {
			shop.setName(shopName);
		}
		if (!TextUtils.isEmpty(description)) {
			shop.setDescription(description);
		}
		setShop(shop);
	}

	public SHOP getShop() {
		// LoginStore.get is called before the static getUser; its return value is unused.
		LoginStore.get(dispatcher);
		USER user = LoginStore.getUser();
		shop = user.getShop();
		return shop;
	}

	/**
	 * Writes the shop onto the logged-in user, saves that user through LoginStore, and keeps a
	 * local copy.
	 */
	public void setShop(SHOP shop) {
		LoginStore.get(dispatcher);
		USER user = LoginStore.getUser();
		user.setShop(shop);
		LoginStore.setUser(user);
		this.shop = shop;
	}
}
