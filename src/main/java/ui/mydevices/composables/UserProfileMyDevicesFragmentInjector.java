/*
 * Component contract that field-injects a UserProfileMyDevicesFragment after it attaches.
 */
package ui.mydevices.composables;

import com.galtaren.android.user.mydevices.UserProfileMyDevicesFragment;

public interface UserProfileMyDevicesFragmentInjector {
    void injectFragment(UserProfileMyDevicesFragment userProfileMyDevicesFragment);
}
