/*
 * A dagger factory for ConnectWifiUseCase. get asks its provider for a repository and wraps it in
 * a new instance each time.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class ConnectWifiUseCaseFactory implements Factory<ConnectWifiUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public ConnectWifiUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ConnectWifiUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that builds one directly from a given repository.
     */
    public static ConnectWifiUseCase get(Thv3Repository repository) {
        return new ConnectWifiUseCase(repository);
    }
}
