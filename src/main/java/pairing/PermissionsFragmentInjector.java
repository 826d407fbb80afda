package pairing;

import com.galtaren.android.thv3.pairing.fragment.permissions.Thv3PairingPermissionsFragment;

/**
 * Implemented by the component that PermissionsBaseFragment's generatedComponent() gives; its
 * inject() calls it once.
 */
public interface PermissionsFragmentInjector {
    void injectFragment(Thv3PairingPermissionsFragment fragment);
}
