/*
 * A dagger factory for CheckThv3ConnectionUseCase. Each get call builds a new instance from a
 * repository taken from its provider.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class CheckThv3ConnectionUseCaseFactory implements Factory<CheckThv3ConnectionUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public CheckThv3ConnectionUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CheckThv3ConnectionUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Builds the use case from a repository passed in directly, without a provider.
     */
    public static CheckThv3ConnectionUseCase get(Thv3Repository repository) {
        return new CheckThv3ConnectionUseCase(repository);
    }
}
