package app.network;

import app.firmware2.FileDownloadService;
import h80.u_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Only the static factory below does work; instances hold no state.
 */
public final class ResultAdapter implements Factory {
    // Builds the service through the network module; the result must not be null.
    public static FileDownloadService provide(u_2.b_2 client) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFileDownloadService(client));
    }
}
