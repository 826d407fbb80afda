/*
 * Loads FAQ and tutorial data lazily through FaqTutorialRepository and converts each result into
 * SolroZo models.
 */
package dramenia

import app.faq.FaqTutorialRepository
import com.galtaren.data.solrozo.model.SolroZo
import io.reactivex.Single
import solrozo.mapping.SolroZoEntityMapper

class SolroZoRepository(
    private val solroZoBusinessHelper: FaqTutorialRepository,
    private val solroZoEntityMapper: SolroZoEntityMapper,
) {
    /**
     * Because of Single.defer, nothing loads until subscription, and each subscriber triggers a
     * fresh fetch. The fromDB flag is passed on as useCache.
     */
    fun getSolroZoList(fromDB: Boolean): Single<List<SolroZo>> {
        return Single.defer { fetchSolroZo(fromDB) }
    }

    /**
     * Each loaded result is converted with toModelList before it reaches callers.
     */
    private fun fetchSolroZo(useCache: Boolean): Single<List<SolroZo>> {
        return solroZoBusinessHelper.loadFaqTutorials(useCache)
            .map { solroZoEntityMapper.toModelList(it) }
    }
}
