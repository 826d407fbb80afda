/*
 * Holds one AES key and encrypts or decrypts with AES/CBC/PKCS5Padding, handing each result to a
 * callback instead of returning it. A missing key or any failure delivers null. The wire format is
 * a 16-byte random IV followed by the ciphertext, so decrypt reads the IV back from the front. All
 * public methods lock the instance, and the key is set by `refresh` or by a subclass through the
 * protected field.
 */
package com.ixtanex.wearable.phone.companion;

import android.util.Log;

import androidx.core.util.Consumer;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Aes {
    private final static String TAG = Aes.class.getSimpleName();

    /**
     * Null means no key yet; subclasses assign a derived key here directly.
     */
    protected SecretKey aesKey;

    public synchronized void decrypt(byte[] text, Consumer<byte[]> callback) {
        try {
            if (aesKey == null) {
                Log.i(TAG, "decrypt: mAesKey is null");
                callback.accept(null);
                return;
            }
            // Input must carry more than the IV: 16 bytes is rejected, while 32 bytes splits into
            // a 16-byte IV and one 16-byte cipher block. A null input throws inside the try and
            // yields null.
            if (text.length <= 16) {
                Log.i(TAG, "decrypt: message is too short");
                callback.accept(null);
                return;
            }

            // The first 16 bytes carry the IV
            byte[] ivBuf = new byte[16];
            System.arraycopy(text, 0, ivBuf, 0, 16);
            IvParameterSpec iv = new IvParameterSpec(ivBuf);
            byte[] textBuf = new byte[text.length - 16];
            System.arraycopy(text, 16, textBuf, 0, textBuf.length);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, iv);
            byte[] result = cipher.doFinal(textBuf);
            callback.accept(result);
        } catch (Exception e) {
            Log.e(TAG, "decrypt: ", e);
            callback.accept(null);
        }
    }

    /**
     * A fresh IV is drawn per call. Output length is 16 plus the padded ciphertext, so a 10-byte
     * plaintext pads to 16 and returns 32 bytes.
     */
    public synchronized void encrypt(byte[] text, Consumer<byte[]> callback) {
        if (aesKey == null) {
            Log.w(TAG, "encrypt: AES key not ready");
            callback.accept(null);
            return;
        }
        try {
            byte[] ivBuf = new byte[16];
            new SecureRandom().nextBytes(ivBuf);
            IvParameterSpec iv = new IvParameterSpec(ivBuf);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, iv);
            byte[] result = cipher.doFinal(text);
            byte[] encrypted = new byte[result.length + 16];
            System.arraycopy(ivBuf, 0, encrypted, 0, 16);
            System.arraycopy(result, 0, encrypted, 16, result.length);
            callback.accept(encrypted);
        } catch (Exception e) {
            Log.e(TAG, "encryptAndSendMessage: ", e);
            callback.accept(null);
        }
    }

    public synchronized byte[] getEncodedAesKey() {
        return aesKey != null ? aesKey.getEncoded() : null;
    }

    public synchronized boolean isAesReady() {
        return aesKey != null;
    }

    /**
     * `SecretKeySpec` does not check AES key length, so a wrong length surfaces later as a null
     * result from `encrypt` or `decrypt`. A null or empty array throws here, is logged, and leaves
     * the old key in place.
     */
    public synchronized void refresh(final byte[] key) {
        try {
            aesKey = new SecretKeySpec(key, 0, key.length, "AES");
        } catch (Exception e) {
            Log.e(TAG, "refresh: ", e);
        }
    }
}
