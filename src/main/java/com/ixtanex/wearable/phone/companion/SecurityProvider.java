/*
 * Callbacks SecurityHelper relies on to fetch the phone user-info chain, decrypt with the phone
 * certificate and report the watch's cert sync status.
 */
package com.ixtanex.wearable.phone.companion;

import androidx.core.util.Consumer;

import java.security.PrivateKey;

public interface SecurityProvider {
    int STATUS_SUCCESS = 0;
    int STATUS_GENERIC_ERR = 1;

    void decryptWithPhoneCert(byte[] data, Consumer<byte[]> success);

    void getPhonePrivateKey(Consumer<PrivateKey> success);

    void getPhoneUserInfo(Consumer<String> success);

    boolean isPhoneUserInfoReady();

    void onPhoneWatchCertSync(int code);

    void registerPhoneUserInfoReady(Consumer<Boolean> ready);
}
