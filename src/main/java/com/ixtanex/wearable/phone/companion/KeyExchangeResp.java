/*
 * Key-exchange reply sent as JSON: a type, a result code (0 success, 1 generic failure) and
 * optional string extras, converted by Gson under the field names mType, mCode and mExtra.
 * `AccessHelper` reads its type and code and takes the access code from the extras.
 */
package com.ixtanex.wearable.phone.companion;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class KeyExchangeResp {
    private final static String TAG = KeyExchangeResp.class.getSimpleName();

    public static final String TAG_KEY_EXCHANGE_RESP = "SYSTEM.KEY_EXCHANGE.RESP";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_GENERIC_FAILURE = CODE_SUCCESS + 1;

    public final static String EXTRA_CONTENT = "content";
    public final static String EXTRA_ACCESS_CODE = "access_code";

    private int mType;
    private int mCode;
    private Map<String, String> mExtra;

    public KeyExchangeResp(int type, int code) {
        mType = type;
        mCode = code;
    }

    /**
     * Returns null for malformed, null or empty JSON instead of throwing.
     */
    public static KeyExchangeResp fromJson(String json) {
        KeyExchangeResp obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(json, KeyExchangeResp.class);
        } catch (Exception e) {
            Log.e(TAG, "fromJson: ", e);
        }
        return obj;
    }

    public int getCode() {
        return mCode;
    }

    public Map<String, String> getExtra() {
        return mExtra;
    }

    public int getType() {
        return mType;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setExtra(Map<String, String> extra) {
        mExtra = extra;
    }

    public void setType(int type) {
        mType = type;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("KeyExchangeResp{");
        sb.append("mType=").append(mType);
        sb.append(", mCode=").append(mCode);
        sb.append(", mExtra=").append(mExtra);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Falls back to the default for a missing map, a missing key or an empty string, so an empty
     * access code reads as null in `AccessHelper`.
     */
    public String getExtra(String paramName, String def) {
        String toRet = mExtra != null ? mExtra.get(paramName) : null;
        if (TextUtils.isEmpty(toRet)) {
            return def;
        } else {
            return toRet;
        }
    }

    /**
     * Creates the map on first use; the `HashMap` also accepts a null value.
     */
    public void setExtra(String paramName, String value) {
        if (mExtra == null) {
            mExtra = new HashMap<>();
        }
        mExtra.put(paramName, value);
    }
}
