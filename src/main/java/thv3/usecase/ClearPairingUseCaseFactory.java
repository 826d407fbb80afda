package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class ClearPairingUseCaseFactory implements Factory {
    /**
     * Returns a new use case per call; no instance is shared between callers.
     */
    public static ClearPairingUseCase get(Thv3Repository repository) {
        return new ClearPairingUseCase(repository);
    }
}
