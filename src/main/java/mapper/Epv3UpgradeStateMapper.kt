/*
 * Turns a firmware upgrade's stored step and status into the app's update state in one pass. The
 * step picks the group (download, file check or upgrade), and the status picks the state inside
 * that group.
 */
package mapper

import com.galtaren.epv3Data.model.update.Epv3UpdateState
import device.model.Epv3UpgradeStateEntity
import device.model.Epv3UpgradeStateEntity.UpgradeStatus
import device.model.Epv3UpgradeStateEntity.UpgradeStep

/**
 * Maps an upgrade state (step and status) to the app's update state. A missing or DEFAULT step or
 * status is the Default state; a missing progress counts as 0 and a missing error as an empty one.
 */
class Epv3UpgradeStateMapper {

    fun toUpdateState(state: Epv3UpgradeStateEntity): Epv3UpdateState {
        // IN_PROGRESS and SUCCESS both read this progress, so DOWNLOAD with SUCCESS and a null
        // progress gives DownloadSuccess(0).
        val progress = state.progress ?: 0
        // Only ERROR reads the error text, so UPGRADE with ERROR and a null error gives
        // UpgradeError with an empty string.
        val error = state.error.orEmpty()
        return when (state.step) {
            UpgradeStep.DOWNLOAD -> when (state.status) {
                UpgradeStatus.IN_PROGRESS -> Epv3UpdateState.Download.DownloadInProgress(progress)
                UpgradeStatus.SUCCESS -> Epv3UpdateState.Download.DownloadSuccess(progress)
                UpgradeStatus.ERROR -> Epv3UpdateState.Download.DownloadError(error)
                // ABORTED carries neither progress nor error.
                UpgradeStatus.ABORTED -> Epv3UpdateState.Download.DownloadAborted
                UpgradeStatus.DEFAULT, null -> Epv3UpdateState.Default
            }
            UpgradeStep.CHECK_FILE -> when (state.status) {
                UpgradeStatus.IN_PROGRESS -> Epv3UpdateState.CheckFile.CheckFileInProgress(progress)
                UpgradeStatus.SUCCESS -> Epv3UpdateState.CheckFile.CheckFileSuccess(progress)
                UpgradeStatus.ERROR -> Epv3UpdateState.CheckFile.CheckFileError(error)
                UpgradeStatus.ABORTED -> Epv3UpdateState.CheckFile.CheckFileAborted
                UpgradeStatus.DEFAULT, null -> Epv3UpdateState.Default
            }
            UpgradeStep.UPGRADE -> when (state.status) {
                UpgradeStatus.IN_PROGRESS -> Epv3UpdateState.Upgrade.UpgradeInProgress(progress)
                UpgradeStatus.SUCCESS -> Epv3UpdateState.Upgrade.UpgradeSuccess(progress)
                UpgradeStatus.ERROR -> Epv3UpdateState.Upgrade.UpgradeError(error)
                UpgradeStatus.ABORTED -> Epv3UpdateState.Upgrade.UpgradeAborted
                UpgradeStatus.DEFAULT, null -> Epv3UpdateState.Default
            }
            // Without a step the status is never read, so a null step with ERROR still gives
            // Default.
            UpgradeStep.DEFAULT, null -> Epv3UpdateState.Default
        }
    }
}
