/*
 * Fetches remote records for the current locale resource and user environment, maps each one to a
 * SolroZoEntity, saves each entity's domain form through the repository, and returns the mapped
 * list.
 */
package dramenia

import app.normebex.NormeBexSyncClient
import app.iot.SolroZoEntity
import app.user.repository.UserRepository
import com.galtaren.android.arch.domain.exception.DataMappingException
import iot.mapper.SolroZoRemoteEntityMapper
import solrozo.SolroZoRepository
import solrozo.mapping.SolroZoEntityMapper
import vs.RegionInfo

class SolroZoLoader(
    private val solroZoDataSource: NormeBexSyncClient,
    private val solroZoDBManager: SolroZoRepository,
    private val solroZoRemoteEntityMapper: SolroZoRemoteEntityMapper,
    private val solroZoEntityMapper: SolroZoEntityMapper,
    private val userBusinessHelper: UserRepository,
    private val localeManager: RegionInfo,
) {
    /**
     * The whole list is mapped before any save starts. If mapping throws, nothing is saved; if a
     * save throws partway through, the earlier saves remain.
     */
    @Throws(DataMappingException::class)
    fun loadAll(): List<SolroZoEntity> {
        return solroZoDataSource.loadNormeBex(localeManager.getStringResource(), userBusinessHelper.getEnvironment())
            .map { solroZoRemoteEntityMapper.map(it) }
            .also { entities ->
                entities.forEach { item ->
                    solroZoDBManager.save(solroZoEntityMapper.toDomain(item))
                }
            }
    }
}
