package com.galtaren.torrorix.pairing;

import analytics.Epv3Tracker;
import app.ui.dialog.DialogActions;
import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;

/**
 * Each method assigns straight into a fragment field, so those fields must stay reachable from
 * this package.
 */
public final class Epv3PairingFoundFragmentMembersInjector implements MembersInjector<Epv3PairingFoundFragment> {

  public static void injectPairingFactory(Epv3PairingFoundFragment instance,
      DialogActions pairingFactory) {
    instance.dialogComponent = pairingFactory;
  }

  public static void injectSettingsProvider(Epv3PairingFoundFragment instance,
      Epv3Tracker settingsProvider) {
    instance.epv3Tracker = settingsProvider;
  }

  public static void injectNavigator(Epv3PairingFoundFragment instance, ErrorListener navigator) {
    instance.pairingHelper = navigator;
  }
}
