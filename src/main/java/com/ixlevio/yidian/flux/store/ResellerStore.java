/*
 * Loads a paged list of reseller shops, either by sort order or by keyword, and asks the server to
 * delete a reseller. Load actions clear the list on page 0 and send a GET request. Each list
 * response parses a JSON array of SHOP and appends it, so later pages add to earlier ones. All
 * three list responses set the same status, so listeners handle them alike; the delete response
 * only sets its own status.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResellerStore extends BaseStore {
	private static ResellerStore instance;
	/**
	 * Accumulates results across pages; the getter returns this live list.
	 */
	private List<SHOP> resellers = new ArrayList<SHOP>();
	private Object object;
	private Type type;

	private ResellerStore(Dispatcher dispatcher) {
		super(dispatcher);
	}

	public static ResellerStore get(Dispatcher dispatcher) {
		if (instance == null) {
			instance = new ResellerStore(dispatcher);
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
		switch (action.getType()) {
		case "load-resellers":
			String orderBy = (String) action.getData().get("data");
			int page = (int) action.getData().get("page");
			// Page 0 starts a new listing; any other page appends to the current one.
			if (page == 0) {
				resellers.clear();
			}
			RestApi restApi = new RestApi("http://api.mall.example/api.php?app=eshop&act=resellers");
			Map<String, String> params = new HashMap<String, String>();
			params.put("orderby", orderBy);
			restApi.get(params, page);
			break;
		case "load-resellers-by-keyword":
			page = (int) action.getData().get("page");
			String keyword = (String) action.getData().get("data");
			if (page == 0) {
				resellers.clear();
			}
			// The "by-keyword" tag matches the response case whose type is the resellers URL
			// followed by by-keyword.
			RestApi restApi2 = new RestApi("http://api.mall.example/api.php?app=eshop&act=resellers", "by-keyword");
			params = new HashMap<String, String>();
			params.put("keyword", keyword);
			restApi2.get(params, page);
			break;
		case "response-http://api.mall.example/api.php?app=eshop&act=resellers":
			object = action.getData().get("data");
			type = new TypeToken<List<SHOP>>() {
			}.getType();
			// An empty-string payload adds nothing and emits no change.
			if (!object.equals("")) {
				List<SHOP> temp = gson.fromJson(object.toString(),
						type);
				resellers.addAll(temp);
				status = "http://api.mall.example/api.php?app=eshop&act=resellers";
				emitStoreChange();
			}
			break;
		// Handled exactly like the plain resellers response, for a type ending in
		// resellersresellers.
		case "response-http://api.mall.example/api.php?app=eshop&act=resellersresellers":
			object = action.getData().get("data");
			type = new TypeToken<List<SHOP>>() {
			}.getType();
			if (!object.equals("")) {
				List<SHOP> temp2 = gson.fromJson(object.toString(),
						type);
				resellers.addAll(temp2);
				status = "http://api.mall.example/api.php?app=eshop&act=resellers";
				emitStoreChange();
			}
			break;
		case "response-http://api.mall.example/api.php?app=eshop&act=resellersby-keyword":
			object = action.getData().get("data");
			Type type3 = new TypeToken<List<SHOP>>() {
			}.getType();
			if (!object.equals("")) {
				List<SHOP> temp3 = gson.fromJson(object.toString(),
						type3);
				resellers.addAll(temp3);
				// Uses the same status as the plain load, so listeners do not separate keyword
				// results.
				status = "http://api.mall.example/api.php?app=eshop&act=resellers";
				emitStoreChange();
			}
			break;
		case "cancel-resellers":
			String id = (String) action.getData().get("data");
			// Only posts shop_id; the local list is left unchanged and just the response status is
			// emitted.
			RestApi cancelAPI = new RestApi("http://api.mall.example/api.php?app=eshop&act=reseller_delete");
			Map<String, String> cancelParam = new HashMap<String, String>();
			cancelParam.put("shop_id", id);
			cancelAPI.post(cancelParam);
			break;
		case "response-http://api.mall.example/api.php?app=eshop&act=reseller_delete":
			status = "http://api.mall.example/api.php?app=eshop&act=reseller_delete";
			emitStoreChange();
			break;
		default:
			break;
		}
	}

	public List<SHOP> getResellers() {
		return resellers;
	}

	/**
	 * Replaces the list reference, and later pages then append to the new list.
	 */
	public void setResellers(List<SHOP> resellers) {
		this.resellers = resellers;
	}

}
