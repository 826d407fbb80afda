/*
 * Keeps the stored sync configuration in step with the remote configuration service. The remote
 * calls use the current locale, country code and environment. A metadata call records the
 * privacy-policy version and maps the result. A configuration call replaces the stored data when
 * its revision is newer or nothing is stored. The SyncRepository row and the saved revision in
 * AppPreferences are shared state: the revision is written only after the new data is saved.
 */
package app.sync

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.android.arch.domain.exception.SyncReqException
import com.galtaren.data.sync.db.entity.mapper.SyncDBEntityMapper
import com.galtaren.data.sync.entity.SyncVersionEntity
import com.galtaren.data.sync.entity.mapper.SyncEntityMapper
import com.galtaren.data.sync.model.Sync
import app.pairing.PairingStateStore
import app.prefs.AppPreferences
import app.privacy.PrivacyPolicyStorage
import app.sync.mapper.SyncMapper
import app.sync.mapper.SyncVersionMapper
import environment.EnvironmentStore
import syncapi.SyncConfigurationClient
import syncdata.SyncRepository
import kotlin.coroutines.cancellation.CancellationException
import vs.RegionInfo

class SyncBusinessHelper(
    private val localeManager: RegionInfo,
    private val syncDBManager: SyncRepository,
    private val syncApiManager: SyncConfigurationClient,
    private val syncEntityMapper: SyncEntityMapper,
    private val environmentEngine: EnvironmentStore,
    private val syncDBEntityMapper: SyncDBEntityMapper,
    private val sharedPrefsManager: AppPreferences,
    private val thv3SharedPrefsManager: PairingStateStore,
    private val syncRemoteEntityMapper: SyncMapper,
    private val syncVersionRemoteEntityMapper: SyncVersionMapper,
    private val privacyPolicySharedPrefsManager: PrivacyPolicyStorage
) {
    /**
     * Retrieves the sync configuration from the local database.
     */
    @Throws(NoSuchElementException::class, DataMappingException::class)
    suspend fun retrieveSync(): Sync {
        // The row is mapped from DB form to entity to domain model. An empty store raises
        // NoSuchElementException instead of returning null, so callers must handle that case.
        val syncEntity = syncDBManager.getSyncData() ?: throw NoSuchElementException("No sync config in db")
        return syncEntityMapper.transformToModel(syncDBEntityMapper.transformToEntity(syncEntity))
    }

    /**
     * Every failure except coroutine cancellation is wrapped in SyncReqException. Its second
     * argument records whether stored sync data exists at the moment of failure.
     */
    @Throws(SyncReqException::class)
    suspend fun retrieveSyncVersion(): SyncVersionEntity {
        try {
            val syncVersion = syncApiManager.getMetadata(
                localeManager.getLocaleString(),
                localeManager.getCountryCode(),
                environmentEngine.currentEnvironment,
            )

            if (privacyPolicySharedPrefsManager.getAcceptedDrateRoPp() == "") {
                privacyPolicySharedPrefsManager.setAcceptedDrateRoPp("")
            }
            if (privacyPolicySharedPrefsManager.getAcceptedThv3Pp() == "") {
                privacyPolicySharedPrefsManager.setAcceptedThv3Pp("")
            }
            if (privacyPolicySharedPrefsManager.getAcceptedEarphonesPp() == "") {
                privacyPolicySharedPrefsManager.setAcceptedEarphonesPp("")
            }
            if (privacyPolicySharedPrefsManager.getAcceptedHkmsDradeFenPp() == "") {
                privacyPolicySharedPrefsManager.setAcceptedHkmsDradeFenPp("")
            }
            // A server response without a privacy-policy version is treated as "1.0", both when
            // stored and when mapped.
            if (syncVersion.privacyPolicyVersion == null) {
                syncVersion.privacyPolicyVersion = "1.0"
            }

            // The version is stored before mapping, so a mapping failure still leaves it saved
            // while the call ends in SyncReqException.
            privacyPolicySharedPrefsManager.setBoPpVersion(syncVersion.privacyPolicyVersion)
            return syncVersionRemoteEntityMapper.map(syncVersion)
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown unchanged so the coroutine ends as cancelled rather than as
            // a sync error.
            throw cancellation
        } catch (throwable: Throwable) {
            throw SyncReqException(throwable, syncDBManager.getSyncData() != null)
        }
    }

    /**
     * Example: with revision 5 saved and a stored row, calls with 5 or 4 do nothing and 6 fetches.
     * With no stored row, even 3 fetches and the saved revision becomes 3.
     */
    @Throws(DataMappingException::class)
    suspend fun syncLvSync(configurationRevision: Long) {
        if (
            configurationRevision > sharedPrefsManager.connectedObjectConfigurationRevision ||
            // missing local storage check
            syncDBManager.getSyncData() == null
        ) {
            // If this request throws, the revision is not saved, so a later call with the same
            // revision retries.
            val syncEntity = syncApiManager.getConfiguration(
                configurationRevision,
                localeManager.getLocaleString(),
                localeManager.getCountryCode(),
                environmentEngine.currentEnvironment,
            )

            // sync request was successful, replace the stored sync data
            syncDBManager.clearSyncData()
            // The clear runs before mapping and saving. If either then throws, the table stays
            // empty, so the next call fetches again whatever the revision.
            syncDBManager.saveSyncData(syncEntityMapper.transformToDB(syncRemoteEntityMapper.map(syncEntity)))
            // the config revision is saved only after the sync data is stored
            sharedPrefsManager.setConnectedObjectConfigurationRevision(configurationRevision)
        }
    }
}
