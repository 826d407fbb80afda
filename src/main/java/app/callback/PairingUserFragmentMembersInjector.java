package app.callback;

import com.galtaren.android.thv3.pairing.fragment.user.Thv3PairingUserFragment;

import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;

public final class PairingUserFragmentMembersInjector implements MembersInjector<Thv3PairingUserFragment> {

    /**
     * Writes the field directly, so errorRenderer must stay public for this write from another
     * package.
     */
    public static void injectErrorRenderer(Thv3PairingUserFragment thv3PairingUserFragment, ErrorListener errorListener) {
        thv3PairingUserFragment.errorRenderer = errorListener;
    }
}
