// Stands in for the maker's certificate authorities: a CA of the backend replacement's own (a root, the phone apps' sub CA, the phone-watch CA and the CA that signs the phones' certificates), made when the server starts, and the TLS identity of its mutual-TLS listener.
package backend;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentVerifierProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Each CA is signed by the one before it: root, phone apps' sub CA, phone-watch CA, phone CA; the
 * phones' certificates come from the last. A chain from a phone's certificate up to the root is
 * what the watch checks. The TLS listener shows a certificate of the root for 127.0.0.1 and
 * localhost, and accepts clients whose certificate one of these CAs signed.
 */
final class BackendPki {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final char[] PASSWORD = "backend".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    final X509Certificate root;
    final X509Certificate phoneAppsCa;
    final X509Certificate phoneWatchCa;
    final X509Certificate phoneCa;
    private final KeyPair phoneCaKey;
    private final KeyPair serverKey;
    private final X509Certificate server;

    BackendPki() throws GeneralSecurityException {
        KeyPair rootKey = keyPair();
        root = issue("Backend Root CA", rootKey.getPublic(), "Backend Root CA", rootKey, true, null);
        KeyPair appsKey = keyPair();
        phoneAppsCa = issue("Backend Phone Apps CA", appsKey.getPublic(), "Backend Root CA", rootKey, true, null);
        KeyPair watchKey = keyPair();
        phoneWatchCa = issue("Backend Phone Watch CA", watchKey.getPublic(), "Backend Phone Apps CA", appsKey, true, null);
        phoneCaKey = keyPair();
        phoneCa = issue("Backend Phone CA", phoneCaKey.getPublic(), "Backend Phone Watch CA", watchKey, true, null);
        serverKey = keyPair();
        server = issue("127.0.0.1", serverKey.getPublic(), "Backend Root CA", rootKey, false,
                new GeneralNames(new GeneralName[] {
                        new GeneralName(GeneralName.iPAddress, "127.0.0.1"), new GeneralName(GeneralName.dNSName, "localhost")}));
    }

    /** Signs a phone's certificate request (PEM body, base64 DER); fails when the request's own signature does not hold. */
    X509Certificate signPhoneRequest(String csrBase64) throws GeneralSecurityException, IOException {
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(csrBase64));
        try {
            ContentVerifierProvider verifier = new JcaContentVerifierProviderBuilder().build(csr.getSubjectPublicKeyInfo());
            if (!csr.isSignatureValid(verifier)) throw new GeneralSecurityException("request not signed by its key");
            PublicKey key = new org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest(csr).getPublicKey();
            return issue(csr.getSubject(), key, new X500Name("CN=Backend Phone CA"), phoneCaKey, false, null);
        } catch (org.bouncycastle.operator.OperatorCreationException | org.bouncycastle.pkcs.PKCSException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /** The user a phone's certificate names (its unique identifier, 2.5.4.45), or null. */
    static String userOf(X509Certificate certificate) {
        X500Name subject = X500Name.getInstance(certificate.getSubjectX500Principal().getEncoded());
        var names = subject.getRDNs(BCStyle.UNIQUE_IDENTIFIER);
        return names.length == 0 ? null : names[0].getFirst().getValue().toString();
    }

    /** The context of the TLS listener: its own certificate, and these CAs as the clients' anchors. */
    SSLContext serverContext() throws GeneralSecurityException, IOException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("server", serverKey.getPrivate(), PASSWORD, new X509Certificate[] {server, root});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(anchors());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), RANDOM);
        return context;
    }

    /** A trust store file holding the root, for a client that should trust the listener. */
    File rootTrustStore() throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("backend-root", root);
        File file = File.createTempFile("backend-root", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, PASSWORD);
        }
        return file;
    }

    static String password() {
        return new String(PASSWORD);
    }

    private KeyStore anchors() throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        X509Certificate[] cas = {root, phoneAppsCa, phoneWatchCa, phoneCa};
        for (int i = 0; i < cas.length; i++) store.setCertificateEntry("ca" + i, cas[i]);
        return store;
    }

    static String pem(X509Certificate certificate) throws GeneralSecurityException {
        return "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(certificate.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
    }

    private static KeyPair keyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048, RANDOM);
        return generator.generateKeyPair();
    }

    private static X509Certificate issue(String subject, PublicKey key, String issuer, KeyPair issuerKey, boolean ca,
                                         GeneralNames altNames) throws GeneralSecurityException {
        return issue(new X500Name("CN=" + subject), key, new X500Name("CN=" + issuer), issuerKey, ca, altNames);
    }

    private static X509Certificate issue(X500Name subject, PublicKey key, X500Name issuer, KeyPair issuerKey, boolean ca,
                                         GeneralNames altNames) throws GeneralSecurityException {
        long now = System.currentTimeMillis();
        try {
            X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, new BigInteger(64, RANDOM),
                    new Date(now - DAY), new Date(now + 365 * DAY), subject, key)
                    .addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
            if (altNames != null) builder.addExtension(Extension.subjectAlternativeName, false, altNames);
            return new JcaX509CertificateConverter().getCertificate(
                    builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKey.getPrivate())));
        } catch (org.bouncycastle.operator.OperatorCreationException | org.bouncycastle.cert.CertIOException e) {
            throw new GeneralSecurityException(e);
        }
    }
}
