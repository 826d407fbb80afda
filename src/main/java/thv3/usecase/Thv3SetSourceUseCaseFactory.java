/*
 * A dagger factory for Thv3SetSourceUseCase. get takes the repository from its provider and
 * returns a new instance each time.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class Thv3SetSourceUseCaseFactory implements Factory<Thv3SetSourceUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public Thv3SetSourceUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Thv3SetSourceUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that builds one from a repository passed directly.
     */
    public static Thv3SetSourceUseCase get(Thv3Repository repository) {
        return new Thv3SetSourceUseCase(repository);
    }
}
