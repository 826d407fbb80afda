package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3Repository;

public final class Thv3DeviceAddressUseCaseFactory implements Factory {
    /**
     * Returns a new use case per call; no instance is shared between callers.
     */
    public static Thv3DeviceAddressUseCase get(Thv3Repository repository) {
        return new Thv3DeviceAddressUseCase(repository);
    }
}
