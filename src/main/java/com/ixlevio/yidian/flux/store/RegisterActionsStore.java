/*
 * Handles phone registration and the forgot-password code request. It checks a mobile number
 * locally, posts it to request a validation code, and keeps the code the server returns. Later it
 * compares that code with the one the user typed before posting the register request. validateCode
 * links these steps: a check_mobile or forget_send_sms response sets it and check reads it, so
 * register must follow one of those responses. A register response is parsed into a USER, saved
 * through YSharePreference, and the store then unregisters itself.
 */
package com.ixlevio.yidian.flux.store;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.utils.LZUtils;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActionsStore extends BaseStore {
	private static RegisterActionsStore instance;
	private RestApi registAPI;
	private USER user;
	/**
	 * validateCode is the code returned by the server, and localValidate is the code the user
	 * typed.
	 */
	private String validateCode;
	private String mobile;
	private String localValidate;
	private String userName;
	private String password;
	private String code;
	private String mark;

	private RegisterActionsStore(Dispatcher dispatcher) {
		super(dispatcher);
	}

	public static RegisterActionsStore get(Dispatcher dispatcher) {
		if (instance == null) {
			instance = new RegisterActionsStore(dispatcher);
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
		// These locals share names with fields, so only the explicit this assignments below change
		// the fields.
		String mobile;
		String code;
		String mark;
		String[] paramsStr;
		RestApi registApi;
		Map<String, String> params;
		switch (action.getType()) {
		case "send-validate-code":
			mobile = (String) action.getData().get("data");
			code = (String) action.getData().get("check-code");
			mark = (String) action.getData().get("mark");
			// A failed check leaves errorMsg set and emits ERROR without sending any request.
			if (!checkMobile(mobile)) {
				status = "ERROR";
				emitStoreChange();
				break;
			}
			registAPI = new RestApi("http://api.mall.example/api.php?app=passport&act=check_mobile&version=2");
			params = new HashMap<>();
			params.put("mobile", mobile);
			params.put("code", code);
			params.put("mark", mark);
			registAPI.post(params);
			break;
		case "send-forget-validate-code":
			mobile = (String) action.getData().get("data");
			code = (String) action.getData().get("check-code");
			mark = (String) action.getData().get("mark");
			// The forgot-password flow stores mobile, code and mark in the fields; the check flow
			// above does not.
			this.mobile = mobile;
			this.code = code;
			this.mark = mark;
			if (!checkMobile(mobile)) {
				status = "ERROR";
				emitStoreChange();
				break;
			}
			registAPI = new RestApi("http://api.mall.example/api.php?app=passport&act=forget_send_sms&version=2");
			params = new HashMap<>();
			params.put("mobile", mobile);
			params.put("code", code);
			params.put("mark", mark);
			registAPI.post(params);
			break;
		case "register":
			// data is a String array in fixed order: mobile, typed code, user name and password.
			paramsStr = (String[]) action.getData().get("data");
			mobile = paramsStr[0];
			// localValidate, userName and password are assigned to the fields directly, because no
			// local shadows them.
			localValidate = paramsStr[1];
			userName = paramsStr[2];
			password = paramsStr[3];
			this.mobile = mobile;
			// Compares the typed code with the code returned by the earlier response.
			if (!check()) {
				status = "ERROR";
				emitStoreChange();
				break;
			}
			registApi = new RestApi("http://api.mall.example/api.php?app=passport&act=register");
			params = new HashMap<>();
			params.put("name", userName);
			params.put("password", password);
			params.put("mobile", mobile);
			params.put("code", localValidate);
			registApi.post(params);
			break;
		case "response-http://api.mall.example/api.php?app=passport&act=check_mobile&version=2":
			this.status = "http://api.mall.example/api.php?app=passport&act=check_mobile&version=2";
			Object object = action.getData().get("data");
			JSONObject jsonObject = (JSONObject) object;
			// optString gives an empty string when the key is missing, and check then rejects the
			// empty code.
			validateCode = jsonObject.optString("code");
			emitStoreChange();
			break;
		case "response-http://api.mall.example/api.php?app=passport&act=forget_send_sms&version=2":
			this.status = "http://api.mall.example/api.php?app=passport&act=forget_send_sms&version=2";
			object = action.getData().get("data");
			jsonObject = (JSONObject) object;
			validateCode = jsonObject.optString("code");
			// mobile is replaced by the number given in the response.
			this.mobile = jsonObject.optString("mobile");
			emitStoreChange();
			break;
		case "response-http://api.mall.example/api.php?app=passport&act=register":
			this.status = "http://api.mall.example/api.php?app=passport&act=register";
			object = action.getData().get("data");
			Type type = new TypeToken<USER>() {
			}.getType();
			jsonObject = (JSONObject) object;
			try {
				// Adds an empty shop object before parsing, so the parsed USER carries an empty
				// shop.
				jsonObject.put("shop", new JSONObject());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			user = gson.fromJson(object.toString(), type);
			this.status = "http://api.mall.example/api.php?app=passport&act=register";
			setUser(user);
			// After a successful register, this store receives no further dispatcher actions, yet
			// get still returns this same instance.
			dispatcher.unregister(this);
			emitStoreChange();
			break;
		default:
			break;
		}
	}

	/**
	 * Static, so the user can be saved without a store instance.
	 */
	public static void setUser(USER user) {
		YSharePreference ySharePreference = YSharePreference.getInstance();
		ySharePreference.setUser(user);
	}

	private boolean checkMobile(String mobile) {
		boolean valid = false;
		if (!LZUtils.isMobile(mobile)) {
			errorMsg = "请输入正确的手机号码";
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Rules are applied in order: the code must be non-empty and match, then user name, then
	 * password; only the first failing message is kept.
	 */
	private boolean check() {
		boolean valid = false;
		if (!TextUtils.isEmpty(validateCode)
				&& validateCode.equals(localValidate)) {
			if (TextUtils.isEmpty(userName)) {
				errorMsg = "请填写用户名";
			} else if (TextUtils.isEmpty(password)) {
				errorMsg = "请输入密码";
			} else {
				valid = true;
			}
		} else {
			errorMsg = "验证码不匹配";
		}
		return valid;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
