package app.pairing.hilt2;

import com.galtaren.android.thv3.pairing.fragment.timezone.Thv3PairingTimeZoneFragment;

/**
 * HiltFragmentBase casts the result of generatedComponent() to this type, so that object must implement it.
 */
public interface TimeZoneFragmentInjector {

    void injectTimeZoneFragment(Thv3PairingTimeZoneFragment third);

}
