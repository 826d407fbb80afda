package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class Thv3RemoveDeviceUseCaseFactory implements Factory {
    /**
     * Returns a fresh use case on every call; nothing is cached here.
     */
    public static Thv3RemoveDeviceUseCase get(Thv3Repository repository) {
        return new Thv3RemoveDeviceUseCase(repository);
    }
}
