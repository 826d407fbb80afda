/*
 * A dagger factory for GetLocalesUseCase, which, unlike most factories here, depends on the locale
 * repository. Each get call builds a new instance from that provider's value.
 */
package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3LocaleRepository;

public final class GetLocalesUseCaseFactory implements Factory<GetLocalesUseCase> {
    private final javax.inject.Provider<Thv3LocaleRepository> localeRepositoryProvider;

    public GetLocalesUseCaseFactory(javax.inject.Provider<Thv3LocaleRepository> localeRepositoryProvider) {
        this.localeRepositoryProvider = localeRepositoryProvider;
    }

    @Override
    public GetLocalesUseCase get() {
        return get(localeRepositoryProvider.get());
    }

    /**
     * Static form that takes the locale repository directly.
     */
    public static GetLocalesUseCase get(Thv3LocaleRepository localeRepository) {
        return new GetLocalesUseCase(localeRepository);
    }
}
