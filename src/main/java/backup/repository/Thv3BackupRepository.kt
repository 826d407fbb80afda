/*
 * Wraps a remote data source for reading and writing a Thv3Backup, adding logd logging under one
 * TAG to each Rx result. Both saves use the same data source call: saveBackup takes the jwt from
 * its caller, while updateBackup reads it from AuthStore. The optional mode settings and watchface
 * configurations default to null and pass through unchanged.
 */
package backup.repository

import app.backup.Thv3BackupRemoteDataSource
import com.galtaren.android.arch.domain.extension.rx2.logd
import com.galtaren.android.arch.domain.extension.toPrettyJson
import com.galtaren.data.auth.store.AuthStore
import com.galtaren.data.thv3.model.Thv3Backup
import com.galtaren.data.thv3.model.Thv3BackupMyWatchfaceConfiguration
import com.galtaren.data.thv3.model.Thv3ModeSettings
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Optional

class Thv3BackupRepository constructor(
  private val dataSource: Thv3BackupRemoteDataSource,
  private val authStoreManager: AuthStore,
) {

  /**
   * Deferred, so the data source is asked only when the Single is subscribed, and again on each
   * resubscription.
   */
  fun getBackup(): Single<Optional<Thv3Backup>> = Single.defer { dataSource.getThv3Backup() }.logd(TAG, "getThv3Backup")

  /**
   * Unlike getBackup, this calls the data source and builds the pretty JSON as soon as it runs,
   * before anything subscribes.
   */
  fun saveBackup(
    jwt: String,
    backup: Thv3Backup,
    myModeSettings: Thv3ModeSettings? = null,
    thv3BackupMyWatchfaceConfigurations: List<Thv3BackupMyWatchfaceConfiguration>? = null
  ): Completable = dataSource.saveThv3Backup(
    jwt,
    backup,
    myModeSettings,
    thv3BackupMyWatchfaceConfigurations
  ).logd(
    TAG, "saveThv3Backup",
    "backup" to backup.toPrettyJson(),
    "myModeSettings" to myModeSettings
  )

  fun updateCertificate() {
    dataSource.updateCertificate()
  }

  fun updateBackup(
    backup: Thv3Backup,
    myModeSettings: Thv3ModeSettings? = null,
    thv3BackupMyWatchfaceConfigurations: List<Thv3BackupMyWatchfaceConfiguration>? = null
  ): Completable {
    // The jwt is read when updateBackup is called, not on subscribe; with none stored, error()
    // throws IllegalStateException here instead of returning a failing Completable.
    val jwt = authStoreManager.getJwt() ?: error("no jwt to trigger backup")
    return dataSource.saveThv3Backup(jwt, backup, myModeSettings, thv3BackupMyWatchfaceConfigurations)
      .logd(
        TAG, "updateThv3Backup",
        "backup" to backup.toPrettyJson(),
        "myModeSettings" to myModeSettings
      )
  }

  companion object {
    private const val TAG = "Thv3BackupRepository"
  }

}
