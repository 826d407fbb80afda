package app.network;

import app.firmware2.FileDownloadService;
import h80.u_2;

/**
 * Only the static factory below does work; instances hold no state.
 */
public final class ResultAdapter implements d00.c_2 {
    // Builds the service through the network module; the result must not be null.
    public static FileDownloadService provide(u_2.b_2 client) {
        return d00.b_2.c(NetworkModule.INSTANCE.provideFileDownloadService(client));
    }
}
