/*
 * Gives Dagger a FirmwareUpdateApi: get() takes a Retrofit.Builder from the provider on each call
 * and passes it to provide(), which builds the API with ServiceFactory's createSettingsService.
 */
package app.network;

import app.firmware2.FirmwareUpdateApi;
import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Same shape as ResultAdapter.
 */
public final class ResultAdapterB implements Factory<FirmwareUpdateApi> {
    private final Provider<Retrofit.Builder> clientProvider;

    public ResultAdapterB(Provider<Retrofit.Builder> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public FirmwareUpdateApi get() {
        return provide(clientProvider.get());
    }

    // Builds the API through ServiceFactory; the result must not be null.
    public static FirmwareUpdateApi provide(Retrofit.Builder client) {
        // checkNotNullFromProvides throws a NullPointerException if the factory returns null, so
        // null is never handed on as the API.
        return Preconditions.checkNotNullFromProvides(ServiceFactory.Companion.createSettingsService(client));
    }
}
