/*
 * Injects a watch tracker and a dialog actions object into fields of the pairing backup fragment.
 * Each call to injectMembers takes one value from each provider.
 */
package backup;

import app.ui.dialog.DialogActions;

import com.galtaren.android.thv3.pairing.fragment.backup.Thv3PairingBackupFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.watch.tracking.WatchTracker;

public final class Thv3PairingBackupFragmentMembersInjector implements MembersInjector<Thv3PairingBackupFragment> {
    private final Provider<WatchTracker> thv3TrackerProvider;
    private final Provider<DialogActions> dialogComponentProvider;

    public Thv3PairingBackupFragmentMembersInjector(Provider<WatchTracker> thv3TrackerProvider, Provider<DialogActions> dialogComponentProvider) {
        this.thv3TrackerProvider = thv3TrackerProvider;
        this.dialogComponentProvider = dialogComponentProvider;
    }

    /**
     * The tracker is set before the dialog actions, and each provider's get runs once per
     * injection.
     */
    @Override
    public void injectMembers(Thv3PairingBackupFragment instance) {
        injectService(instance, thv3TrackerProvider.get());
        injectHelper(instance, dialogComponentProvider.get());
    }

    /**
     * These static setters let a caller assign a value it already holds without going through a
     * provider.
     */
    public static void injectService(Thv3PairingBackupFragment instance, WatchTracker thv3Tracker) {
        instance.thv3Tracker = thv3Tracker;
    }

    public static void injectHelper(Thv3PairingBackupFragment instance, DialogActions dialogComponent) {
        instance.dialogComponent = dialogComponent;
    }
}
