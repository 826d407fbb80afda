/*
 * A dagger factory for ObserveWifiUseCase. get fetches a repository from its provider and returns
 * a newly built instance.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class ObserveWifiUseCaseFactory implements Factory<ObserveWifiUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public ObserveWifiUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ObserveWifiUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form that takes the repository as an argument.
     */
    public static ObserveWifiUseCase get(Thv3Repository repository) {
        return new ObserveWifiUseCase(repository);
    }
}
