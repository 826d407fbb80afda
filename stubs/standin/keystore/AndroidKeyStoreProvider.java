// Stands in for the phone's Android keystore ("AndroidKeyStore" provider), which the host here (Robolectric) does not have.
package standin.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * The provider: a keystore kept in memory for the life of the process, and an RSA key pair generator
 * that stores each pair it makes under the alias of its KeyGenParameterSpec, with a self-signed
 * certificate, as the phone's keystore does. Registered through the java.security file beside it.
 */
public final class AndroidKeyStoreProvider extends Provider {

    private static final char[] NO_PASSWORD = new char[0];
    private static KeyStore store;

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore");
        put("KeyStore.AndroidKeyStore", Spi.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    static synchronized KeyStore store() {
        if (store == null) {
            try {
                store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return store;
    }

    /** The keystore: every call goes to the one in-memory store. */
    public static final class Spi extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            try { return store().getKey(alias, NO_PASSWORD); } catch (Exception e) { return null; }
        }
        /** An entry as the phone's keystore gives it: key entries need no password there. */
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection)
                throws java.security.KeyStoreException, java.security.NoSuchAlgorithmException, java.security.UnrecoverableEntryException {
            return store().getEntry(alias, store().isKeyEntry(alias) ? new KeyStore.PasswordProtection(NO_PASSWORD) : null);
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            try { return store().getCertificateChain(alias); } catch (Exception e) { return null; }
        }
        @Override public Certificate engineGetCertificate(String alias) {
            try { return store().getCertificate(alias); } catch (Exception e) { return null; }
        }
        @Override public Date engineGetCreationDate(String alias) {
            try { return store().getCreationDate(alias); } catch (Exception e) { return null; }
        }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws java.security.KeyStoreException {
            store().setKeyEntry(alias, key, NO_PASSWORD, chain);
        }
        /**
         * This stub stores the encoded key, unlike Android's keystore, which throws
         * KeyStoreException for a key given pre-encoded.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws java.security.KeyStoreException {
            store().setKeyEntry(alias, key, chain);
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) throws java.security.KeyStoreException {
            store().setCertificateEntry(alias, cert);
        }
        @Override public void engineDeleteEntry(String alias) throws java.security.KeyStoreException {
            store().deleteEntry(alias);
        }
        @Override public Enumeration<String> engineAliases() {
            try { return store().aliases(); } catch (Exception e) { throw new IllegalStateException(e); }
        }
        @Override public boolean engineContainsAlias(String alias) {
            try { return store().containsAlias(alias); } catch (Exception e) { return false; }
        }
        @Override public int engineSize() {
            try { return store().size(); } catch (Exception e) { return 0; }
        }
        @Override public boolean engineIsKeyEntry(String alias) {
            try { return store().isKeyEntry(alias); } catch (Exception e) { return false; }
        }
        @Override public boolean engineIsCertificateEntry(String alias) {
            try { return store().isCertificateEntry(alias); } catch (Exception e) { return false; }
        }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            try { return store().getCertificateAlias(cert); } catch (Exception e) { return null; }
        }
        /**
         * This stub writes nothing and returns, unlike Android's keystore, which throws
         * UnsupportedOperationException when asked to store.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {
            // Nothing to write: the store lives in memory.
        }
        /**
         * This stub ignores the stream, while Android's keystore rejects a non-null stream with
         * IllegalArgumentException.
         */
        @Override public void engineLoad(InputStream stream, char[] password) {
            store();
        }
    }

    /** RSA pairs under the spec's alias and key size (2048 when the spec gives none). */
    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;
        private int keySize = 2048;

        /**
         * This stub takes a bare key size, while Android's keystore generator throws
         * IllegalArgumentException unless it is initialized with a KeyGenParameterSpec.
         */
        @Override public void initialize(int keysize, SecureRandom random) {
            keySize = keysize;
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // KeyGenParameterSpec is Android's class: read through its getters.
            alias = (String) call(params, "getKeystoreAlias");
            int size = (Integer) call(params, "getKeySize");
            if (size > 0) keySize = size;
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(keySize);
                KeyPair pair = generator.generateKeyPair();
                // Without an alias, this stub returns a pair it never stores, where Android's
                // keystore generator throws IllegalStateException when not initialized.
                if (alias != null) {
                    X500Name name = new X500Name("CN=" + alias);
                    long now = System.currentTimeMillis();
                    Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                        new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), new Date(now),
                            new Date(now + 3650L * 24 * 3600 * 1000), name, pair.getPublic())
                            .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
                    store().setKeyEntry(alias, pair.getPrivate(), NO_PASSWORD, new Certificate[] {certificate});
                }
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private static Object call(Object target, String getter) {
            try {
                Method method = target.getClass().getMethod(getter);
                return method.invoke(target);
            } catch (Exception e) {
                throw new IllegalArgumentException("not a KeyGenParameterSpec: " + target, e);
            }
        }
    }
}
