/*
 * Takes no parameters and returns the repository's syncDeviceBackup Completable as it is, adding
 * nothing of its own.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.CompletableUseCase
import io.reactivex.Completable

class ReleaseDeviceUseCase(
    private val thv3Repository: Thv3Repository
) : CompletableUseCase() {

    override fun build(): Completable {
        return thv3Repository.syncDeviceBackup()
    }
}
