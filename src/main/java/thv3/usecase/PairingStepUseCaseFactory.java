/*
 * A dagger factory for PairingStepUseCase. Each get call builds a new instance around the pairing
 * repository its provider returns.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3PairingRepository;

public final class PairingStepUseCaseFactory implements Factory<PairingStepUseCase> {
    private final javax.inject.Provider<Thv3PairingRepository> pairingRepositoryProvider;

    public PairingStepUseCaseFactory(javax.inject.Provider<Thv3PairingRepository> pairingRepositoryProvider) {
        this.pairingRepositoryProvider = pairingRepositoryProvider;
    }

    @Override
    public PairingStepUseCase get() {
        return get(pairingRepositoryProvider.get());
    }

    /**
     * Static form that needs no provider, only a pairing repository.
     */
    public static PairingStepUseCase get(Thv3PairingRepository pairingRepository) {
        return new PairingStepUseCase(pairingRepository);
    }
}
