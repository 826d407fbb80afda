/*
 * Pairs an upgrade step with its status, progress and error; all four are nullable and may be
 * absent.
 */
package device.model

data class Epv3UpgradeStateEntity(
    val step: UpgradeStep?,
    val status: UpgradeStatus?,
    val progress: Int?,
    val error: String?
) {
    enum class UpgradeStep {
        DEFAULT, DOWNLOAD, CHECK_FILE, UPGRADE
    }

    enum class UpgradeStatus {
        DEFAULT, IN_PROGRESS, SUCCESS, ERROR, ABORTED
    }
}
