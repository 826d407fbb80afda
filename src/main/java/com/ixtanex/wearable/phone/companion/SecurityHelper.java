/*
 * Handles the phone side of key exchange with a watch. It builds protobuf key-exchange request and
 * response messages with JSON payloads, manages a temporary AES key set up through a
 * Diffie-Hellman public key and a formal AES key delivered encrypted for the phone certificate,
 * and encrypts or decrypts payloads with either key. Certificate and decryption work goes to a
 * SecurityProvider set through setSecurityProvider; without one, those calls do nothing. A cert
 * chain sent to a device waits in a concurrent map until the watch reports status 0. It is then
 * saved in SharedPreferences under the device address, so a later request can skip resending an
 * unchanged chain.
 */
package com.ixtanex.wearable.phone.companion;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.util.Consumer;

import com.google.protobuf.ByteString;
import com.ixtanex.wearable.phone.companion.proto.Companion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.interfaces.DHPublicKey;

import app.util2.FeatureFlags;

public class SecurityHelper {
    private static final String TAG = "SecurityHelper";

    private static final String PHONE_CERT_SHARED_PREF = "phone_cert_shared_pref";

    /**
     * Radix used to write the DH prime, generator and public value as decimal strings in the
     * temporary key request.
     */
    private static final int DH_VALUE_RADIX = 10;

    /**
     * Null until setSecurityProvider runs. While null, every call that needs the provider is
     * skipped and its callback never fires.
     */
    private SecurityProvider mSecurityProvider;
    private final AesWithDh temporaryAes;
    private final Aes formalAes;
    private final Context mContext;
    /**
     * Holds the chain sent to each device address that the watch has not yet confirmed.
     * ConcurrentHashMap rejects null keys and values, so both must be non-null when stored.
     */
    private Map<String, String> pendingCertChangeForDevice = new ConcurrentHashMap<>();

    public SecurityHelper(Context context) {
        // Keeps the application context, which outlives any Activity passed in and is used later
        // for SharedPreferences.
        mContext = context.getApplicationContext();
        this.temporaryAes = new AesWithDh();
        this.formalAes = new Aes();
    }

    private byte[] buildPhoneCertReq(String phoneUserChain) {
        PhoneUserInfo userInfo = PhoneUserInfo.fromJson(phoneUserChain);
        if(null != userInfo) {
            // The parsed user info is sent with its chain field set to "", so the request carries
            // the other user-info fields but not the chain string.
            userInfo.setPhoneUserChain("");
        } else {
            Log.w(TAG, "buildPhoneCertReq: can't parse phoneUserInfo from chain");
            // Callers receive null instead of message bytes when the chain can't be parsed.
            return null;
        }

        KeyExchangeReq setPhoneCertReq = new KeyExchangeReq(0, userInfo.toJson());
        if (FeatureFlags.isEnabled()) {
            Log.d(TAG, "buildPhoneCertReq: " + setPhoneCertReq.toJson());
        }

        // The header flag is Integer.MIN_VALUE here and in generateKeyExchangeResp, but 0 in the
        // temporary AES request.
        Companion.Message protoMessage = Companion.Message.newBuilder()
                .setHeader(Companion.Header.newBuilder()
                        .setMessageTag("SYSTEM.KEY_EXCHANGE.REQ")
                        .setMessageFlag(Integer.MIN_VALUE)
                        .setTimestamp(System.currentTimeMillis())
                        .build())
                .setPayload(ByteString.copyFrom(setPhoneCertReq.toJson().getBytes()))
                .build();
        return protoMessage.toByteArray();
    }

