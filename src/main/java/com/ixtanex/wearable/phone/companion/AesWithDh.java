/*
 * Adds Diffie-Hellman agreement on top of the AES holder. `refresh()` makes a new 2048-bit DH key
 * pair and clears any agreed key. The local public key is exported for the peer, and
 * `onReceivePublicKey` decodes the peer's Base64 X.509 key and derives the AES key from the shared
 * secret. The expected order is `refresh`, send the own key, then receive the peer's; further peer
 * keys are refused until `refresh` clears the AES key.
 */
package com.ixtanex.wearable.phone.companion;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.SecretKeySpec;

public class AesWithDh extends Aes {
    private final static String TAG = AesWithDh.class.getSimpleName();

    private PrivateKey privateKey;
    private PublicKey publicKey;
    private PublicKey receivedPublicKey;

    /**
     * Returns false on any failure, such as no local key pair yet, and then leaves the AES key
     * null.
     */
    private synchronized boolean generateCommonSecretKey() {
        try {
            KeyAgreement ka = KeyAgreement.getInstance("DH");
            ka.init(privateKey);
            ka.doPhase(receivedPublicKey, true);
            byte[] bytes = ka.generateSecret();
            byte[] aesKeyBytes = shortenSecretKey(bytes);
            aesKey = new SecretKeySpec(aesKeyBytes, "AES");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "generateCommonSecretKey: ", e);
        }
        return false;
    }

    /**
     * Keeps the leading 32 bytes as an AES-256 key; a 2048-bit group yields a 256-byte secret. A
     * secret shorter than 32 bytes makes the copy throw and returns null, which then fails key
     * creation.
     */
    private byte[] shortenSecretKey(final byte[] longKey) {
        try {
            byte[] shortenedKey = new byte[32];
            System.arraycopy(longKey, 0, shortenedKey, 0, 32);
            return shortenedKey;
        } catch (Exception e) {
            Log.e(TAG, "shortenSecretKey: ", e);
        }
        return null;
    }

    public synchronized byte[] getEncodedPublicKey() {
        return publicKey == null ? null : publicKey.getEncoded();
    }

    /**
     * Null until `refresh()` has succeeded.
     */
    public synchronized DHPublicKey getPublicKey() {
        return (DHPublicKey) publicKey;
    }

    /**
     * Returns false if a key was already agreed or if decoding, parsing or agreement fails.
     */
    public synchronized boolean onReceivePublicKey(String publicKey) {
        try {
            if (aesKey != null) {
                Log.w(TAG, "onReceivePublicKey: AES key already generated!");
                return false;
            }
            KeyFactory keyFactory = KeyFactory.getInstance("DH");
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
            receivedPublicKey = keyFactory.generatePublic(x509KeySpec);
            return generateCommonSecretKey();
        } catch (Exception e) {
            Log.e(TAG, "onReceivePublicKey: ", e);
        }
        return false;
    }

    @Override
    public synchronized void refresh(final byte[] key) {
        throw new RuntimeException("Do not support refresh with key");
    }

    /**
     * The key pair and the clearing of old state are applied only after generation succeeds, so a
     * failure keeps the previous keys.
     */
    public synchronized void refresh() {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("DH");
            keyPairGenerator.initialize(2048);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            privateKey = keyPair.getPrivate();
            publicKey = keyPair.getPublic();
            aesKey = null;
            receivedPublicKey = null;
        } catch (Exception e) {
            Log.e(TAG, "refresh: ", e);
        }
    }
}
