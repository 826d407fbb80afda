/*
 * A dagger factory for Thv3DeviceAddressUseCase2. Each get call creates a new instance from the
 * repository its provider supplies.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class Thv3DeviceAddressUseCase2Factory implements Factory<Thv3DeviceAddressUseCase2> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public Thv3DeviceAddressUseCase2Factory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Thv3DeviceAddressUseCase2 get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that accepts a repository instead of a provider.
     */
    public static Thv3DeviceAddressUseCase2 get(Thv3Repository repository) {
        return new Thv3DeviceAddressUseCase2(repository);
    }
}
