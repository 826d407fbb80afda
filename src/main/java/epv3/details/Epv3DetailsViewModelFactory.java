/*
 * Builds Epv3DetailsViewModel for the dependency graph from three providers: a SavedStateHandle,
 * the scan control use case and the dispatchers provider. get() pulls one value from each and
 * passes them to the static createViewModel, which calls the constructor in that argument order.
 */
package epv3.details;

import androidx.lifecycle.SavedStateHandle;

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider;
import com.galtaren.torrorix.details.Epv3DetailsViewModel;

import epv3.usecase.Epv3ScanControlUseCase;
import dagger.internal.Factory;

public final class Epv3DetailsViewModelFactory implements Factory<Epv3DetailsViewModel> {
    private final javax.inject.Provider<SavedStateHandle> savedStateHandleProvider;
    private final javax.inject.Provider<Epv3ScanControlUseCase> epv3ScanControlUseCaseProvider;
    private final javax.inject.Provider<IDispatchersProvider> dispatchersProvider;

    public Epv3DetailsViewModelFactory(javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
        javax.inject.Provider<Epv3ScanControlUseCase> epv3ScanControlUseCaseProvider,
        javax.inject.Provider<IDispatchersProvider> dispatchersProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.epv3ScanControlUseCaseProvider = epv3ScanControlUseCaseProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public Epv3DetailsViewModel get() {
        // Nothing is cached here: every get() queries all three providers and returns a new view
        // model.
        return createViewModel(savedStateHandleProvider.get(), epv3ScanControlUseCaseProvider.get(), dispatchersProvider.get());
    }

    /**
     * Usable on its own when the three dependencies are already at hand; it does not touch the
     * providers.
     */
    public static Epv3DetailsViewModel createViewModel(SavedStateHandle savedStateHandle, Epv3ScanControlUseCase epv3ScanControlUseCase, IDispatchersProvider iDispatchersProvider) {
        return new Epv3DetailsViewModel(savedStateHandle, epv3ScanControlUseCase, iDispatchersProvider);
    }
}
