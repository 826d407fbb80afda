package app.koin

import app.api.ApiManager
import app.firmware.data.FirmwareRepository
import app.firmware.data.UpdateRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val serviceModule = module {
    // Api Manager
    single(named(ApiManager.ClientType.DEFAULT)) {
        // Registered under the DEFAULT qualifier, so UpdateRepository must request the same
        // qualifier to get this single shared instance.
        ApiManager(
            ApiManager.ClientFactory.createClient(
                ApiManager.ClientType.DEFAULT,
                "https://fota-api.example"
            )
        )
    }

    // Updates Repository
    single { UpdateRepository(get(named(ApiManager.ClientType.DEFAULT)), get(), androidContext()) }

    // Firmware Repository
    single { FirmwareRepository() }
}
