/*
 * Injects the ErrorListener dependency into a Thv3PairingUserFragment. injectMembers takes a value
 * from the provider on each call and passes it to the static setter, which assigns the fragment's
 * errorRendererComponent field. The static setter can also be called directly with a listener
 * already in hand.
 */
package app.callback;

import com.galtaren.android.thv3.pairing.fragment.user.Thv3PairingUserFragment;

import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PairingUserFragmentMembersInjector implements MembersInjector<Thv3PairingUserFragment> {
    /**
     * Queried only inside injectMembers, never at construction.
     */
    private final Provider<ErrorListener> errorRendererProvider;

    public PairingUserFragmentMembersInjector(Provider<ErrorListener> errorRendererProvider) {
        this.errorRendererProvider = errorRendererProvider;
    }

    @Override
    public void injectMembers(Thv3PairingUserFragment instance) {
        injectErrorRenderer(instance, errorRendererProvider.get());
    }

    /**
     * Writes the field directly, so errorRendererComponent must stay public for this write from another
     * package.
     */
    public static void injectErrorRenderer(Thv3PairingUserFragment thv3PairingUserFragment, ErrorListener errorListener) {
        thv3PairingUserFragment.errorRendererComponent = errorListener;
    }
}
