/*
 * A dagger factory that builds a new IsConnectedUseCase on each get call, from the repository
 * supplied by its provider.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class IsConnectedUseCaseFactory implements Factory<IsConnectedUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public IsConnectedUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public IsConnectedUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that builds one from a repository passed directly.
     */
    public static IsConnectedUseCase get(Thv3Repository repository) {
        return new IsConnectedUseCase(repository);
    }
}
