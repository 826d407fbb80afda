/*
 * A dagger factory that builds a new Thv3SessionUseCase on each get call, from its provider's
 * repository.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class Thv3SessionUseCaseFactory implements Factory<Thv3SessionUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public Thv3SessionUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Thv3SessionUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that accepts a repository argument.
     */
    public static Thv3SessionUseCase get(Thv3Repository repository) {
        return new Thv3SessionUseCase(repository);
    }
}
