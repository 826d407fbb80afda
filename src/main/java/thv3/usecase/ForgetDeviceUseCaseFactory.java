/*
 * A dagger factory that creates a fresh ForgetDeviceUseCase per get call, with the repository
 * pulled from its provider each time.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class ForgetDeviceUseCaseFactory implements Factory<ForgetDeviceUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public ForgetDeviceUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ForgetDeviceUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that takes the repository as an argument instead of a provider.
     */
    public static ForgetDeviceUseCase get(Thv3Repository repository) {
        return new ForgetDeviceUseCase(repository);
    }
}
