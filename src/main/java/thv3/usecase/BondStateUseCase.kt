/*
 * Exposes a device's bond state from the repository as a Flow whose upstream work runs on the
 * provider's io dispatcher.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3BondState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class BondStateUseCase(
  private val thv3Repository: Thv3Repository,
  private val dispatchersProvider: IDispatchersProvider
) {

  /**
   * flowOn only moves the repository flow; collectors still receive values in their own context.
   */
  fun observeBondState(deviceAddress: String): Flow<Thv3BondState> =
    thv3Repository.listenBondState(deviceAddress).flowOn(dispatchersProvider.io)

}
