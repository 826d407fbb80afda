/*
 * Stores per-device mode settings in Room, translating between the enum fields of
 * `Thv3ModeSettings` and the integer columns of `ModeSettingsEntity`. Reads go through `asModel`,
 * writes through `toEntity`, and both code tables must agree for a value to survive a save and
 * load. `observeMyModeSettings` follows the DAO's observed rows and prepends a one-shot load so
 * that a device with no stored row still gets an empty result. `setMyModeSettings` either saves a
 * converted entity or, for null settings, calls the DAO's `connect`.
 */
package app.modes

import com.galtaren.android.arch.domain.extension.asOptional
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.thv3.mode.db.Thv3ModeSettingsDatabase
import com.galtaren.data.thv3.model.Thv3ModeSettings
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import modesettings.ModeSettingsEntity
import java.util.Optional

class Thv3ModeRoomDataSource constructor(
    private val db: Thv3ModeSettingsDatabase,
) {

    /**
     * Maps stored codes to enums, for example vibration 2 to DOUBLE. An unknown code such as 7
     * logs a warning and falls back to a default instead of failing.
     */
    private fun ModeSettingsEntity.asModel(): Thv3ModeSettings =
        Thv3ModeSettings(
            push = push,
            incomingCall = incomingCall,
            vibration = when (vibration) {
                0 -> Thv3ModeSettings.Vibration.NORMAL
                1 -> Thv3ModeSettings.Vibration.LONG
                2 -> Thv3ModeSettings.Vibration.DOUBLE
                3 -> Thv3ModeSettings.Vibration.OFF
                else -> {
                    timber.log.Timber.w("unknown db Vibration value \"$vibration\"")
                    Thv3ModeSettings.Vibration.NORMAL
                }
            },
            tiltToWake = tiltToWake,
            autoAnim = autoAnim,
            led = when (led) {
                0 -> Thv3ModeSettings.LedAnimation.VOYAGER
                1 -> Thv3ModeSettings.LedAnimation.BLOSSOM
                2 -> Thv3ModeSettings.LedAnimation.OFF
                else -> {
                    timber.log.Timber.w("unknown db LedAnimation value \"$led\"")
                    Thv3ModeSettings.LedAnimation.OFF
                }
            },
            luminosity = when (luminosity) {
                0 -> Thv3ModeSettings.Luminosity.AUTO
                1 -> Thv3ModeSettings.Luminosity.HIGH
                2 -> Thv3ModeSettings.Luminosity.MEDIUM
                3 -> Thv3ModeSettings.Luminosity.LOW
                else -> {
                    timber.log.Timber.w("unknown db Luminosity value \"$luminosity\"")
                    Thv3ModeSettings.Luminosity.AUTO
                }
            },
            heartRate = heartRate,
        )

    /**
     * `fromCallable` defers the DAO read until subscription. No scheduler is set here, so the read
     * runs on the subscribing thread.
     */
    private fun loadMyModeSettings(deviceAddress: String): Single<Optional<Thv3ModeSettings>> = Single.fromCallable {
        loadSettingsOptional(deviceAddress = deviceAddress)
    }

    /**
     * A device with no stored row yields an empty Optional.
     */
    private fun loadSettingsOptional(deviceAddress: String): Optional<Thv3ModeSettings> = dao.getConfiguration(deviceAddress)
        ?.let { it.asModel() }
        .asOptional

    /**
     * Calls `deviceConfigRepository()` on the database at every access rather than keeping a
     * reference.
     */
    private val dao get() = db.deviceConfigRepository()

    /**
     * Each `when` lists every constant with no `else`, so adding an enum constant fails to compile
     * until it gets a code. The codes mirror `asModel`, for example LOW to 3 and back to LOW.
     */
    private fun Thv3ModeSettings.toEntity(deviceAddress: String): ModeSettingsEntity =
        ModeSettingsEntity(
            deviceAddress = deviceAddress,
            push = push,
            incomingCall = incomingCall,
            vibration = when (vibration) {
                Thv3ModeSettings.Vibration.NORMAL -> 0
                Thv3ModeSettings.Vibration.LONG -> 1
                Thv3ModeSettings.Vibration.DOUBLE -> 2
                Thv3ModeSettings.Vibration.OFF -> 3
            },
            tiltToWake = tiltToWake,
            autoAnim = autoAnim,
            led = when (led) {
                Thv3ModeSettings.LedAnimation.VOYAGER -> 0
                Thv3ModeSettings.LedAnimation.BLOSSOM -> 1
                Thv3ModeSettings.LedAnimation.OFF -> 2
            },
            luminosity = when (luminosity) {
                Thv3ModeSettings.Luminosity.AUTO -> 0
                Thv3ModeSettings.Luminosity.HIGH -> 1
                Thv3ModeSettings.Luminosity.MEDIUM -> 2
                Thv3ModeSettings.Luminosity.LOW -> 3
            },
            heartRate = heartRate,
        )

    /**
     * The prepended one-shot load is filtered to emit only when no row exists, so a subscriber
     * first sees an empty Optional in that case. When a row exists, the first value comes from the
     * DAO stream instead. The `subscribeOn` covers only the DAO stream, so the prepended load runs
     * on the thread that subscribes. Each DAO item is passed to `asModel` directly, so the stream
     * is expected to emit entities, not nulls.
     */
    fun observeMyModeSettings(deviceAddress: String): Observable<Optional<Thv3ModeSettings>> {
        val observable = dao.observeConfiguration(deviceAddress)
            .subscribeOn(Schedulers.io())
            .map { it.asModel().asOptional }
            .startWith(loadMyModeSettings(deviceAddress = deviceAddress).toObservable().filter { !it.isPresent })
        val debugArgs = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        // Debug messages are built, but the stream is returned as is.
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("observeMyModeSettings", debugArgs, "Observable", Optional::class.java.simpleName) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix("observeMyModeSettings", debugArgs, "Observable", Optional::class.java.simpleName) + "emitted "
        val completedMessage = rx2DebugImplDefaultMessagePrefix("observeMyModeSettings", debugArgs, "Observable", Optional::class.java.simpleName) + "completed "
        val errorMessage = rx2DebugImplDefaultMessagePrefix("observeMyModeSettings", debugArgs, "Observable", Optional::class.java.simpleName) + "error "
        return observable
    }

    /**
     * `ignoreElement` drops the save Single's result and keeps only completion or error. Because
     * `subscribeOn(Schedulers.io())` is applied after the `when`, it covers both the `connect`
     * branch and the save branch.
     */
    fun setMyModeSettings(deviceAddress: String, settings: Thv3ModeSettings?): Completable {
        val completable = when (settings) {
            null -> dao.connect(deviceAddress)
            else -> dao.saveConfiguration(settings.toEntity(deviceAddress)).ignoreElement()
        }
            .subscribeOn(Schedulers.io())
        val debugArgs = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress, "settings" to settings)
        // Debug messages are built, but the stream is returned as is.
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("setMyModeSettings", debugArgs, "Completable") + "subscribed"
        val completedMessage = rx2DebugImplDefaultMessagePrefix("setMyModeSettings", debugArgs, "Completable") + "completed"
        val errorMessage = rx2DebugImplDefaultMessagePrefix("setMyModeSettings", debugArgs, "Completable") + "error "
        return completable
    }

    companion object
}
