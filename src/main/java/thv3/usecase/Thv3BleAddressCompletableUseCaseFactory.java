/*
 * A dagger factory for Thv3BleAddressCompletableUseCase. Each get call wraps the repository its
 * provider returns in a new instance.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class Thv3BleAddressCompletableUseCaseFactory implements Factory<Thv3BleAddressCompletableUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public Thv3BleAddressCompletableUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Thv3BleAddressCompletableUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that builds one from a repository passed in directly.
     */
    public static Thv3BleAddressCompletableUseCase get(Thv3Repository repository) {
        return new Thv3BleAddressCompletableUseCase(repository);
    }
}