    private byte[] buildTemporaryAesReqMsg(DHPublicKey dhPublicKey) {
        KeyExchangeReq aesCensorReq = new KeyExchangeReq(3, null);
        // A null key still produces a type 3 request, just without the dh_p, dh_g and dh_y extras.
        if(null != dhPublicKey) {
            aesCensorReq.setExtraString("dh_p", dhPublicKey.getParams().getP().toString(DH_VALUE_RADIX));
            aesCensorReq.setExtraString("dh_g", dhPublicKey.getParams().getG().toString(DH_VALUE_RADIX));
            aesCensorReq.setExtraString("dh_y", dhPublicKey.getY().toString(DH_VALUE_RADIX));
        }

        String jsonMsg = aesCensorReq.toJson();
        Log.i(TAG, "buildTemporaryAesReqMsg: " + jsonMsg);
        Companion.Message protoMessage = Companion.Message.newBuilder()
                .setHeader(Companion.Header.newBuilder()
                        .setMessageTag("SYSTEM.KEY_EXCHANGE.REQ")
                        .setMessageFlag(0)
                        .setTimestamp(System.currentTimeMillis())
                        .build())
                .setPayload(ByteString.copyFrom(jsonMsg.getBytes()))
                .build();
        return protoMessage.toByteArray();
    }

    private void decryptWithPhoneCert(byte[] bs,
            Consumer<byte[]> resultCb) {
        // Without a provider this is a no-op, and resultCb is never invoked.
        if (mSecurityProvider != null) {
            mSecurityProvider.decryptWithPhoneCert(bs, resultCb);
        }
    }

    public enum AesKeyType {
        FORMAL,
        TEMPORARY;
    }

    public void decryptPayload(byte[] data, Consumer<byte[]> success, AesKeyType aesKeyType) {
        // Any value other than FORMAL, including null, selects the temporary key; encryptPayload
        // chooses the same way.
        if(aesKeyType == AesKeyType.FORMAL) {
            formalAes.decrypt(data, success);
        } else {
            temporaryAes.decrypt(data, success);
        }
    }

    public void disconnectAndReset(String deviceAddress) {
        disconnectAndReset(mContext, deviceAddress);
    }

    public void encryptPayload(byte[] data, Consumer<byte[]> success, AesKeyType aesKeyType) {
        if(aesKeyType == AesKeyType.FORMAL) {
            formalAes.encrypt(data, success);
        } else {
            temporaryAes.encrypt(data, success);
        }
    }

    public byte[] generateKeyExchangeResp(KeyExchangeReq req, boolean result) {
        // A true result maps to 0 and false to 1, matching SecurityProvider's STATUS_SUCCESS and
        // STATUS_GENERIC_ERR. The response echoes the request's type.
        KeyExchangeResp dhKeyExchangeResp = new KeyExchangeResp(req.getType(), result?0:1);
        Companion.Message protoMessage = Companion.Message.newBuilder()
                .setHeader(Companion.Header.newBuilder()
                        .setMessageTag("SYSTEM.KEY_EXCHANGE.RESP")
                        .setMessageFlag(Integer.MIN_VALUE)
                        .setTimestamp(System.currentTimeMillis())
                        .build())
                .setPayload(ByteString.copyFrom(dhKeyExchangeResp.toJson().getBytes()))
                .build();
        return protoMessage.toByteArray();
    }

    public void generatePhoneCertChainMsg(String deviceAddress, Consumer<byte[]> resultCb) {
        if (mSecurityProvider != null) {
            mSecurityProvider.getPhoneUserInfo(new Consumer<String>() {
                @Override
                public void accept(String chain) {
                    // An empty chain is only logged, and the method goes on to compare and send
                    // it.
                    if(TextUtils.isEmpty(chain)) {
                        Log.w(TAG, "generatePhoneCertChainMsg, accept: chain is empty");
                    }
                    String sentChain = mContext.getSharedPreferences(PHONE_CERT_SHARED_PREF, Context.MODE_PRIVATE)
                            .getString(deviceAddress, null);
                    // TextUtils.equals treats two nulls as equal. For example, stored "abc" and
                    // new "abc" skip the send; stored null and new "abc" send; stored null and new
                    // null also take this skip branch.
                    if(TextUtils.equals(chain, sentChain)) {
                        //do not need to send cert chain again
                        Log.i(TAG, "accept: phone cert chain sent before, don't send again");
                        // This call passes null rather than the chain, so the message depends on
                        // how PhoneUserInfo.fromJson treats null. buildPhoneCertReq hands back
                        // null when that parse gives null.
                        resultCb.accept(buildPhoneCertReq(null));
                        return;
                    }
                    Log.i(TAG, "accept: send phone cert chain to watch");
                    // Recorded before sending so that onPhoneCertChainResult can persist the chain
                    // once the watch confirms it.
                    pendingCertChangeForDevice.put(deviceAddress, chain);
                    resultCb.accept(buildPhoneCertReq(chain));
                }
            });
        }
    }

