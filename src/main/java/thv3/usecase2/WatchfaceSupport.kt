/*
 * Reduces the watch-face configurator check result to a Boolean, for a single result and for a
 * flow of results.
 */
package thv3.usecase2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<Thv3DoesSupportsWatchfaceConfiguratorUseCase.Result>.asBoolean():Flow<Boolean> {
    return map {
        it.isSupported()
    }
}

fun Thv3DoesSupportsWatchfaceConfiguratorUseCase.Result.isSupported(): Boolean {
    // Any result other than Success counts as unsupported, so errors read as false.
    return if (this is Thv3DoesSupportsWatchfaceConfiguratorUseCase.Result.Success) {
        thv3DoesSupportsWatchfaceConfigurator
    } else {
        false
    }
}
