package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class RemoveDeviceUseCaseFactory implements Factory {
    /**
     * Creates a fresh instance each call; the repository is passed straight through.
     */
    public static RemoveDeviceUseCase get(Thv3Repository repository) {
        return new RemoveDeviceUseCase(repository);
    }
}
