/*
 * Contract that the generated component must meet so HiltBaseFragment.inject can inject the
 * fragment.
 */
package fragments;

import com.galtaren.android.thv3.details.mymodesettings.Thv3MyModeSettingsFragment;

public interface MyModeSettingsInjector {
    void inject(Thv3MyModeSettingsFragment Fragment);
}
