package com.galtaren.android.dradefen.pairing;

import app.ui.dialog.DialogActions;
import app.watch.tracking.HkmsScreenTracker;

/** Sets the members that DradeFenPairingActivity and its base take from the component. */
public final class DradeFenPairingActivityMembersInjector {
  private DradeFenPairingActivityMembersInjector() {
  }

  public static void injectMembers(DradeFenPairingActivity instance, HkmsScreenTracker dradeFenTracker,
      DialogActions dialogComponent) {
    instance.dradeFenTracker = dradeFenTracker;
    instance.dialogComponent = dialogComponent;
  }
}
