/*
 * A dagger factory that creates a new ReleaseDeviceUseCase per get call, with the repository taken
 * from its provider.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class ReleaseDeviceUseCaseFactory implements Factory<ReleaseDeviceUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public ReleaseDeviceUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ReleaseDeviceUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that accepts the repository directly.
     */
    public static ReleaseDeviceUseCase get(Thv3Repository repository) {
        return new ReleaseDeviceUseCase(repository);
    }
}
