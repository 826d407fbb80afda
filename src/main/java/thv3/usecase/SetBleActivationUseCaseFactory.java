/*
 * A dagger factory for SetBleActivationUseCase. get fetches the repository from its provider and
 * returns a new instance each time.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class SetBleActivationUseCaseFactory implements Factory<SetBleActivationUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public SetBleActivationUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SetBleActivationUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form for callers that already hold the repository.
     */
    public static SetBleActivationUseCase get(Thv3Repository repository) {
        return new SetBleActivationUseCase(repository);
    }
}
