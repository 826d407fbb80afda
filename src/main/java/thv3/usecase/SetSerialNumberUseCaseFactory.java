/*
 * A dagger factory that builds a fresh SetSerialNumberUseCase on every get call, using the
 * repository from its provider.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class SetSerialNumberUseCaseFactory implements Factory<SetSerialNumberUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public SetSerialNumberUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SetSerialNumberUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that takes the repository directly, bypassing the provider.
     */
    public static SetSerialNumberUseCase get(Thv3Repository repository) {
        return new SetSerialNumberUseCase(repository);
    }
}
