package app.network;

import app.firmware2.FileDownloadService;
import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() hands its input to the static factory below.
 */
public final class ResultAdapter implements Factory<FileDownloadService> {
    private final Provider<Retrofit.Builder> clientProvider;

    public ResultAdapter(Provider<Retrofit.Builder> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public FileDownloadService get() {
        return provide(clientProvider.get());
    }

    // Builds the service through ServiceFactory; the result must not be null.
    public static FileDownloadService provide(Retrofit.Builder client) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.Companion.createSpeakerService(client));
    }
}
