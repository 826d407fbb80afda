/*
 * Sets the dialogComponent field of a DeleteTravelFragment from a DialogActions provider, either
 * through injectMembers or through the static setter when an instance is already at hand.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import app.ui.dialog.DialogActions;
import dagger.MembersInjector;

/**
 * Sets the injected field of {@link DeleteTravelFragment}.
 */
public final class DeleteTravelFragmentMembersInjector implements MembersInjector<DeleteTravelFragment> {
  private final javax.inject.Provider<DialogActions> dialogComponentProvider;

  public DeleteTravelFragmentMembersInjector(javax.inject.Provider<DialogActions> dialogComponentProvider) {
    this.dialogComponentProvider = dialogComponentProvider;
  }

  @Override
  public void injectMembers(DeleteTravelFragment instance) {
    // get() runs on each injection, not at construction, so the provider is consulted only when a
    // fragment is injected.
    injectDialogComponent(instance, dialogComponentProvider.get());
  }


  public static void injectDialogComponent(DeleteTravelFragment fragment, DialogActions dialogComponent) {
    fragment.dialogComponent = dialogComponent;
  }
}
