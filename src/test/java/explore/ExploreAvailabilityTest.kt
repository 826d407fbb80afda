/*
 * Checks that ExploreViewModel drops a device whose page does not answer with success and keeps
 * the others. An OkHttp interceptor answers every request without a network: 404 for any path
 * ending in earphones and 200 for all others. That client reaches the use case through
 * ConnectionChecker and ExploreLoginDelegate.
 */
package explore

import androidx.test.core.app.ApplicationProvider
import app.explore.ExploreUseCase
import app.explore.domain.ExploreLoginDelegate
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.explore.ExploreDeviceType
import com.galtaren.android.explore.ExploreViewModel
import kotlinx.coroutines.Dispatchers
import network.ConnectionChecker
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.ExploreUiState

@RunWith(RobolectricTestRunner::class)
class ExploreAvailabilityTest {

    /** Devices without a link always show; a linked device shows only when its page answers 2xx. */
    @Test
    fun unreachableLinkDropsItsDevice() {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val code = if (chain.request().url.encodedPath.endsWith("earphones")) 404 else 200
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body("".toResponseBody()).build()
        }.build()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // All three dispatchers are Unconfined, so the work of getDeviceAvailable starts on the
        // calling thread and the state is read right after the call, with no waiting.
        val dispatchers = object : IDispatchersProvider {
            override val io = Dispatchers.Unconfined
            override val ui = Dispatchers.Unconfined
            override val computation = Dispatchers.Unconfined
        }
        val model = ExploreViewModel(ExploreUseCase(ExploreLoginDelegate(ConnectionChecker(context, client)), dispatchers), dispatchers)

        model.getDeviceAvailable(context)

        // The cast throws if the model holds any state other than Success.
        val state = model.getUiStateFlow().value as ExploreUiState.Success
        // Lists are compared in order, so a change in ordering fails the test as well as a missing
        // or extra device.
        assertEquals(
            listOf(ExploreDeviceType.Thv3Watch, ExploreDeviceType.P15DrateRo, ExploreDeviceType.DradeFen),
            state.items.map { it.itemType },
        )
    }
}
