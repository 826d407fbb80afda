/*
 * Builds the PEM certificate chain and sends the phone user's pairing info to a watch identified
 * by its BLE address, then reports a successful sync. sendPhoneUserInfo wraps the security
 * provider's callback in a Completable: subscribing starts the send through emitPhoneUserInfo, and
 * onPhoneUserInfoStatus turns the result code into completion or error. A 60-second timeout then
 * surfaces as an IOException through TimeoutErrorMapper.
 */
package app.locale

import android.content.Context
import app.thv3.companion.Thv3ComHelper
import app.thv3.companion.UserPairingKeys
import com.galtaren.android.arch.domain.extension.toJsonObject
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import java.io.IOException
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import logging.AppLogger
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableSource
import security.cert.toPemString
import thv3.security.Thv3SecurityProvider

class WatchPairing(
    private val context: Context,
    private val thv3ComHelper: Thv3ComHelper
) {

    /**
     * The order is the user pairing chain first, then the phone-watch, tambour, phone-apps and
     * horizon CAs; generateCertificate throws CertificateException on input that is not an X.509
     * certificate.
     */
    fun buildCertificateChain(horizonRootCa: ByteArray, phoneAppsRootCa: ByteArray, tambourRootCa: ByteArray?, phoneXWatchCa: String?): String {
        val cf = CertificateFactory.getInstance("X.509")
        val chain = UserPairingKeys.getChain()
        val otherCertificates = arrayOfNulls<Certificate>(4)
        otherCertificates[0] = if (phoneXWatchCa != null) cf.generateCertificate(phoneXWatchCa.byteInputStream()) else null
        otherCertificates[1] = if (tambourRootCa != null) cf.generateCertificate(tambourRootCa.inputStream()) else null
        otherCertificates[2] = cf.generateCertificate(phoneAppsRootCa.inputStream())
        otherCertificates[3] = cf.generateCertificate(horizonRootCa.inputStream())
        // Missing optional certificates are left out of the chain
        return (chain + listOfNotNull(*otherCertificates)).toPemString()
    }

    /**
     * Nothing is sent until subscription, and each subscription sends again; errors other than a
     * timeout pass through unchanged.
     */
    fun sendPhoneUserInfo(bleAddress: String, userId: String, jwt: String, challenge: String, phoneUserChain: String, phoneWatchChain: String): Completable =
        Completable.create { emitter ->
            emitPhoneUserInfo(jwt, this@WatchPairing, bleAddress, userId, challenge, phoneUserChain, phoneWatchChain, emitter)
        }.timeout(60, TimeUnit.SECONDS).onErrorResumeNext(TimeoutErrorMapper.instance)

    private fun emitPhoneUserInfo(jwt: String, watchPairing: WatchPairing, bleAddress: String, userId: String, challenge: String, phoneUserChain: String, phoneWatchChain: String, emitter: CompletableEmitter) {
        with(watchPairing) {
            AppLogger.log("sending JWT")
            // context comes from the with(watchPairing) receiver, which is always this instance
            // because sendPhoneUserInfo passes this@WatchPairing.
            Thv3SecurityProvider.getProvider(context, bleAddress).setPhoneUserInfo(userId, jwt, challenge, phoneUserChain, phoneWatchChain) { resultCode ->
                onPhoneUserInfoStatus(emitter, resultCode)
            }
        }
    }

    /**
     * The reply is discarded by ignoreElement, and no reply within 10 seconds fails with the raw
     * TimeoutException rather than an IOException; a null userId still goes into the payload map.
     */
    fun notifySyncSuccess(bleAddress: String, userId: String?): Completable =
        thv3ComHelper.sendAndListen(bleAddress, HeaderTag.HEADER_TAG_PAIRING, MessageTopic.TOPIC_SYNC_SUCCESS, mapOf("topic" to MessageTopic.TOPIC_SYNC_SUCCESS.tag, "userid" to userId).toJsonObject()).timeout(10, TimeUnit.SECONDS).ignoreElement()

    private fun onPhoneUserInfoStatus(emitter: CompletableEmitter, resultCode: Int?) {
        with(emitter) {
            // Only 0 counts as success; null or any other code is an error, for example null gives
            // "Wrong setPhoneUserInfo status: null".
            when (resultCode) {
                0 -> onComplete()
                else -> onError(Throwable("Wrong setPhoneUserInfo status: $resultCode"))
            }
        }
    }

    /**
     * instance exposes the singleton as a value so it can be handed to onErrorResumeNext.
     */
    private object TimeoutErrorMapper: (Throwable) -> CompletableSource {
        val instance = this
        override fun invoke(error: Throwable) = when (error) {
            is TimeoutException -> Completable.error(IOException("consumer did not consume"))
            else -> Completable.error(error)
        }
    }

}
