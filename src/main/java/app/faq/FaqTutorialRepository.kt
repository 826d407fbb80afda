package app.faq

import app.normebex.NormeBexObservableClient
import app.iot.SolroZoEntity
import app.iot.mapper.SolroZoMapper
import com.galtaren.android.arch.domain.exception.GetJalneTroFailException
import environment.EnvironmentStore
import g00.u_2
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
    /**
     * fromDB reads the local store only. Otherwise the remote list is fetched, saved locally, then
     * emitted.
     */
    fun loadFaqTutorials(fromDB: Boolean): u_2<List<SolroZoEntity>> {
        return if (fromDB) {
            // No empty check here, unlike the remote path, so an empty store still emits a list.
            u_2.w(solroZoDBManager.getAll())
                .x { solroZoDbEntities ->
                    solroZoDBEntityMapper.toDomainList(solroZoDbEntities)
                }

        } else {
            solroZoApiManager.observeNormeBex(
                localeManager.stringResource,
                environmentEngine.currentEnvironment
            )
                .r { solroZoRemoteEntities ->
                    if (solroZoRemoteEntities.isEmpty()) {
                        // An empty remote result fails with GetJalneTroFailException, and nothing
                        // is saved.
                        u_2.p(GetJalneTroFailException())
                    } else {
                        val solroZoList =
                            solroZoRemoteEntityMapper.mapList(solroZoRemoteEntities)

                        // Store every fetched entry locally before emitting the list
                        solroZoList.forEach {
                            // Each entry is converted again before saving, while the emitted list
                            // keeps the remote-mapped form.
                            solroZoDBManager.save(solroZoEntityMapper.toDomain(it))
                        }
                        u_2.w(solroZoList)
                    }
                }
        }
    }

}
