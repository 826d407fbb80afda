package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.calvemex.entity.system_settings.Thv3SystemSettingsDataEntity
import com.galtaren.data.thv3.calvemex.calvemex.entity.system_settings.Thv3SystemSettingsEntity
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import thv3.usecase2.Thv3SendUseCase
import watchface.configurator.usecase.Thv3BackupUpdater

/**
 * Use case for setting the share data privacy setting of a THV3 device.
 */
class Thv3SetShareDataPrivacyUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
    private val thv3SetShareDataWithLvUseCase: Thv3SetShareDataWithLvUseCase
) {

    /**
     * Chains:
     * 1. update of the data privacy flag in the device database entity
     * 2. update of the backup data with changed privacy
     * 3. setting the corresponding data set in LV.
     *
     * @param deviceAddress THV3 address
     * @param shareDataPrivacy privacy flag to set
     * @param shouldUpdateBackup if true the stored device entity and the backup will be updated
     */
    @OptIn(FlowPreview::class)
    suspend fun setShareDataPrivacy(
        deviceAddress: String,
        shareDataPrivacy: Boolean,
        shouldUpdateBackup: Boolean
    ): Boolean {
        // Loading states are dropped and first() takes the next state, so the call suspends until
        // the send ends in Success or another state. If the flow completes without one, first()
        // throws NoSuchElementException.
        return thv3SendUseCase.send(
            deviceAddress,
            HeaderTag.HEADER_TAG_SETTINGS,
            Thv3SystemSettingsEntity(
                topic = MessageTopic.TOPIC_SHAREDATA_CHANGE.tag,
                action = "write",
                fields = listOf("system_settings_privacy"),
                data = Thv3SystemSettingsDataEntity(
                    enable = shareDataPrivacy
                )
            ).toJson()
        ).filter { sendState -> sendState !is Thv3SendUseCase.SendState.Loading } // now we know state except Loading
            .map { sendState ->
                when (sendState) {
                    is Thv3SendUseCase.SendState.Success -> {
                        // Important: only change the backup settings after
                        // successful transmission to the device!

                        if (shouldUpdateBackup) {
                            // The stored entity is copied with only the privacy flag changed and
                            // written back.
                            val device = thv3Repository2.getDeviceEntity(deviceAddress)
                            thv3Repository2.insertDbEntity(
                                device.copy(
                                    shareDataPrivacy = shareDataPrivacy
                                )
                            )
                            // Runs only after the entity write has returned, and only on a
                            // successful send.
                            thv3UpdateBackupUseCase.updateThv3Backup(deviceAddress, null, null, null)
                        }
                        // Any Success yields true, even when shouldUpdateBackup is false, so the
                        // LV step below still runs.
                        true
                    }
                    else -> false
                }
            }.flatMapMerge { result ->
                if (result) {
                    // On success, the LV call decides the overall result. A failed send returns
                    // false without calling it.
                    flowOf(
                        thv3SetShareDataWithLvUseCase.setShareDataWithLv(
                            deviceAddress = deviceAddress,
                            shareDataPrivacy = shareDataPrivacy
                        )
                    )
                } else flowOf(result)
            }.flowDebugImpl(
                TAG,
                "setShareDataPrivacy",
                "deviceAddress" to deviceAddress,
                "shareDataPrivacy" to shareDataPrivacy
            ).first()
    }

    companion object {
        private const val TAG = "Thv3SetShareDataPrivacyUseCase"
    }
}
