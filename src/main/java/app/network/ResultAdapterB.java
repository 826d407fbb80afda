package app.network;

import app.firmware2.FirmwareUpdateApi;
import h80.u_2;

/**
 * Same shape as ResultAdapter: only the static factory does work, with no instance state.
 */
public final class ResultAdapterB implements d00.c_2 {
    // Builds the API through the network module; the result must not be null.
    public static FirmwareUpdateApi provide(u_2.b_2 client) {
        return d00.b_2.c(NetworkModule.INSTANCE.provideFirmwareUpdateApi(client));
    }
}
