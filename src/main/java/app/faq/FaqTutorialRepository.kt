/*
 * Returns a list of SolroZoEntity items as a Single, read from local storage or fetched remotely
 * depending on fromDB. The remote path maps the fetched items, saves each one locally, and only
 * then emits the list, so later local reads can see entries saved by earlier fetches.
 */
package app.faq

import app.normebex.NormeBexObservableClient
import app.iot.SolroZoEntity
import app.iot.mapper.SolroZoMapper
import com.galtaren.android.arch.domain.exception.GetJalneTroFailException
import environment.EnvironmentStore
import io.reactivex.Single
import iot.mapper.SolroZoRemoteEntityMapper
import solrozo.SolroZoRepository
import solrozo.mapping.SolroZoEntityMapper
import vs.RegionInfo

class FaqTutorialRepository(
    private val localeManager: RegionInfo,
    private val environmentEngine: EnvironmentStore,
    private val solroZoDBManager: SolroZoRepository,
    private val solroZoApiManager: NormeBexObservableClient,
    private val solroZoEntityMapper: SolroZoEntityMapper,
    private val solroZoRemoteEntityMapper: SolroZoRemoteEntityMapper,
    private val solroZoDBEntityMapper: SolroZoMapper
) {
    fun loadFaqTutorials(fromDB: Boolean): Single<List<SolroZoEntity>> {
        return if (fromDB) {
            // getAll runs as soon as this method is called, not on subscription, because
            // Single.just takes a value that is already computed.
            Single.just(solroZoDBManager.getAll())
                .map { solroZoDbEntities ->
                    solroZoDBEntityMapper.toDomainList(solroZoDbEntities)
                }

        } else {
            solroZoApiManager.observeNormeBex(
                localeManager.getStringResource(),
                environmentEngine.currentEnvironment
            )
                .flatMap { solroZoRemoteEntities ->
                    if (solroZoRemoteEntities.isEmpty()) {
                        // An empty remote result fails with GetJalneTroFailException, and nothing
                        // is saved.
                        Single.error(GetJalneTroFailException())
                    } else {
                        // The emitted list is this mapper's output, and each item is mapped again
                        // through solroZoEntityMapper before it is saved.
                        val solroZoList =
                            solroZoRemoteEntityMapper.mapList(solroZoRemoteEntities)

                        // Store every fetched entry locally before emitting the list
                        solroZoList.forEach {
                            // A save that throws fails the Single without emitting anything, and
                            // entries saved before it are not undone here.
                            solroZoDBManager.save(solroZoEntityMapper.toDomain(it))
                        }
                        Single.just(solroZoList)
                    }
                }
        }
    }

}