    public void generateTemporaryAesReq(Consumer<byte[]> requestCb) {
        try {
            // The temporary key is refreshed before every request, and its public key is read only
            // after that refresh.
            temporaryAes.refresh();
            requestCb.accept(buildTemporaryAesReqMsg(temporaryAes.getPublicKey()));
        } catch (Exception e) {
            // On any failure the caller still gets a callback, with null in place of message
            // bytes.
            requestCb.accept(null);
            Log.e(TAG, "generateNewAesKey: ", e);
        }
    }

    public void onFormalAesKey(String encAesKey, Consumer<Boolean> createResult) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input. The outer catch
            // turns that into a false result.
            byte[] decoded = Base64.decode(encAesKey, Base64.DEFAULT);
            decryptWithPhoneCert(decoded, new Consumer<byte[]>() {
                @Override
                public void accept(byte[] bytes) {
                    try {
                        // Replaces the formal key with the decrypted bytes. The reported result is
                        // whatever isAesReady says after the refresh.
                        formalAes.refresh(bytes);
                        createResult.accept(formalAes.isAesReady());
                    } catch (Exception e) {
                        Log.e(TAG, "onNewAesKey: error to create AES key from bytes", e);
                        createResult.accept(false);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "onNewAesKey: ", e);
            createResult.accept(false);
        }
    }

    public void onPhoneCertChainResult(String deviceAddress, int statusCode) {
        if(statusCode == 0) {
            // The pending chain is removed only on status 0. On any other status it stays in the
            // map and nothing is saved.
            String chain = pendingCertChangeForDevice.remove(deviceAddress);
            // An empty or missing pending chain is not written, so the stored entry for the device
            // is left unchanged.
            if(!TextUtils.isEmpty(chain)) {
                SharedPreferences.Editor editor = mContext
                        .getSharedPreferences(PHONE_CERT_SHARED_PREF, Context.MODE_PRIVATE).edit();
                editor.putString(deviceAddress, chain);
                editor.apply();
            }
        }
        // The provider is told the status on every result, success or not.
        if(null != mSecurityProvider) {
            mSecurityProvider.onPhoneWatchCertSync(statusCode);
        }
    }

    public void onTemporaryAesKeyResp(String jsonPayload, Consumer<Boolean> keyResult) {
        try {
            // Passes on whatever onReceivePublicKey returns; any exception it throws becomes
            // false.
            keyResult.accept(temporaryAes.onReceivePublicKey(jsonPayload));
        } catch (Exception e) {
            Log.e(TAG, "onTemporaryAesKeyResp: ", e);
            keyResult.accept(false);
        }
    }

    public void setSecurityProvider(SecurityProvider securityProvider) {
        this.mSecurityProvider = securityProvider;
    }

    /**
     * Removes the chain stored for the device, so the next generatePhoneCertChainMsg sends the
     * chain again. apply writes asynchronously, and the pending map is not touched.
     */
    public static void disconnectAndReset(Context context, String deviceAddress) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(PHONE_CERT_SHARED_PREF, Context.MODE_PRIVATE).edit();
        editor.remove(deviceAddress);
        editor.apply();
    }
}
