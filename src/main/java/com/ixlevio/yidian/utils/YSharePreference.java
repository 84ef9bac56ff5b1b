/*
 * Wraps the app's private "yidian" preferences file: typed getters and setters for the server,
 * flags and counters, plus Gson JSON for the user, the goods list and saved scan progress. The
 * user is decoded once when the instance is built and then served from memory, so setUser both
 * replaces the cached object and writes it back. Every write goes through apply, which saves in
 * the background.
 */
package com.ixlevio.yidian.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.SAVE_CODES;
import com.ixlevio.yidian.bean.USER;

import java.util.List;

/**
 * The app's settings. The stored user is one cached object: callers change it in place, and
 * setUser stores it.
 */
public class YSharePreference {

    private static YSharePreference instance;
    private final Context context;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();
    private USER user;

    private YSharePreference(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("yidian", Context.MODE_PRIVATE);
        // A missing "user" key gives null, and Gson turns null JSON into a null user.
        user = gson.fromJson(sp.getString("user", null), USER.class);
    }

    public static synchronized YSharePreference getInstance() {
        // Rebuilt whenever getInstance returns another Application than the stored one, which also
        // reloads the user from disk. Must not be called before YApplication.onCreate, when there
        // is no context yet.
        if (instance == null || instance.context != YApplication.getInstance()) {
            instance = new YSharePreference(YApplication.getInstance());
        }
        return instance;
    }

    public USER getUser() {
        return user;
    }

    public void setUser(USER user) {
        this.user = user;
        // A null user stores null, which removes the "user" key.
        sp.edit().putString("user", user == null ? null : gson.toJson(user)).apply();
    }

    public String getServer() {
        // Falls back to the api_server string resource until setServer stores another address.
        return sp.getString("server", context.getString(R.string.api_server));
    }

    public void setServer(String server) {
        sp.edit().putString("server", server).apply();
    }

    public boolean isCancel() {
        // True when the flag was never written.
        return sp.getBoolean("cancel", true);
    }

    public void setCancel(boolean cancel) {
        sp.edit().putBoolean("cancel", cancel).apply();
    }

    public int getIndex_notify() {
        return sp.getInt("index_notify", 0);
    }

    public void setIndex_notify(int notify) {
        sp.edit().putInt("index_notify", notify).apply();
    }

    public int getNotify() {
        return sp.getInt("notify", 0);
    }

    public void setNotify(int notify) {
        sp.edit().putInt("notify", notify).apply();
    }

    public void setIsLoginActivity(int isLoginActivity) {
        sp.edit().putInt("is_login_activity", isLoginActivity).apply();
    }

    public List<GOODS> getGoodses() {
        // Null when nothing is stored; the TypeToken carries the element type so each entry
        // decodes as GOODS.
        return gson.fromJson(sp.getString("goodses", null), new TypeToken<List<GOODS>>() {
        }.getType());
    }

    public void setGoodses(List<GOODS> goodses) {
        sp.edit().putString("goodses", goodses == null ? null : gson.toJson(goodses)).apply();
    }

    /** Scan progress saved per goods id and level. */
    public SAVE_CODES getCodes(String goodsId, int level) {
        // Keys have the form codes_<goodsId>_<level>: goods 42 at level 2 reads codes_42_2; null
        // when nothing is saved there.
        return gson.fromJson(sp.getString("codes_" + goodsId + "_" + level, null), SAVE_CODES.class);
    }

    /** codes null clears that entry; goodsId null clears every saved entry. */
    public void saveCode(String goodsId, int level, SAVE_CODES codes) {
        SharedPreferences.Editor editor = sp.edit();
        if (goodsId == null) {
            // Every stored key with the codes_ prefix is removed and the other settings stay; all
            // removals take effect together on apply.
            for (String key : sp.getAll().keySet()) {
                if (key.startsWith("codes_")) editor.remove(key);
            }
        } else {
            // A null codes value writes null, which removes that key.
            editor.putString("codes_" + goodsId + "_" + level, codes == null ? null : gson.toJson(codes));
        }
        editor.apply();
    }
}
