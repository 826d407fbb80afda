/*
 * Repository contract for per-device mode settings using RxJava types: a synchronous nullable
 * read, a Completable connect, a Single save and an Observable stream.
 */
package app.deviceconfig

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import modesettings.ModeSettingsEntity

interface DeviceConfigRepository {
    fun getConfiguration(
        deviceAddress: String
    ): ModeSettingsEntity?

    fun connect(
        deviceAddress: String
    ): Completable

    fun saveConfiguration(
        configuration: ModeSettingsEntity
    ): Single<Long>

    fun observeConfiguration(
        deviceAddress: String
    ): Observable<ModeSettingsEntity>
}
