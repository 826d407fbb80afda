/*
 * A dagger factory that builds a new ClearPairingUseCase on every get call, using the repository
 * its provider returns at that moment.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class ClearPairingUseCaseFactory implements Factory<ClearPairingUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public ClearPairingUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ClearPairingUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that takes the repository directly, skipping the provider.
     */
    public static ClearPairingUseCase get(Thv3Repository repository) {
        return new ClearPairingUseCase(repository);
    }
}
