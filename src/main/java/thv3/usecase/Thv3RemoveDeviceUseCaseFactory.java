/*
 * A dagger factory for Thv3RemoveDeviceUseCase. Every get call builds a fresh instance from the
 * repository supplied by its provider.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class Thv3RemoveDeviceUseCaseFactory implements Factory<Thv3RemoveDeviceUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public Thv3RemoveDeviceUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Thv3RemoveDeviceUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that takes the repository directly.
     */
    public static Thv3RemoveDeviceUseCase get(Thv3Repository repository) {
        return new Thv3RemoveDeviceUseCase(repository);
    }
}
