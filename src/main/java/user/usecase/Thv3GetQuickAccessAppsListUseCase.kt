/*
 * Builds the list of quick-access apps to show, in enum order. ALIPAY is dropped unless the user
 * repository allows it, and WATCH_MIRROR is dropped unless the build is preprod. The list is
 * emitted once, and the flow then stays open until cancelled.
 */
package user.usecase

import com.galtaren.android.arch.domain.utils.ConfigUtils
import com.galtaren.data.thv3.model.Thv3QuickAccessApp
import app.user.repository.UserRepository2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class Thv3GetQuickAccessAppsListUseCase(
    private val userRepository: UserRepository2,
) {

    fun getQuickAccessAppsList(): Flow<List<Thv3QuickAccessApp>> {
        return channelFlow<List<Thv3QuickAccessApp>> {
            // blockingGet blocks the collecting thread until the repository answers. This flow has
            // no flowOn.
            val shouldDisplayAlipay = userRepository.shouldDisplayAlipay().blockingGet()
            val result = Thv3QuickAccessApp.values().filter {
                when (it) {
                    Thv3QuickAccessApp.ALIPAY -> shouldDisplayAlipay!!
                    Thv3QuickAccessApp.WATCH_MIRROR -> ConfigUtils.isPreprod()
                    else -> true
                }
            }
            trySend(result)
            awaitClose()
        }
    }
}
