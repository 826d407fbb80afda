package thv3.usecase;

import dagger.internal.Factory;
import app.thv3.repository.Thv3LocaleRepository;

public final class GetLocalesUseCaseFactory implements Factory {
    /**
     * Returns a fresh use case on every call, built from the locale repository.
     */
    public static GetLocalesUseCase get(Thv3LocaleRepository localeRepository) {
        return new GetLocalesUseCase(localeRepository);
    }
}
