/*
 * A dagger factory for WifiListUseCase, the only factory here with two dependencies: a user
 * repository and the pairing repository. Each get call builds a new instance from both providers.
 */
package thv3.usecase;

import app.user.repository.UserRepository2;
import dagger.internal.Factory;
import app.thv3.repository.Thv3PairingRepository;

public final class WifiListUseCaseFactory implements Factory<WifiListUseCase> {
    private final javax.inject.Provider<UserRepository2> userRepositoryProvider;
    private final javax.inject.Provider<Thv3PairingRepository> pairingRepositoryProvider;

    public WifiListUseCaseFactory(javax.inject.Provider<UserRepository2> userRepositoryProvider, javax.inject.Provider<Thv3PairingRepository> pairingRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.pairingRepositoryProvider = pairingRepositoryProvider;
    }

    @Override
    public WifiListUseCase get() {
        // The arguments are evaluated left to right, so the user repository provider is queried
        // before the pairing one, and a failure in it skips the second call.
        return get(userRepositoryProvider.get(), pairingRepositoryProvider.get());
    }

    /**
     * Static form that takes both repositories directly, in the same order as the constructor.
     */
    public static WifiListUseCase get(UserRepository2 userRepository, Thv3PairingRepository pairingRepository) {
        return new WifiListUseCase(userRepository, pairingRepository);
    }
}
