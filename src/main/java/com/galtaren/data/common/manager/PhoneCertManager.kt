/*
 * Provisions and uses a client certificate for the phone. It builds a PEM certificate signing
 * request from a freshly generated key pair and sends it to a Retrofit service for signing. It
 * then stores the signed certificate and its issuer next to the private key held by
 * UserPairingKeys. provisionPhoneCert chains these steps and skips them all when a key entry and a
 * non-empty chain already exist. Retrofit services are cached in this instance's mutable fields,
 * and are kept separately for the default connection and for one built on a custom SSL socket
 * factory.
 */
package com.galtaren.data.common.manager

import android.content.Context
import app.network.auth.AccessTokenRefreshInterceptor
import certificate.toPemString
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.setDefaultUserAgent
import com.galtaren.data.auth.model.AuthCredentials
import com.galtaren.data.sync.model.Sync
import com.galtaren.data.thv3.net.entity.Thv3PhoneCertRemoteEntity
import vq.OptionalMessageSecurityException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.bouncycastle.openssl.jcajce.JcaPEMWriter
import org.bouncycastle.operator.OperatorCreationException
import org.bouncycastle.util.io.pem.PemObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.thv3.companion.UserPairingKeys
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.StringWriter
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class PhoneCertManager(
    private val context: Context,
    private val baseOkHttpClient: OkHttpClient,
    private val interceptor: AccessTokenRefreshInterceptor
) {
    // Services are cached separately for connections with and without a client certificate
    private var customSslService: UserCertificateService? = null
    private var defaultService: UserCertificateService? = null
    /**
     * The socket factory last used to build customSslService, compared on each call to decide
     * whether that service must be rebuilt.
     */
    private var sslSocketFactory: SSLSocketFactory? = null

    /**
     * True only when a keystore entry exists and its chain holds at least one certificate.
     */
    fun hasPhoneCertificate(): Boolean =
        UserPairingKeys.getEntry() != null && UserPairingKeys.getCertificateChain()
            .isNotEmpty()

    /**
     * No socket factory is passed, so the request goes through the default service.
     * PhoneCertErrorHandler logs HTTP failure details and then re-emits the same error.
     */
    fun requestPhoneCert(sync: Sync, csr: String): Single<Thv3PhoneCertRemoteEntity> {
        return getUserCertificateService(sync)
            .signPhoneCert(UserCertificateService.PhoneCertBody(csr))
            .onErrorResumeNext { PhoneCertErrorHandler.instance(it) }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        OperatorCreationException::class
    )
    /**
     * Kotlin evaluates arguments left to right, so null credentials throw before any key pair is
     * generated.
     */
    fun createCsr(authCredentials: AuthCredentials?): String {
        val csr = UserPairingKeys.createCsr(
            authCredentials ?: throw OptionalMessageSecurityException("no credentials"),
            UserPairingKeys.generateKeyPair()
        )

        val pemObject =
            PemObject("CERTIFICATE REQUEST", csr.encoded)
        val stringWriter = StringWriter()
        // use closes the writer, which flushes the PEM text into stringWriter before it is read
        // below.
        JcaPEMWriter(stringWriter).use { pemWriter ->
            pemWriter.writeObject(pemObject)
        }

        val pemCSR = stringWriter.toString()
        // Strips the header and footer and keeps only the base64 body. For example, "-----BEGIN
        // CERTIFICATE REQUEST-----\nMIIB...\n-----END CERTIFICATE REQUEST-----\n" becomes
        // "MIIB...". If a marker is absent, that substring call returns its input unchanged.
        return pemCSR.substringAfter("-----BEGIN CERTIFICATE REQUEST-----\n")
            .substringBeforeLast("\n-----END CERTIFICATE REQUEST-----\n")
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        OperatorCreationException::class
    )
    /**
     * The CSR is built eagerly, so the declared exceptions are thrown when this method is called,
     * not when the Completable is subscribed.
     */
    fun provisionPhoneCert(sync: Sync, credentials: AuthCredentials): Completable {
        return if (hasPhoneCertificate()) {
            Completable.complete()
        } else {
            val csr = createCsr(credentials)
            // The certificate is installed only after the signing request emits a result, and an
            // error from the request skips installation.
            requestPhoneCert(sync, csr).flatMapCompletable { installCertificateAsync(it) }
        }
    }

    fun buildCertificateChain(
        horizonRootCa: ByteArray,
        phoneAppsRootCa: ByteArray,
        tambourRootCa: ByteArray?,
        phoneXWatchCa: String?
    ): String {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        // Certificates already stored come first, followed in order by the watch CA, tambour,
        // phone apps and horizon root certificates.
        val existingCertificateChain = UserPairingKeys.getCertificateChain()

        val wristAppsRootCaCertificate =
            phoneXWatchCa?.let {
                certificateFactory.generateCertificate(ByteArrayInputStream(it.toByteArray()))
            }

        val tambourCertificate =
            tambourRootCa?.let {
                certificateFactory.generateCertificate(ByteArrayInputStream(it))
            }

        val phoneAppsCertificate =
            certificateFactory.generateCertificate(ByteArrayInputStream(phoneAppsRootCa))
        val horizonRootCaCertificate =
            certificateFactory.generateCertificate(ByteArrayInputStream(horizonRootCa))
        // When an optional CA argument is null, a null entry stays in the list at that position.
        val certificateChain  =
            existingCertificateChain + listOf(
                wristAppsRootCaCertificate,
                tambourCertificate,
                phoneAppsCertificate,
                horizonRootCaCertificate
            )
        return toPemString(certificateChain)
    }

    private fun getUserCertificateService(
        sync: Sync,
        sslSocketFactory: Pair<SSLSocketFactory, X509TrustManager>? = null
    ): UserCertificateService {
        val customSSL = sslSocketFactory != null
        val service = if (customSSL) {
            customSslService
        } else {
            defaultService
        }
        // A default service is never rebuilt once created. A custom service is rebuilt whenever
        // the passed factory differs from the one recorded.
        val sslSocketFactoryChanged = customSSL &&
            (this.sslSocketFactory == null || this.sslSocketFactory != sslSocketFactory?.first)

        if (service == null || sslSocketFactoryChanged) {
            val builder = baseOkHttpClient
                .newBuilder()
                .setDefaultUserAgent(context)
            if (customSSL) {
                // Recording the factory here lets the next call detect a change.
                this.sslSocketFactory = sslSocketFactory!!.first
                builder.sslSocketFactory(sslSocketFactory.first, sslSocketFactory.second)
            }
            // The timeouts are 90 seconds for both reads and writes, and the shared token refresh
            // interceptor is added to every built client.
            val okhttp = builder.readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()

            // The base URL depends on whether a client certificate connection is being built.
            val baseUrl = sync.getBaseUrl(customSSL)
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .baseUrl(baseUrl)
                .client(okhttp)
                .build()

            val newService: UserCertificateService = retrofit.create(UserCertificateService::class.java)

            if (customSSL) {
                customSslService = newService
            } else {
                defaultService = newService
            }

            return newService
        }
        return service
    }

    /**
     * True when the factory does not yield exactly one trust manager or when that one is not an
     * X509TrustManager.
     */
    private fun TrustManagerFactory.isThereMultipleTrustManagersOrNotX509(): Boolean =
        trustManagers.size != 1 || trustManagers[0] !is X509TrustManager

    private fun installCertificate(cert: Thv3PhoneCertRemoteEntity) {
        val privateKeyEntry = UserPairingKeys.getEntry()
        // A null entry also fails this check, so installation requires a private key to exist
        // first.
        if (privateKeyEntry !is KeyStore.PrivateKeyEntry) {
            throw Exception("Not an instance of a PrivateKeyEntry")
        }

        val certificateFactory = CertificateFactory.getInstance("X.509")
        val certificate = certificateFactory
            .generateCertificate(ByteArrayInputStream(cert.cert.toByteArray()))
        val issuer = certificateFactory
            .generateCertificate(ByteArrayInputStream(cert.issuer.toByteArray()))
        // Only the leaf is type-checked. The issuer is stored whatever certificate type the
        // factory returned.
        if (certificate !is X509Certificate) {
            throw Exception("certificate is not X509Certificate")
        }
        // The leaf is stored first, then its issuer, alongside the existing private key.
        UserPairingKeys.setKeyEntry(privateKeyEntry, arrayOf(certificate, issuer))
    }

    /**
     * Installation runs only when the returned Completable is subscribed to.
     */
    fun installCertificateAsync(cert: Thv3PhoneCertRemoteEntity): Completable =
        Completable.fromAction { installCertificate(cert) }

    /**
     * Returns a TLS 1.2 socket factory whose key managers present the keys from UserPairingKeys
     * and whose trust comes from the platform default. The trust manager is returned too, because
     * OkHttp's sslSocketFactory needs both.
     */
    fun createSslSocketFactory(): Pair<SSLSocketFactory, X509TrustManager> {
        val keyStore = UserPairingKeys.keystore
        val keyManagerFactory =
            KeyManagerFactory.getInstance("X509")

        val trustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())

        val sslContext = SSLContext.getInstance("TLSv1.2")

        // The key managers are initialised with a null password.
        keyManagerFactory.init(keyStore, null)
        // A null keystore selects the platform's default trust store.
        trustManagerFactory.init(null as KeyStore?)
        if (trustManagerFactory.isThereMultipleTrustManagersOrNotX509()) {
            throw Exception(
                "Unexpected default trust managers: ${trustManagerFactory.trustManagers.contentToString()}"
            )
        }
        // The cast holds because of the check above.
        val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
        sslContext.init(keyManagerFactory.keyManagers, arrayOf(trustManager), null)
        val sslSocketFactory = sslContext.socketFactory
        return Pair(sslSocketFactory, trustManager)
    }

    companion object
}
