package pairing.found;

import com.galtaren.android.fendatro.pairing.found.P15DrateRoPairingFoundFragment;

import app.ui.dialog.ErrorListener;

public final class PairingFoundFragmentMembersInjector implements rz.a_2<P15DrateRoPairingFoundFragment> {
  public static void injectDependency(P15DrateRoPairingFoundFragment instance,
      ErrorListener dependency) {
    // Set from another package, so the field must stay public and non-final.
    instance.errorRendererComponent = dependency;
  }
}
