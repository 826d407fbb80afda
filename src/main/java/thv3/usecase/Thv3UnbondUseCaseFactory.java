/*
 * A dagger factory for Thv3UnbondUseCase, which depends on the pairing repository. Each get call
 * builds a new instance from that provider's value.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3PairingRepository;

public final class Thv3UnbondUseCaseFactory implements Factory<Thv3UnbondUseCase> {
    private final javax.inject.Provider<Thv3PairingRepository> pairingRepositoryProvider;

    public Thv3UnbondUseCaseFactory(javax.inject.Provider<Thv3PairingRepository> pairingRepositoryProvider) {
        this.pairingRepositoryProvider = pairingRepositoryProvider;
    }

    @Override
    public Thv3UnbondUseCase get() {
        return get(pairingRepositoryProvider.get());
    }

    /**
     * Static form that takes the pairing repository directly.
     */
    public static Thv3UnbondUseCase get(Thv3PairingRepository pairingRepository) {
        return new Thv3UnbondUseCase(pairingRepository);
    }
}
