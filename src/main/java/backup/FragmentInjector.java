/*
 * Declares the one method through which a component injects the pairing backup fragment.
 */
package backup;

import com.galtaren.android.thv3.pairing.fragment.backup.Thv3PairingBackupFragment;

public interface FragmentInjector {
    void injectThv3PairingBackupFragment(Thv3PairingBackupFragment fragment);
}
