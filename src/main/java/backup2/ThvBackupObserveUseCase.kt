/*
 * Wraps the repository's backup Single so that both subscription and delivery of the Optional
 * result happen on the io scheduler. A caller that needs another thread must add its own
 * observeOn.
 */
package backup2

import backup.repository.Thv3BackupRepository
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import com.galtaren.data.thv3.model.Thv3Backup
import io.reactivex.Single
import java.util.Optional

class ThvBackupObserveUseCase(
    private val backupRepository: Thv3BackupRepository,
    private val schedulersProvider: ISchedulersProvider
) {
    fun observeBackup(): Single<Optional<Thv3Backup>> {
        return backupRepository.getBackup()
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.io)
    }
}
