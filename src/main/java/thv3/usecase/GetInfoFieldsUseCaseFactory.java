package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class GetInfoFieldsUseCaseFactory implements Factory {
    /**
     * Builds a new instance on each call, passing the repository through unchanged.
     */
    public static GetInfoFieldsUseCase get(Thv3Repository repository) {
        return new GetInfoFieldsUseCase(repository);
    }
}
