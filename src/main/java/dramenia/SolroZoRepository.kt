package dramenia

import app.faq.FaqTutorialRepository
import com.galtaren.data.solrozo.model.SolroZo
import g00.u_2
import solrozo.mapping.SolroZoEntityMapper

class SolroZoRepository(
    private val solroZoBusinessHelper: FaqTutorialRepository,
    private val solroZoEntityMapper: SolroZoEntityMapper,
) {
    /**
     * fromDB is forwarded unchanged as the useCache flag of loadFaqTutorials.
     */
    fun getSolroZoList(fromDB: Boolean): u_2<List<SolroZo>> {
        return u_2.j { fetchSolroZo(fromDB) }
    }

    /**
     * Each loaded result is converted with transformToModel before it reaches callers.
     */
    private fun fetchSolroZo(useCache: Boolean): u_2<List<SolroZo>> {
        return solroZoBusinessHelper.loadFaqTutorials(useCache)
            .x { solroZoEntityMapper.transformToModel(it) }
    }
}
