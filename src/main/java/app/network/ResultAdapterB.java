package app.network;

import app.firmware2.FirmwareUpdateApi;
import h80.u_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Same shape as ResultAdapter: only the static factory does work, with no instance state.
 */
public final class ResultAdapterB implements Factory {
    // Builds the API through the network module; the result must not be null.
    public static FirmwareUpdateApi provide(u_2.b_2 client) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFirmwareUpdateApi(client));
    }
}
