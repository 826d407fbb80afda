/*
 * A dagger factory for Thv3SetWifiCredentialsUseCase. Each get call creates a new instance around
 * the repository its provider currently returns.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class Thv3SetWifiCredentialsUseCaseFactory implements Factory<Thv3SetWifiCredentialsUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public Thv3SetWifiCredentialsUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Thv3SetWifiCredentialsUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form for callers that already hold the repository.
     */
    public static Thv3SetWifiCredentialsUseCase get(Thv3Repository repository) {
        return new Thv3SetWifiCredentialsUseCase(repository);
    }
}
