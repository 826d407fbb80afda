/*
 * Fills DrateRoBluetoothSuccessFragment's error listener, dialog and pairing tracker fields from
 * three providers. injectMembers takes one value from each provider per call and passes it to a
 * static setter that writes the field directly. The setters also work on their own when a caller
 * already holds the values.
 */
package com.galtaren.android.fendatro.pairing.fragment;

import app.ui.dialog.DialogActions;
import app.ui.dialog.ErrorListener;

import app.watch.tracking.SpeakerPairingTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BluetoothSuccessFragment_MembersInjector implements MembersInjector<DrateRoBluetoothSuccessFragment> {
    private final Provider<ErrorListener> errorRendererComponentProvider;
    private final Provider<DialogActions> dialogComponentProvider;
    private final Provider<SpeakerPairingTracker> drateRoTrackerProvider;

    public BluetoothSuccessFragment_MembersInjector(Provider<ErrorListener> errorRendererComponentProvider,
            Provider<DialogActions> dialogComponentProvider, Provider<SpeakerPairingTracker> drateRoTrackerProvider) {
        this.errorRendererComponentProvider = errorRendererComponentProvider;
        this.dialogComponentProvider = dialogComponentProvider;
        this.drateRoTrackerProvider = drateRoTrackerProvider;
    }

    /**
     * Fields are set in the order error listener, dialog, tracker, so if a provider throws, the
     * fields after it stay unset. Each get() may give a new or a shared object, depending on the
     * binding.
     */
    @Override
    public void injectMembers(DrateRoBluetoothSuccessFragment instance) {
        injectErrorRendererComponent(instance, errorRendererComponentProvider.get());
        injectDialogComponent(instance, dialogComponentProvider.get());
        injectDrateRoTracker(instance, drateRoTrackerProvider.get());
    }

    public static void injectDialogComponent(DrateRoBluetoothSuccessFragment instance, DialogActions dialogActions) {
        instance.dialogComponent = dialogActions;
    }

    public static void injectErrorRendererComponent(DrateRoBluetoothSuccessFragment instance, ErrorListener errorListener) {
        instance.errorRendererComponent = errorListener;
    }

    public static void injectDrateRoTracker(DrateRoBluetoothSuccessFragment instance, SpeakerPairingTracker speakerPairingTracker) {
        instance.drateRoTracker = speakerPairingTracker;
    }
}
