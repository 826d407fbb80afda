package app.eltara;

import com.galtaren.android.fendatro.details.settings.fragment.DrateRoSettingsFragment;

/**
 * SettingsBaseFragment casts its generated component to this type before injecting.
 */
public interface SettingsFragmentInjector {
    void injectSettingsFragment(DrateRoSettingsFragment fragment);
}
