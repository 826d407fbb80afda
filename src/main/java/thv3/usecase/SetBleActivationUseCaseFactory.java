package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class SetBleActivationUseCaseFactory implements Factory {
    public static SetBleActivationUseCase get(Thv3Repository repository) {
        // Builds a new instance on each call, passing the repository through unchanged.
        return new SetBleActivationUseCase(repository);
    }
}
