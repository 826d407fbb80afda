package app.koin

import app.api.ApiManager
import app.firmware.data.FirmwareRepository
import app.firmware.data.UpdateRepository
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val serviceModule = module {
    // Api Manager
    single(named(ApiManager.ClientType.DEFAULT)) {
        // Registered under the DEFAULT qualifier, so UpdateRepository must request the same
        // qualifier to get this single shared instance.
        ApiManager(
            ApiManager.createClient(
                ApiManager.ClientType.DEFAULT,
                firmwareApiUrl(androidContext())
            )
        )
    }

    // Updates Repository
    single { UpdateRepository(get(named(ApiManager.ClientType.DEFAULT)), get(), androidContext()) }

    // Firmware Repository
    single { FirmwareRepository(firmwareApiUrl(androidContext())) }
}

/**
 * The firmware API's base, from the app's environment setting; without its trailing slash, as
 * ApiManager adds the path after a slash of its own.
 */
private fun firmwareApiUrl(context: android.content.Context): String =
    EnvironmentEndpoints.baseUrlFor(EnvironmentStore(context).currentEnvironment).trimEnd('/')
