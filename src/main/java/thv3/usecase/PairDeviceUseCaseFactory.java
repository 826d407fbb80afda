package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3PairingRepository;

public final class PairDeviceUseCaseFactory implements Factory {
    /**
     * Returns a fresh use case on every call, built from the pairing repository.
     */
    public static PairDeviceUseCase get(Thv3PairingRepository pairingRepository) {
        return new PairDeviceUseCase(pairingRepository);
    }
}
