/*
 * Keeps one RSA key pair in the Android keystore under a fixed alias and builds a certificate
 * signing request from it. generateKeyPair creates the pair, and createCsr signs a PKCS#10 request
 * with it for a given user. The getters and setKeyEntry read or replace the entry and its
 * certificate chain under the same alias, each through a freshly loaded keystore.
 */
package app.thv3.companion

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.galtaren.data.auth.model.AuthCredentials
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.Certificate
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.DERUTF8String
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.RDN
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.ExtensionsGenerator
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder

object UserPairingKeys {
    // a freshly loaded AndroidKeyStore on every access
    val keystore: KeyStore
        get() = KeyStore.getInstance("AndroidKeyStore").apply { load(null, null) }
    private const val ALIAS = "Thv3UserPairingKey"

    // generate a new keypair in the AndroidKeyStore using 2048 bits,
    // the private key generated in this way cannot be extracted from the keystore
    fun generateKeyPair(): KeyPair {
        val kpg: KeyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
        val parameterSpec: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
            ALIAS,
            KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
        ).run {
            // createCsr's SHA256withRSA signing relies on the SHA-256 digest and the PKCS#1
            // signature padding being authorized here.
            setDigests(KeyProperties.DIGEST_NONE, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
            setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
            // Both unpadded and PKCS#1 encryption are allowed.
            // setRandomizedEncryptionRequired(false) lifts the keystore's default demand for
            // randomized encryption, which the unpadded scheme does not meet.
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE, KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            setKeySize(2048)
            setRandomizedEncryptionRequired(false)
            build()
        }
        kpg.initialize(parameterSpec)
        return kpg.generateKeyPair()
    }

    // fetch the private key from the AndroidKeyStore, it throws an exception
    // if the instance is not a private key entry
    fun getPrivateKey(): PrivateKey? {
        // When no entry exists under the alias, the result is null. Only a present entry is cast.
        val privateKey = keystore.getEntry(ALIAS, null)?.run {
            (this as? KeyStore.PrivateKeyEntry)?.privateKey ?: throw Exception("Not an instance of a PrivateKeyEntry")
        }
        return privateKey
    }

    fun setKeyEntry(entry: KeyStore.PrivateKeyEntry, chain: Array<Certificate>) {
        // Stores the entry's private key with the given chain under the same alias and with no
        // password, which overrides any existing entry.
        keystore.setKeyEntry(ALIAS, entry.privateKey, null, chain)
    }

    fun getEntry(): KeyStore.Entry? = keystore.getEntry(ALIAS, null)

    fun getChain(): Array<Certificate> = keystore.getCertificateChain(ALIAS)

    /** The same chain with room for the slots that callers leave empty. */
    fun getCertificateChain(): Array<Certificate?> = arrayOf(*getChain())

    fun createCsr(credentials: AuthCredentials, keyPair: KeyPair): PKCS10CertificationRequest {
        val X500: PKCS10CertificationRequestBuilder = JcaPKCS10CertificationRequestBuilder(
            X500Name(
                arrayOf(
                    RDN(ASN1ObjectIdentifier("2.5.4.3"), DERUTF8String("Connect-Android")),
                    RDN(ASN1ObjectIdentifier("2.5.4.45"), DERUTF8String(credentials.userId)),
                )
            ),
            keyPair.public
        )
        // Builds a critical basic-constraints extension that marks the subject as not a CA.
        val extGen = ExtensionsGenerator().apply {
            addExtension(
                Extension.basicConstraints,
                true,
                BasicConstraints(false)
            )
        }
        // Adds the extensions as a PKCS#9 extensionRequest attribute. build then signs the request
        // with SHA256withRSA using the pair's private key.
        val builder = X500.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, extGen.generate())
        return builder.build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
    }
}
