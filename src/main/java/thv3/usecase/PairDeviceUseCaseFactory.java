/*
 * A dagger factory for PairDeviceUseCase, built on the pairing repository rather than the general
 * one. Each get call creates a new instance from the provider's value.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3PairingRepository;

public final class PairDeviceUseCaseFactory implements Factory<PairDeviceUseCase> {
    private final javax.inject.Provider<Thv3PairingRepository> pairingRepositoryProvider;

    public PairDeviceUseCaseFactory(javax.inject.Provider<Thv3PairingRepository> pairingRepositoryProvider) {
        this.pairingRepositoryProvider = pairingRepositoryProvider;
    }

    @Override
    public PairDeviceUseCase get() {
        return get(pairingRepositoryProvider.get());
    }

    /**
     * Static form that takes the pairing repository directly.
     */
    public static PairDeviceUseCase get(Thv3PairingRepository pairingRepository) {
        return new PairDeviceUseCase(pairingRepository);
    }
}
