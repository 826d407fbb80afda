/*
 * Sets three fields on an Epv3PairingFoundFragment from three providers, one value per provider
 * per injectMembers call. injectPairingFactory stores a DialogActions in dialogComponent.
 * injectSettingsProvider stores an Epv3Tracker in epv3Tracker, and injectNavigator stores an
 * ErrorListener in pairingHelper.
 */
package com.galtaren.torrorix.pairing;

import analytics.Epv3Tracker;
import app.ui.dialog.DialogActions;
import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;

public final class Epv3PairingFoundFragmentMembersInjector implements MembersInjector<Epv3PairingFoundFragment> {
  private final javax.inject.Provider<DialogActions> dialogActionsProvider;
  private final javax.inject.Provider<Epv3Tracker> epv3TrackerProvider;
  private final javax.inject.Provider<ErrorListener> errorListenerProvider;

  public Epv3PairingFoundFragmentMembersInjector(javax.inject.Provider<DialogActions> dialogActionsProvider,
      javax.inject.Provider<Epv3Tracker> epv3TrackerProvider, javax.inject.Provider<ErrorListener> errorListenerProvider) {
    this.dialogActionsProvider = dialogActionsProvider;
    this.epv3TrackerProvider = epv3TrackerProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  @Override
  public void injectMembers(Epv3PairingFoundFragment instance) {
    // Each provider is queried just before its field is set, in this fixed order, on every call.
    injectPairingFactory(instance, dialogActionsProvider.get());
    injectSettingsProvider(instance, epv3TrackerProvider.get());
    injectNavigator(instance, errorListenerProvider.get());
  }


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
