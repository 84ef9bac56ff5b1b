/*
 * Reads a reply's error code, msg text and msg_type from a JSONObject into public fields.
 */
package com.ixlevio.yidian.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LZSTATUS {
    public int error;
    public String msg;
    public int msg_type;

    public static final int FAIL = 1;
    public static final int SUCCESS = 0;
    public static final int NOT_LOGIN = -100;

    public void fromJSON(JSONObject jo) throws JSONException {
        // optInt gives 0 for a missing key, so a reply without error reads as SUCCESS.
        error = jo.optInt("error");
        msg = jo.optString("msg");
        msg_type = jo.optInt("msg_type");
    }
}
