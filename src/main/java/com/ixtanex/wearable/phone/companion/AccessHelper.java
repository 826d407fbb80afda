/*
 * Tracks access to the companion for one Bluetooth address. `init` loads a stored access code and
 * a reusable request id from private shared preferences, and creates and stores a random id when
 * none exists. `generateAccessMsg` wraps either the code or the id in a key-exchange request
 * protobuf. `onKeyExchangeResp` updates status and error code from the peer's reply and persists
 * any granted code. Call `init` first, because it supplies the context and address that the
 * preference writes use; the static `disconnectAndReset` clears both stored values for an address.
 */
package com.ixtanex.wearable.phone.companion;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.ixtanex.wearable.phone.companion.proto.Companion;

import java.security.SecureRandom;

public class AccessHelper {
    private final static String TAG = SecurityHelper.class.getSimpleName();

    private final static String ACCESS_SHARED_PREF = "access_shared_pref";
    private final static String PREF_ACCESS_CODE_PREFIX = "access_code_";
    private final static String PREF_REQUEST_ID_PREFIX = "request_id_";

    private Context context;
    private String btAddress;
    private int accessStatus = AccessState.ACCESS_NOT_ALLOW;
    private int errorCode = AccessState.CODE_SUCCESS;
    private String accessCode;
    private String accessRequestId;

    /**
     * Assigns the field and stores the code under "access_code_" plus the current address; an
     * empty or null code is skipped entirely, so a previously stored code stays in preferences.
     */
    private void saveAccessCode(final String accessCode) {
        if (TextUtils.isEmpty(accessCode)) {
            Log.w(TAG, "saveAccessCode: empty accessCode");
            return;
        }
        this.accessCode = accessCode;
        SharedPreferences sp = context.getSharedPreferences(ACCESS_SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_ACCESS_CODE_PREFIX + btAddress, accessCode);
        editor.apply();
    }

    /**
     * Uses the context from `init` but the address passed here, which may differ from the one this
     * instance was initialised with.
     */
    public void disconnectAndReset(final String btAddress) {
        disconnectAndReset(context, btAddress);
    }

    /**
     * A stored access code takes priority; otherwise the persistent request id is sent. Both cases
     * use the access-code request type.
     */
    public byte[] generateAccessMsg() {
        KeyExchangeReq req;
        if (!TextUtils.isEmpty(accessCode)) {
            req = new KeyExchangeReq(KeyExchangeReq.TYPE_ACCESS_CODE, accessCode);
        } else {
            req = new KeyExchangeReq(KeyExchangeReq.TYPE_ACCESS_CODE, this.accessRequestId);
        }
        // Same test as above, so the pairing extra ("true") is added only when the request id is
        // sent instead of a code.
        if (TextUtils.isEmpty(accessCode)) {
            req.setExtra(KeyExchangeReq.EXTRA_PAIRING_FLAG, true);
        }
        String json = req.toJson();
        Log.i(TAG, "generateAccessMsg: req type - " + req.getType());
        Companion.Message msg = Companion.Message.newBuilder()
                .setHeader(Companion.Header.newBuilder()
                        .setMessageTag(KeyExchangeReq.TAG_KEY_EXCHANGE_REQ)
                        .setMessageFlag(InternalMsgFlag.MESSAGE_FLAG_INTERNAL_TEMPORARY_ENCRYPT)
                        .setTimestamp(System.currentTimeMillis())
                        .build())
                .setPayload(ByteString.copyFrom(json.getBytes()))
                .build();
        return msg.toByteArray();
    }

    public int getAccessStatus() {
        return accessStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Each call resets status to not allowed and error to success before reloading the stored
     * values for this address.
     */
    public void init(final Context context, final String btAddress) {
        this.context = context;
        this.btAddress = btAddress;
        accessStatus = AccessState.ACCESS_NOT_ALLOW;
        errorCode = AccessState.CODE_SUCCESS;
        SharedPreferences sp = context.getSharedPreferences(ACCESS_SHARED_PREF, Context.MODE_PRIVATE);
        accessCode = sp.getString(PREF_ACCESS_CODE_PREFIX + btAddress, null);
        //复用requestId
        accessRequestId = sp.getString(PREF_REQUEST_ID_PREFIX + btAddress, null);
        // The id is a SecureRandom long in decimal, possibly negative. It is stored so every later
        // `init` for the same address reuses it until `disconnectAndReset` removes it.
        if (TextUtils.isEmpty(accessRequestId)) {
            accessRequestId = String.valueOf(new SecureRandom().nextLong());
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(PREF_REQUEST_ID_PREFIX + btAddress, accessRequestId);
            editor.apply();
        }
    }

    /**
     * A null reply or one of another type leaves all state unchanged and just returns the current
     * status. For a matching reply, `errorCode` takes the reply code whether it succeeded or not.
     * A failed reply keeps the stored code in preferences.
     */
    public int onKeyExchangeResp(KeyExchangeResp resp) {
        if (resp != null && resp.getType() == KeyExchangeReq.TYPE_ACCESS_CODE) {
            errorCode = resp.getCode();
            if (resp.getCode() == AccessState.CODE_SUCCESS) {
                accessCode = resp.getExtra(KeyExchangeResp.EXTRA_ACCESS_CODE, null);
                // Without an access code only pairing is allowed
                if (TextUtils.isEmpty(accessCode)) {
                    accessStatus = AccessState.ACCESS_ONLY_PAIRING;
                } else {
                    accessStatus = AccessState.ACCESS_ALL_ALLOW;
                }
                saveAccessCode(accessCode);
            } else {
                accessStatus = AccessState.ACCESS_NOT_ALLOW;
            }
        }
        return accessStatus;
    }

    /**
     * Removes both keys for the address; fields of existing instances keep their in-memory values.
     */
    public static void disconnectAndReset(Context context, final String btAddress) {
        SharedPreferences sp = context.getSharedPreferences(ACCESS_SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(PREF_REQUEST_ID_PREFIX + btAddress);
        editor.remove(PREF_ACCESS_CODE_PREFIX + btAddress);
        editor.apply();
    }
}
