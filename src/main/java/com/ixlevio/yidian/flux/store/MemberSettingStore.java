/*
 * Keeps the logged-in member's profile and avatar in step between the UI, the backend and
 * YSharePreference. A request action arriving through onAction posts to one of several endpoints.
 * The matching "response-" action then parses the returned data, sets status to the endpoint
 * string and emits a change; some of these responses also persist the user through setUser.
 * getUser reloads the user field from preferences on every call, so after each call the field
 * mirrors persisted state. The avatar is held in a static field and read through getAvatar.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.utils.YSharePreference;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class MemberSettingStore extends BaseStore {

    private static MemberSettingStore instance;

    /**
     * Working copy of the profile: check validates this object before an edit is posted, and
     * parsed responses and each getUser call replace it.
     */
    private USER user = new USER();

    private RestApi restApi = new RestApi(
            "http://backend.example/api.php?app=member&act=edit_info");
    private RestApi eshopApi = new RestApi(
            "http://backend.example/api.php?app=eshop&act=edit_info");
    private RestApi avatarApi = new RestApi(
            "http://backend.example/api.php?app=member&act=avatar");

    private MemberSettingStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Lazily creates the single store; later calls ignore their dispatcher argument and return the
     * first instance.
     */
    public static MemberSettingStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new MemberSettingStore(dispatcher);
        }
        return instance;
    }

    @Override
    Store.StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    private static String avatar;

    @Override
    @Subscribe
    public void onAction(Action action) {
        super.onAction(action);
        switch (action.getType()) {
            case "set-user":
                // Validation runs before any network call. On failure only the check-false status
                // and errorMsg are published; on success nothing is emitted until the response
                // action arrives.
                if (!check()) {
                    status = "check-false";
                    emitStoreChange();
                    break;
                }
                ObjectMapper m = new ObjectMapper();
                // Jackson flattens the USER bean into a map keyed by field name, which is posted
                // as the form parameters.
                Map<String, String> params = m.convertValue(user, Map.class);
                restApi.post(params);
                break;
            case "save-avatar":
                // Cached before the upload completes, so getAvatar already returns the new value
                // while the request is pending.
                avatar = (String) action.getData().get("avatar");
                Map<String, String> avatarParams = new HashMap<>();
                avatarParams.put("avatar", avatar);
                avatarApi.post(avatarParams);
                break;
            case "get-user-info":
                RestApi restApi = new RestApi("http://backend.example/api.php?app=home&act=index");
                restApi.post(null);
                break;
            case "response-http://backend.example/api.php?app=member&act=edit_info":
                status = "http://backend.example/api.php?app=member&act=edit_info";
                Object object = action.getData().get("data");
                Type type = new TypeToken<USER>() {
                }.getType();
                // This result is persisted through setUser; the eshop response below is not.
                user = gson.fromJson(object.toString(), type);
                setUser(user);
                emitStoreChange();
                break;
            case "response-http://backend.example/api.php?app=eshop&act=edit_info":
                status = "http://backend.example/api.php?app=eshop&act=edit_info";
                Object eshopObject = action.getData().get("data");
                Type eshopType = new TypeToken<USER>() {
                }.getType();
                user = gson.fromJson(eshopObject.toString(), eshopType);
                // Only the avatar is kept from the eshop result; preferences still hold the older
                // user.
                avatar = user.getAvatar();
                emitStoreChange();
                break;
            case "response-http://backend.example/api.php?app=member&act=avatar":
                status = "http://backend.example/api.php?app=member&act=avatar";
                Object avatarObject = action.getData().get("data");
                // Starts from the persisted user rather than the field, so other stored fields
                // survive when only the avatar changes.
                user = getUser();
                user.setAvatar((String) avatarObject);
                setUser(user);
                avatar = user.getAvatar();
                emitStoreChange();
                break;
            case "set-avatar":
                // Purely local: the image URL is persisted without contacting the backend.
                status = "set-avatar";
                String userAvatar = (String) action.getData().get("image-url");
                user = getUser();
                user.setAvatar(userAvatar);
                setUser(user);
                emitStoreChange();
                break;
            case "response-http://backend.example/api.php?app=home&act=index":
                status = "get-user-info";
                Object data = action.getData().get("data");
                // data must be an org.json JSONObject here. A missing member key leaves the stored
                // user unchanged but still emits with status get-user-info.
                JSONObject member = ((JSONObject) data).optJSONObject("member");
                if (member != null) {
                    user = gson.fromJson(member.toString(), new TypeToken<USER>() {
                    }.getType());
                    setUser(user);
                }
                emitStoreChange();
                break;
        }
    }

    public USER getUser() {
        YSharePreference ySharePreference = YSharePreference.getInstance();
        user = ySharePreference.getUser();
        return user;
    }

    public static void setUser(USER user) {
        YSharePreference ySharePreference = YSharePreference.getInstance();
        ySharePreference.setUser(user);
    }

    /**
     * Returns true only when both the real name and the mobile pass; otherwise it sets the
     * inherited errorMsg for the first failing field. Because the name pattern uses *, an empty
     * name passes.
     */
    private boolean check() {
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]*");
        Matcher m = p.matcher(user.getReal_name());
        boolean result = false;
        if (!m.matches()) {
            errorMsg = "请输入正确的中文姓名";
        } else {
            // Accepts eleven digits starting with 13x, 15x other than 154, or 18x. For example,
            // 15912345678 matches, while 15412345678 and 17012345678 do not.
            p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
            if (!p.matcher(user.getMobile()).matches()) {
                errorMsg = "请输入正确的手机号码";
            } else {
                result = true;
            }
        }
        return result;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
