/*
 * Confirm and cancel actions a backup screen hands to its host.
 */
package backup

interface BackupScreenCallbacks {
    fun onConfirm()
    fun onCancel()
}
