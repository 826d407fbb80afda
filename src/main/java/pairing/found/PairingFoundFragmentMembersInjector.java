package pairing.found;

import com.galtaren.android.fendatro.pairing.found.P15DrateRoPairingFoundFragment;

import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;

public final class PairingFoundFragmentMembersInjector implements MembersInjector<P15DrateRoPairingFoundFragment> {
  public static void injectDependency(P15DrateRoPairingFoundFragment instance,
      ErrorListener dependency) {
    // Set from another package, so the field must stay public and non-final.
    instance.errorRendererComponent = dependency;
  }
}
