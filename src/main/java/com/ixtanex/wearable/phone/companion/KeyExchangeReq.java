/*
 * Key-exchange request sent as JSON: a numeric type, a string content and an optional map of
 * string extras. Gson converts it using the field names mType, mContent and mExtra, and static
 * constants are left out. Boolean extras are stored as the strings "true" or "false" and read back
 * with a default when absent or empty.
 */
package com.ixtanex.wearable.phone.companion;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class KeyExchangeReq {
    private final static String TAG = KeyExchangeReq.class.getSimpleName();

    public final static int TYPE_CERT_CHAIN = 0;
    public final static int TYPE_AES = 1;
    public final static int TYPE_ACCESS_CODE = 2;
    public final static int TYPE_TEMPORARY_AES = 3;

    /**
     * Header tag that `AccessHelper` puts on the request message.
     */
    public static final String TAG_KEY_EXCHANGE_REQ = "SYSTEM.KEY_EXCHANGE.REQ";

    public static final String EXTRA_DH_P = "dh_p";
    public static final String EXTRA_DH_G = "dh_g";
    public static final String EXTRA_DH_Y = "dh_y";
    public static final String EXTRA_PAIRING_FLAG = "pairing_flag";

    private int mType;
    private String mContent;
    private Map<String, String> mExtra;

    public KeyExchangeReq(int type, String content) {
        mType = type;
        mContent = content;
    }

    /**
     * Returns null for malformed JSON and, through Gson, for null or empty input.
     */
    public static KeyExchangeReq fromJson(String json) {
        KeyExchangeReq obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(json, KeyExchangeReq.class);
        } catch (Exception e) {
            Log.e(TAG, "fromJson: ", e);
        }
        return obj;
    }

    public String getContent() {
        return mContent;
    }

    public Map<String, String> getExtra() {
        return mExtra;
    }

    public int getType() {
        return mType;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setExtra(Map<String, String> extra) {
        mExtra = extra;
    }

    /**
     * Creates the map on first use so a request without extras serialises without it.
     */
    public void setExtraString(String key, String value) {
        if (mExtra == null) {
            mExtra = new HashMap<>();
        }
        mExtra.put(key, value);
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
        final StringBuffer sb = new StringBuffer("KeyExchangeReq{");
        sb.append("mType=").append(mType);
        sb.append(", mContent='").append(mContent).append('\'');
        sb.append(", mExtra=").append(mExtra);
        sb.append('}');
        return sb.toString();
    }

    /**
     * `Boolean.parseBoolean` ignores case, so "TRUE" reads as true, while any other text such as
     * "yes" reads as false rather than the default.
     */
    public boolean getExtra(String paramName, boolean def) {
        String toRet = mExtra != null ? mExtra.get(paramName) : null;
        if (TextUtils.isEmpty(toRet)) {
            return def;
        } else {
            return Boolean.parseBoolean(toRet);
        }
    }

    public void setExtra(String paramName, boolean value) {
        if (mExtra == null) {
            mExtra = new HashMap<>();
        }
        mExtra.put(paramName, String.valueOf(value));
    }
}
