/*
 * A dagger factory for GetInfoFieldsUseCase. Every get call creates a new instance around the
 * repository its provider returns.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class GetInfoFieldsUseCaseFactory implements Factory<GetInfoFieldsUseCase> {
    private final javax.inject.Provider<Thv3Repository> repositoryProvider;

    public GetInfoFieldsUseCaseFactory(javax.inject.Provider<Thv3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public GetInfoFieldsUseCase get() {
        return get(repositoryProvider.get());
    }

    /**
     * Static form for callers that already hold a repository.
     */
    public static GetInfoFieldsUseCase get(Thv3Repository repository) {
        return new GetInfoFieldsUseCase(repository);
    }
}
