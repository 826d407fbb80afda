package epv3.details;

import androidx.lifecycle.SavedStateHandle;

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider;
import com.galtaren.torrorix.details.Epv3DetailsViewModel;

import epv3.usecase.Epv3ScanControlUseCase;
import dagger.internal.Factory;

public final class Epv3DetailsViewModelFactory implements Factory {
    /**
     * Builds a new Epv3DetailsViewModel on every call. The three dependencies go straight to its
     * constructor in the same order.
     */
    public static Epv3DetailsViewModel createViewModel(SavedStateHandle savedStateHandle, Epv3ScanControlUseCase epv3ScanControlUseCase, IDispatchersProvider iDispatchersProvider) {
        return new Epv3DetailsViewModel(savedStateHandle, epv3ScanControlUseCase, iDispatchersProvider);
    }
}
