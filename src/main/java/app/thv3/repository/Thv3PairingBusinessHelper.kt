package app.thv3.repository

import app.companion2.Thv3ManagerImpl
import app.locale.PairingManager
import app.locale.WatchPairing
import app.pairing.PairingStateStore
import app.thv3.mapper.Thv3DeviceMapper
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.data.auth.store.AuthStore
import com.galtaren.data.common.manager.PhoneCertManager
import com.galtaren.data.thv3.model.Thv3SourcesMap
import com.galtaren.data.thv3.model.Thv3UserPairingStep
import com.galtaren.data.thv3.net.manager.Thv3UserPairingApiManager
import device.storage.DeviceRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import sync.repository.SyncLocalDataSource
import vq.OptionalMessageSecurityException
import wifi.WifiEntity

/**
 * The watch side of pairing: the pairing messages of the companion link (services, wifi list,
 * environment and connect), the user pairing steps (phone certificate, watch registration, then
 * the certificate chains and credentials handed to the watch), and unpairing. The last completed
 * user pairing step is kept per watch serial number, so an interrupted user pairing resumes.
 */
class Thv3PairingBusinessHelper(
    private val thv3Manager: Thv3ManagerImpl,
    private val pairingManager: PairingManager,
    private val watchPairing: WatchPairing,
    private val userCertificateManager: PhoneCertManager,
    private val userPairingApiManager: Thv3UserPairingApiManager,
    private val syncEngine: SyncLocalDataSource,
    private val authStoreManager: AuthStore,
    private val thv3SharedPrefsManager: PairingStateStore,
    private val thv3DeviceDataSource: DeviceRepository,
    private val thv3DeviceDBEntityMapper: Thv3DeviceMapper,
) {

    fun sendServices(bleAddress: String, services: Thv3SourcesMap): Completable =
        pairingManager.sendServices(bleAddress, services)

    fun applySources(bleAddress: String, services: Thv3SourcesMap): Completable =
        pairingManager.applySources(bleAddress, services)

    fun fetchDevicesBySerial(serialNumber: String): Single<List<Device>> =
        Single.fromCallable {
            thv3DeviceDataSource.getDevices()
                .filter { it.serialNumber == serialNumber }
                .map(thv3DeviceDBEntityMapper::toThv3Device)
        }

    // Links the watch found (the companion link and its key exchange) unless it is linked already.
    fun connectDevice(bleAddress: String): Completable =
        Completable.defer { thv3Manager.connectDevice(bleAddress) }

    // The wifi networks the watch sees.
    fun getWifiList(bleAddress: String): Single<List<WifiEntity>> =
        pairingManager.getWifiList(bleAddress)

    /**
     * Ends the user pairing without the certificate steps: the watch is told that the sync
     * succeeded (with the user id, null when signed out), then the watch counts as done.
     */
    fun pairDeviceWithUser(bleAddress: String, serialNumber: String?, userId: String?): Completable =
        watchPairing.notifySyncSuccess(bleAddress, userId)
            .doOnComplete {
                serialNumber?.let { thv3SharedPrefsManager.putState(it, Thv3UserPairingStep.LAST_STEP) }
            }

    // The user pairing from its first step; a step kept from an earlier attempt is dropped.
    fun observePairingSteps(bleAddress: String): Observable<Thv3UserPairingStep> =
        Observable.create { emitter -> runUserPairing(bleAddress, resume = false, emitter) }

    // The user pairing resumed after the last step kept for the watch.
    fun observeResumedPairingSteps(bleAddress: String): Observable<Thv3UserPairingStep> =
        Observable.create { emitter -> runUserPairing(bleAddress, resume = true, emitter) }

    /**
     * Hands the watch the backend URLs of the current environment, then the connect message. A
     * watch set up anew starts its user pairing again from the first step.
     */
    fun connectWifiNetwork(bleAddress: String, serialNumber: String?): Completable =
        Completable.fromAction { serialNumber?.let(thv3SharedPrefsManager::removeState) }
            .andThen(Single.fromCallable { syncEngine.getSync() })
            .flatMapCompletable { sync -> pairingManager.sendEnvVariables(bleAddress, sync) }
            .andThen(pairingManager.sendConnect(bleAddress))

    // Local teardown of the link; nothing is sent to the watch.
    fun removeBonding(bleAddress: String): Completable = thv3Manager.resetFromWatch(bleAddress)

    /**
     * Unregisters the watch from the user's account (best effort: a phone without certificate or
     * an unreachable backend does not stop the unpairing), resets the watch, then forgets its
     * pairing state and its stored device.
     */
    fun unpair(bleAddress: String, serialNumber: String?): Completable =
        Completable.defer {
            if (serialNumber != null && userCertificateManager.hasPhoneCertificate()) {
                userPairingApiManager.unregisterWatch(
                    syncEngine.getSync(),
                    userCertificateManager.createSslSocketFactory(),
                    serialNumber
                ).onErrorComplete()
            } else {
                Completable.complete()
            }
        }
            .andThen(thv3Manager.reset(bleAddress))
            .doOnComplete {
                serialNumber?.let(thv3SharedPrefsManager::removeState)
                thv3DeviceDataSource.deleteDevice(bleAddress)
            }

    /**
     * Runs the steps in order on the subscribing thread, emitting each one once it is done and
     * keeping it as the watch's state. Resuming skips the phone certificate steps when the kept
     * state is past SaveCert and the certificate is still installed; a watch already done only
     * emits the last step. The registration and the chains are always fetched again, since they
     * are not kept.
     */
    private fun runUserPairing(
        bleAddress: String,
        resume: Boolean,
        emitter: ObservableEmitter<Thv3UserPairingStep>
    ) {
        val serialNumber = thv3DeviceDataSource.getDevice(bleAddress)?.serialNumber
            ?: thv3Manager.readWatchInfo(bleAddress).blockingGet().serialNumber
        if (!resume) thv3SharedPrefsManager.removeState(serialNumber)
        val reached = thv3SharedPrefsManager.getState(serialNumber)
        if (reached == Thv3UserPairingStep.LAST_STEP) {
            emitter.onNext(reached)
            emitter.onComplete()
            return
        }
        val certificateKept = reached != null && reached >= Thv3UserPairingStep.SaveCert &&
            userCertificateManager.hasPhoneCertificate()
        fun done(step: Thv3UserPairingStep): Boolean {
            if (emitter.isDisposed) return false
            thv3SharedPrefsManager.putState(serialNumber, step)
            emitter.onNext(step)
            return true
        }
        if (!certificateKept && !done(Thv3UserPairingStep.RetrieveSerialNumber)) return
        val credentials = authStoreManager.getCredentials()
            ?: throw OptionalMessageSecurityException("no credentials")
        val userId = credentials.userId ?: throw OptionalMessageSecurityException("no user id")
        val sync = syncEngine.getSync()
        if (!certificateKept) {
            val csr = userCertificateManager.createCsr(credentials)
            if (!done(Thv3UserPairingStep.GenerateCsr)) return
            val cert = userCertificateManager.requestPhoneCert(sync, csr).blockingGet()
            if (!done(Thv3UserPairingStep.GetCert)) return
            userCertificateManager.installCertificateAsync(cert).blockingAwait()
            if (!done(Thv3UserPairingStep.SaveCert)) return
        }
        val sslSocketFactory = userCertificateManager.createSslSocketFactory()
        val phoneXWatchCa = userPairingApiManager.getPhoneXWatchCa(sync, sslSocketFactory).blockingGet()
        if (!done(Thv3UserPairingStep.GetPhoneXWatch)) return
        val registration = userPairingApiManager.registerWatch(sync, sslSocketFactory, serialNumber).blockingGet()
        // The registration's JWT authorizes the user's backup calls.
        authStoreManager.setJwt(registration.JWT)
        if (!done(Thv3UserPairingStep.RegisterWatch)) return
        val horizonRootCa = userPairingApiManager.getHorizonRootCa(sync).blockingGet()
        val phoneAppsRootCa = userPairingApiManager.getPhoneAppsRootCa(sync).blockingGet()
        watchPairing.sendPhoneUserInfo(
            bleAddress,
            userId,
            registration.JWT,
            registration.challenge,
            watchPairing.buildCertificateChain(horizonRootCa, phoneAppsRootCa, null, null),
            watchPairing.buildCertificateChain(horizonRootCa, phoneAppsRootCa, null, phoneXWatchCa.cert)
        ).blockingAwait()
        if (!done(Thv3UserPairingStep.SendWatchCertChain)) return
        // The pairing ends (SendWatchSuccess) once the setup is saved: pairDeviceWithUser.
        emitter.onComplete()
    }
}
