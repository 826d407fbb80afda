/*
 * A dagger factory for RemoveDeviceUseCase. Every get call builds a new instance from the
 * repository its provider supplies.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class RemoveDeviceUseCaseFactory implements Factory<RemoveDeviceUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public RemoveDeviceUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public RemoveDeviceUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that builds one from a repository argument.
     */
    public static RemoveDeviceUseCase get(Thv3Repository repository) {
        return new RemoveDeviceUseCase(repository);
    }
}
