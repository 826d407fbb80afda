package app.usecase.solrozo

import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import com.galtaren.data.solrozo.model.SolroZo
import io.reactivex.Single
import dramenia.SolroZoRepository

class SolroZoObserver(
    private val solroZoRepository: SolroZoRepository,
    private val schedulersProvider: ISchedulersProvider,
) {
    /**
     * Executes the observation control for [SolroZo].
     * @param fromDB Boolean to flag if needs to be fetched from DB or
     * Remote Server.
     * @return A Rx Single object with a list of [SolroZo]
     */
    fun observeSolroZo(fromDB: Boolean): Single<List<SolroZo>> {
        // fromDB goes straight to the repository. Results are observed on the io scheduler, so UI
        // callers must switch threads themselves.
        return solroZoRepository.getSolroZoList(fromDB)
                .subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.io)
    }
}
