package backup;

import app.ui.dialog.DialogActions;

import com.galtaren.android.thv3.pairing.fragment.backup.Thv3PairingBackupFragment;

import dagger.MembersInjector;

import app.watch.tracking.WatchTracker;

/**
 * Assigns fields directly, so thv3Tracker and dialogComponent must stay non-final and accessible
 * from this package.
 */
public final class Thv3PairingBackupFragmentMembersInjector implements MembersInjector<Thv3PairingBackupFragment> {
    public static void injectService(Thv3PairingBackupFragment instance, WatchTracker thv3Tracker) {
        instance.thv3Tracker = thv3Tracker;
    }

    public static void injectHelper(Thv3PairingBackupFragment instance, DialogActions dialogComponent) {
        instance.dialogComponent = dialogComponent;
    }
}
