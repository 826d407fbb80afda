/*
 * clearBackup only calls the repository's updateCertificate, with nothing else around it.
 */
package backup2

import backup.repository.Thv3BackupRepository

class ThvBackupClearUseCase(private val backupRepository: Thv3BackupRepository) {

    fun clearBackup() {
        backupRepository.updateCertificate()
    }
}
