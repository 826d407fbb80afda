/*
 * Builds its completable from the repository's phone-info update call each time the use case is
 * built.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.CompletableUseCase
import io.reactivex.Completable

class Thv3SessionUseCase(
    private val thv3Repository: Thv3Repository
) : CompletableUseCase() {
    override fun build(): Completable = thv3Repository.sendPhoneInfoUpdateDefer()
}
